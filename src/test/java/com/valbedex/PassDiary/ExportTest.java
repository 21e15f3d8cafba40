/*
 * Drives both export buttons end to end through the window that Gui.start brings up: it picks the
 * sample backup, unlocks it, names a target, and then checks the written Excel sheet or text
 * document. Further tests check that an existing target is refused and that a phone disconnecting
 * mid-export leaves opening still working. Each test ends by waiting for the home screen, so the
 * next test begins from there.
 */
package com.valbedex.PassDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void start() {
		Gui.start();
	}

	/**
	 * Exporting mirrors unlocking: the button opens a chooser for the backup, the password panel
	 * takes the password, and only after BtnOk does a second chooser ask for the target file.
	 */
	static void export(String button, File target) throws Exception {
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles"));
		Gui.click(button);
		Gui.choose(Gui.resource("sample.epk"));
		Gui.waitFor(() -> Gui.visible("PnlPassword"));
		Gui.typePassword("secret");
		Gui.click("BtnOk");
		Gui.choose(target);
	}

	static String row(HSSFSheet sheet, int r) {
		StringBuilder cells = new StringBuilder();
		for (int c = 0; c < 5; c++)
			cells.append(sheet.getRow(r).getCell(c) == null ? "" : sheet.getRow(r).getCell(c)
					.getStringCellValue()).append("|");
		return cells.toString();
	}

	@Test
	public void exportsToExcel() throws Exception {
		// The target is named without an extension; the program is expected to add .xls, and that
		// is the file read back below.
		export("BtnExportToExcel", new File(folder.getRoot(), "accounts"));
		Gui.answer("File Exported Successfully", "Ok");
		try (FileInputStream in = new FileInputStream(new File(folder.getRoot(), "accounts.xls"))) {
			HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
			// Row 0 stays empty and the header sits in row 1, so a last row index of 4 means three
			// account rows, 2 to 4, kept in the backup's own order.
			assertNull(sheet.getRow(0));
			assertEquals("Title|UserName|Password|Website|Note|", row(sheet, 1));
			assertEquals("Mail|alice|pw1|www.example.com|first note|", row(sheet, 2));
			assertEquals("Bank|bob|pw2|https://bank.example.org||", row(sheet, 3));
			assertEquals(4, sheet.getLastRowNum());
		}
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles"));

		// A wrong password must still be refused after a finished export.
		OpenBackupTest.unlock(Gui.resource("sample.epk"), "wrong");
		Gui.answer("Invalid Password.", "OK");
		Gui.click("btnCancel");
	}

	@Test
	public void exportsToADocumentEachFieldUnderItsLabel() throws Exception {
		File doc = new File(folder.getRoot(), "accounts.txt");
		export("BtnExportToDoc", doc);
		Gui.answer("File Exported Successfully", "Ok");
		String text = new String(Files.readAllBytes(doc.toPath()));
		// A dashed separator line precedes each account; the Bank entry, whose note is empty, runs
		// straight from its Website line into the next dashes with no Note line.
		assertTrue(text, text.contains("------------------------------------------------------------------------------\n"
				+ "Title : Mail\nUserName : alice\nPassword : pw1\nWebsite : www.example.com\nNote : first note\n"));
		assertTrue(text, text.contains("Title : Bank\nUserName : bob\nPassword : pw2\nWebsite : https://bank.example.org\n---"));
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles"));
	}

	@Test
	public void refusesATargetThatExists() throws Exception {
		// The target already holds "kept"; the export must stop with a warning, leave those bytes
		// untouched and stay off the home screen until the password panel is cancelled.
		File existing = folder.newFile("existing.xls");
		Files.write(existing.toPath(), "kept".getBytes());
		export("BtnExportToExcel", existing);
		Gui.answer("File allready exist.", "Ok");
		assertEquals("kept", new String(Files.readAllBytes(existing.toPath())));
		assertFalse(Gui.visible("BtnOpenEpkFiles"));
		Gui.click("btnCancel");

		// Unlocking again shows that the program recovered from the refused export.
		OpenBackupTest.unlock(Gui.resource("sample.epk"), "secret");
		Gui.waitFor(() -> Gui.visible("PnlNoOfAccounts"));
		Gui.clickLink("lblHome");
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles"));
	}

	@Test
	public void openShowsTheAccountsAfterAPhoneEndedABegunExport() throws Exception {
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles"));
		Gui.click("BtnExportToExcel");
		Gui.choose(Gui.resource("sample.epk"));
		Gui.waitFor(() -> Gui.visible("PnlPassword"));
		// A phone connects while an export's password panel is showing; its disconnect word sends
		// the program home, and opening the backup afterwards must reach the account list rather
		// than the abandoned export.
		try (Socket phone = new Socket("localhost", 5082)) {
			Gui.answer("Accept Connection Request", "Yes");
			ServeTest.send(phone.getOutputStream(), ServeTest.messages.getString(
					"DISCONNECT_MESSAGE_FROM_DEVICE").getBytes());
			Gui.answer("Disconnected.", "Ok");
			ServeTest.waitForHome();
		}
		OpenBackupTest.unlock(Gui.resource("sample.epk"), "secret");
		Gui.waitFor(() -> Gui.visible("PnlNoOfAccounts"));
		Gui.clickLink("lblHome");
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles"));
	}
}
