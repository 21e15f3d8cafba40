package com.valbedex.PassDiary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Ends the session of an unlocked backup after a fixed time: the frame goes back to the password
 * prompt for the same file.
 */
public class SystemTimeoutClient {

	/**
	 * Read only when a client is made, so a change affects later sessions only. The tests shorten
	 * it this way.
	 */
	static int sessionTime = 2 * 60 * 1000;
	private Timer timer;

	public SystemTimeoutClient(final ServerFrame frame) {
		// a Swing timer fires on the event thread
		timer = new Timer(sessionTime, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.sessionCompleted();
			}
		});
		// Fires once per session, so each unlock needs a new client.
		timer.setRepeats(false);
		timer.start();
	}

	public void stopSessionTracking() {
		timer.stop();
	}
}
