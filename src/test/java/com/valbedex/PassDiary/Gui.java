package com.valbedex.PassDiary;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/** Drives the program's window as a user does: its buttons, links, dialogs and file choosers. */
class Gui {

	static ServerFrame frame;

	/** Starts the program as its main does and waits until it listens on its port. */
	static ServerFrame start() {
		// main runs on its own thread so that start returns once the port is open.
		Thread main = new Thread(() -> {
			try {
				ServerFrame.main(new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// As a daemon, this thread does not keep the test JVM alive.
		main.setDaemon(true);
		main.start();
		waitFor(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof ServerFrame)
					frame = (ServerFrame) f;
			// A non-null serverSocket field marks that the frame is listening and tests may
			// connect.
			return frame != null && get("serverSocket") != null;
		});
		return frame;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(String name) {
		try {
			// Reads a private field by name, so renaming a field in ServerFrame fails the tests
			// with an AssertionError.
			Field field = ServerFrame.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(frame);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static boolean visible(String name) {
		return Gui.<JComponent> get(name).isVisible();
	}

	static void waitFor(BooleanSupplier condition) {
		// Gives up after 20 seconds, polling every 50 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Clicks without waiting, since the click may open a modal dialog. */
	static void click(String button) {
		AbstractButton b = get(button);
		EventQueue.invokeLater(b::doClick);
	}

	static void clickLink(String label) {
		JComponent l = get(label);
		// Sends the click straight to the label's mouse listeners, as a user's click at (1,1).
		EventQueue.invokeLater(() -> l.dispatchEvent(new MouseEvent(l,
				MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
	}

	static void typePassword(String password) throws Exception {
		JPasswordField field = get("txtPassword");
		// invokeAndWait makes sure the text is set before the next click is queued.
		EventQueue.invokeAndWait(() -> field.setText(password));
	}

	/** Answers the dialog that shows the message with the button of that text. */
	static void answer(String message, String button) {
		AbstractButton[] found = new AbstractButton[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Only showing windows count, so a closed dialog from an earlier step is skipped.
				JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class) : null;
				// The message need only contain the text. If several buttons match, the last one
				// found is used.
				if (pane != null && String.valueOf(pane.getMessage()).contains(message))
					for (AbstractButton b : all(pane, AbstractButton.class))
						if (b.getText().equals(button))
							found[0] = b;
			}
			return found[0] != null;
		});
		// A dialog shown from another thread queues, under the tree lock, the event on which its
		// pane clears the answer; the click is queued after it.
		synchronized (found[0].getTreeLock()) {
			EventQueue.invokeLater(found[0]::doClick);
		}
		// Waiting for the dialog to close keeps the next step from finding it again.
		waitFor(() -> !found[0].isShowing());
	}

	/** Picks the file in the file chooser that is showing. */
	static void choose(File file) {
		JFileChooser[] found = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// If several choosers are showing, the last window listed is used.
				JFileChooser chooser = w.isShowing() ? find(w, JFileChooser.class) : null;
				if (chooser != null)
					found[0] = chooser;
			}
			return found[0] != null;
		});
		EventQueue.invokeLater(() -> {
			found[0].setSelectedFile(file);
			found[0].approveSelection();
		});
		waitFor(() -> !found[0].isShowing());
	}

	static <T> T find(Container root, Class<T> type) {
		java.util.List<T> list = all(root, type);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Depth first, with each parent listed before its children.
	 */
	static <T> java.util.List<T> all(Container root, Class<T> type) {
		java.util.List<T> list = new java.util.ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				list.add(type.cast(c));
			if (c instanceof Container)
				list.addAll(all((Container) c, type));
		}
		return list;
	}

	static File resource(String name) {
		// Relative to the working directory, so the tests must run from the project root.
		return new File("src/test/resources/" + name);
	}
}
