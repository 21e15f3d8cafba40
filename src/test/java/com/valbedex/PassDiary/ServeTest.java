/*
 * Plays the phone against the running program over a local socket on port 5082, answering the
 * program's dialogs through Gui. It checks the message words from
 * Bundle_DeviceServer_Communication_Message that each side sends. The tests cover a full session
 * of import, rejected and accepted exports and disconnection; a connection reset followed by a
 * second phone; and a refused connection.
 */
package com.valbedex.PassDiary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServeTest {

	static ResourceBundle messages = ResourceBundle.getBundle("Bundle_DeviceServer_Communication_Message");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void start() {
		Gui.start();
	}

	/**
	 * readFully blocks until exactly length bytes arrive, so a slow reply is never compared half
	 * read; it throws EOFException if the program closes first.
	 */
	static byte[] read(DataInputStream in, int length) throws Exception {
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return bytes;
	}

	/**
	 * The word's length in characters serves as a byte count, which holds only while the words are
	 * single-byte text in the platform charset.
	 */
	static void expect(DataInputStream in, String key) throws Exception {
		String word = messages.getString(key);
		assertEquals(word, new String(read(in, word.length())));
	}

	static void send(OutputStream out, byte[] bytes) throws Exception {
		out.write(bytes);
		out.flush();
	}

	/**
	 * Home means the open button is back and the program's current socket is closed.
	 */
	static void waitForHome() {
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles") && Gui.<Socket> get("socket").isClosed());
	}

	@Test
	public void servesAPhoneFromConnectionToDisconnection() throws Exception {
		try (Socket phone = new Socket("localhost", 5082)) {
			DataInputStream in = new DataInputStream(phone.getInputStream());
			OutputStream out = phone.getOutputStream();
			Gui.answer("Accept Connection Request", "Yes");
			expect(in, "CONNECTION_MESSAGE");
			assertTrue(Gui.<JLabel> get("lblConnectionMsg").getText().endsWith("Connected"));

			// The import request shows jPanel4, where the backup is picked and sent, and the phone
			// must receive the file's bytes unchanged.
			send(out, messages.getString("IMPORT_MESSAGE_FROM_DEVICE").getBytes());
			Gui.waitFor(() -> Gui.visible("jPanel4"));
			Gui.click("BtnsendFileBrowse2");
			File backup = Gui.resource("sample.epk");
			Gui.choose(backup);
			Gui.click("BtnSendImportFile2");
			byte[] file = Files.readAllBytes(backup.toPath());
			assertArrayEquals(file, read(in, file.length));

			// Bytes that are not a backup bring a refusal dialog, and no reply is read.
			send(out, "plain notes, not a backup".getBytes());
			Gui.answer("File is trying to export is not valid,Try Again!", "OK");

			byte[] export = Files.readAllBytes(Gui.resource("accounts30.epk").toPath());
			// The export arrives in two writes half a second apart, so the program must join a
			// split transfer; the length check also ensures the 1000-byte first part leaves a
			// second part.
			assertTrue(export.length > 2 * 1448);
			send(out, Arrays.copyOf(export, 1000));
			Thread.sleep(500);
			send(out, Arrays.copyOfRange(export, 1000, export.length));
			Gui.answer("Ready to Export Passwords?", "Yes");
			// Saving as "saved" must produce saved.epk with exactly the received bytes, and the
			// phone then gets the success word.
			Gui.choose(new File(folder.getRoot(), "saved"));
			expect(in, "EXPORT_SUCCESS_MESSAGE");
			assertArrayEquals(export, Files.readAllBytes(new File(folder.getRoot(), "saved.epk").toPath()));

			send(out, export);
			Gui.answer("Ready to Export Passwords?", "Yes");
			// A target inside a missing folder makes the save fail, so an error dialog appears and
			// the phone gets the cancel word.
			Gui.choose(new File(folder.getRoot(), "missing/saved"));
			Gui.answer("Error in Exporting file,Try Again!!", "OK");
			expect(in, "EXPORT_CANCEL_MESSAGE");

			send(out, messages.getString("DISCONNECT_MESSAGE_FROM_DEVICE").getBytes());
			Gui.answer("Disconnected.", "Ok");
			waitForHome();
			// After the disconnect, the program closes its side, so the next read returns -1 at
			// end of stream.
			assertEquals(-1, in.read());
		}
	}

	@Test
	public void takesTheNextPhoneAfterAConnectionIsResetAndGoesHomeWhenItCloses() throws Exception {
		Socket phone = new Socket("localhost", 5082);
		Gui.answer("Accept Connection Request", "Yes");
		expect(new DataInputStream(phone.getInputStream()), "CONNECTION_MESSAGE");
		// Linger on with a zero timeout makes close send a TCP reset instead of a normal close, so
		// the program must drop that socket and still accept the next phone.
		phone.setSoLinger(true, 0);
		phone.close();
		Gui.waitFor(() -> Gui.<Socket> get("socket").isClosed());
		try (Socket next = new Socket("localhost", 5082)) {
			Gui.answer("Accept Connection Request", "Yes");
			expect(new DataInputStream(next.getInputStream()), "CONNECTION_MESSAGE");
		}
		// Closing the second phone normally at the end of the try block brings up the Disconnected
		// dialog.
		Gui.answer("Disconnected.", "Ok");
		waitForHome();
	}

	@Test
	public void refusesAPhoneWhenTheUserSaysNo() throws Exception {
		try (Socket phone = new Socket("localhost", 5082)) {
			DataInputStream in = new DataInputStream(phone.getInputStream());
			Gui.answer("Accept Connection Request", "No");
			// Answering No sends the rejection word and then closes the connection.
			expect(in, "CONNECTION_REJECTED_MESSAGE");
			assertEquals(-1, in.read());
			waitForHome();
		}
	}
}
