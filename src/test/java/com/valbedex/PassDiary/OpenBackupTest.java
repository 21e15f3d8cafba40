/*
 * Checks opening a backup through the window. A correct password lists the accounts sorted by
 * title and fills the detail labels, while an empty or wrong password and a file without encrypted
 * text are refused. The session timer must return to the password prompt. The last test calls the
 * Utility helpers directly on worked inputs.
 */
package com.valbedex.PassDiary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.BeforeClass;
import org.junit.Test;

public class OpenBackupTest {

	@BeforeClass
	public static void start() {
		Gui.start();
	}

	/**
	 * The click on BtnOk is queued without waiting, so each caller then waits for whichever panel
	 * or dialog the password should lead to.
	 */
	static void unlock(File backup, String password) throws Exception {
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles"));
		Gui.click("BtnOpenEpkFiles");
		Gui.choose(backup);
		Gui.waitFor(() -> Gui.visible("PnlPassword"));
		Gui.typePassword(password);
		Gui.click("BtnOk");
	}

	static String text(String label) {
		return Gui.<JLabel> get(label).getText();
	}

	@Test
	public void opensABackupAndShowsItsAccounts() throws Exception {
		unlock(Gui.resource("sample.epk"), "secret");
		Gui.waitFor(() -> Gui.visible("PnlNoOfAccounts"));
		JList<?> list = Gui.get("lstNoOfAccounts");
		ListModel<?> model = list.getModel();
		assertEquals(3, model.getSize());
		// The list shows titles alphabetically, unlike the backup's order, which the Excel export
		// keeps with Mail before Bank.
		assertArrayEquals(new Object[] { "Bank", "Club", "Mail" }, new Object[] {
				model.getElementAt(0), model.getElementAt(1), model.getElementAt(2) });

		EventQueue.invokeAndWait(() -> list.setSelectedValue("Mail", false));
		assertEquals("Mail", text("lblTitleoutput"));
		assertEquals("alice", text("lblUsernameoutput"));
		assertEquals("pw1", text("lblPassword2output"));
		assertTrue(text("lblWebsiteoutput").contains(">www.example.com<"));
		assertEquals("http://www.example.com", Gui.get("webSiteLink"));
		assertEquals("<html>first note</html>", text("lblNoteoutput"));

		EventQueue.invokeAndWait(() -> list.setSelectedValue("Bank", false));
		assertEquals("pw2", text("lblPassword2output"));
		assertEquals("https://bank.example.org", Gui.get("webSiteLink"));
		// An empty note still yields the html wrapper around nothing.
		assertEquals("<html></html>", text("lblNoteoutput"));

		Gui.clickLink("lblHome");
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles"));
		assertFalse(Gui.visible("PnlAccountInfo"));
	}

	@Test
	public void refusesAnEmptyOrWrongPasswordAndAFileThatIsNotABackup() throws Exception {
		// An empty password is caught with its own message; a wrong one is refused while the panel
		// stays up, so btnCancel is needed to get home.
		unlock(Gui.resource("sample.epk"), "");
		Gui.answer("Please enter the password.", "OK");
		Gui.typePassword("wrong");
		Gui.click("BtnOk");
		Gui.answer("Invalid Password.", "OK");
		assertFalse(Gui.visible("PnlNoOfAccounts"));
		Gui.click("btnCancel");

		File notABackup = File.createTempFile("notes", ".epk");
		// With line breaks dropped, this header alone is exactly 22 characters, so
		// CheckValidFile.isValid finds nothing past index 22 and returns false.
		Files.write(notABackup.toPath(), "PassDiary Version 1.00\n".getBytes());
		Gui.waitFor(() -> Gui.visible("BtnOpenEpkFiles"));
		Gui.click("BtnOpenEpkFiles");
		Gui.choose(notABackup);
		Gui.answer("Selected File is not valid.", "Ok");
		assertFalse(Gui.visible("PnlPassword"));
	}

	@Test
	public void endsTheSessionWithThePasswordPrompt() throws Exception {
		// sessionTime is read when a SystemTimeoutClient is built, so lowering it before unlocking
		// makes this session end after half a second; the finally block restores 120000 ms for the
		// other tests.
		SystemTimeoutClient.sessionTime = 500;
		try {
			unlock(Gui.resource("sample.epk"), "secret");
			Gui.waitFor(() -> Gui.visible("PnlNoOfAccounts"));
			// The account panel appears first and the password panel then replaces it, which shows
			// the timeout swapped one for the other.
			Gui.waitFor(() -> Gui.visible("PnlPassword"));
			assertFalse(Gui.visible("PnlNoOfAccounts"));
			Gui.click("btnCancel");
		} finally {
			SystemTimeoutClient.sessionTime = 2 * 60 * 1000;
		}
	}

	@Test
	public void splitsFieldsAndPreparesTheWebsiteAndNote() {
		// The separator's characters are regex metacharacters and are matched literally, and the
		// trailing empty field is kept: "a($|*&)b.c($|*&)" gives a, b.c and an empty string.
		assertArrayEquals(new String[] { "a", "b.c", "" }, Utility.split("a($|*&)b.c($|*&)", "($|*&)"));
		assertEquals("http://www.example.com", Utility.getProperWebsite(" www.example.com "));
		assertEquals("https://a.org", Utility.getProperWebsite("https://a.org"));
		assertEquals("one<br>two", Utility.splitNote("one\ntwo"));
		// Traced: the 53-character note's last space at or before index 30 is at 27, so it breaks
		// after "long", and the trimmed rest of 25 characters fits; rejoining with spaces rebuilds
		// the text.
		String note = Utility.splitNote("a note that is far too long for one line of the label");
		for (String line : note.split("<br>"))
			assertTrue(line, line.length() <= Utility.NOTE_LINE_LENGTH);
		assertEquals("a note that is far too long for one line of the label",
				note.replace("<br>", " "));
	}
}
