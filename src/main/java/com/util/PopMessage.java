package com.util;

import java.awt.Component;
import java.awt.EventQueue;

import javax.swing.JOptionPane;

public class PopMessage {

	/**
	 * Shows the message in a dialog over the parent window. Callers may be on any thread, so the
	 * dialog is shown on the Swing event thread.
	 */
	public static void setPopMessage(final String message, final Component parent) {
		// invokeLater returns at once, so the caller never waits for the dialog to close.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(parent, message);
			}
		});
	}
}
