/*
 * Starts the program and checks its home screen: the open and both export buttons, the computer
 * name, a dotted IPv4 address, a 12-hour clock, and a phone connecting on port 5082.
 */
package com.valbedex.PassDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JLabel;

import org.junit.Test;

public class StartTest {

	@Test
	public void startsOnTheHomeScreenAndListensOnPort5082() throws Exception {
		Gui.start();
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles"));
		assertTrue(Gui.visible("BtnExportToExcel") && Gui.visible("BtnExportToDoc"));
		assertEquals(InetAddress.getLocalHost().getHostName(),
				Gui.<JLabel> get("lblCompNameOutput").getText());
		assertTrue(Gui.<JLabel> get("lblCompIpOutput").getText().matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
		Gui.waitFor(() -> Gui.<JLabel> get("lblClock").getText().matches("\\d+:\\d\\d:\\d\\d [AP]M"));

		try (Socket phone = new Socket("localhost", 5082)) {
			// Declining the request leaves no accepted session behind when the socket closes.
			Gui.answer("Accept Connection Request", "No");
		}
	}
}
