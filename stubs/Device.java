/*
 * Stand-in for the phone, a device this machine lacks. It is not part of the program: it writes
 * backups as the phone does and talks to the desktop on port 5082 with the message words of
 * Bundle_DeviceServer_Communication_Message.
 *
 *   java -cp src/main/resources stubs/Device.java backup FILE PASSWORD "Title|UserName|Password|Website|Note"...
 *   java -cp src/main/resources stubs/Device.java connect [HOST]
 *
 * After connect it prints each message that the desktop sends by its key, and reads commands from
 * standard input, one a line: import FILE, export FILE, disconnect, quit.
 */

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Device {

	static final ResourceBundle messages = ResourceBundle
			.getBundle("Bundle_DeviceServer_Communication_Message");
	static volatile String importFile;
	static ByteArrayOutputStream imported = new ByteArrayOutputStream();

	public static void main(String[] args) throws Exception {
		if (args.length >= 3 && args[0].equals("backup")) {
			backup(args);
		} else if (args.length >= 1 && args[0].equals("connect")) {
			connect(args.length > 1 ? args[1] : "localhost");
		} else {
			System.err.println("usage: backup FILE PASSWORD \"Title|UserName|Password|Website|Note\"... | connect [HOST]");
			System.exit(2);
		}
	}

	static void backup(String[] args) throws Exception {
		StringBuilder plain = new StringBuilder("File Starts here...__endl__");
		for (int i = 3; i < args.length; i++) {
			String[] fields = args[i].split("\\|", -1);
			if (fields.length != 5) {
				System.err.println("an account has five fields: " + args[i]);
				System.exit(2);
			}
			plain.append(String.join("($|*&)", fields)).append("__endl__");
		}
		// the key is made as the desktop makes it, from the password and its fixed suffix
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(
				(args[2] + "A46lo9rpl").getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
		String encrypted = Base64.getEncoder().encodeToString(
				cipher.doFinal(plain.toString().getBytes(StandardCharsets.UTF_8)));
		Files.write(Paths.get(args[1]), ("PassDiary Version 1.00\n" + encrypted)
				.getBytes(StandardCharsets.UTF_8));
		System.out.println("wrote " + (args.length - 3) + " accounts to " + args[1]);
	}

	static void connect(String host) throws Exception {
		final Socket socket = new Socket(host, 5082);
		System.out.println("connected to " + host + ":5082");
		final OutputStream out = socket.getOutputStream();
		Thread reader = new Thread(() -> {
			try {
				InputStream in = socket.getInputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					received(Arrays.copyOf(buffer, n));
				}
			} catch (Exception e) {
				if (!socket.isClosed())
					System.out.println("read: " + e.getMessage());
			}
			System.out.println("connection closed");
			System.exit(0);
		});
		reader.start();
		BufferedReader commands = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = commands.readLine()) != null) {
			String[] words = line.trim().split("\\s+", 2);
			if (words[0].equals("import") && words.length == 2) {
				imported.reset();
				importFile = words[1];
				send(out, messages.getString("IMPORT_MESSAGE_FROM_DEVICE").getBytes());
			} else if (words[0].equals("export") && words.length == 2) {
				byte[] backup = Files.readAllBytes(Paths.get(words[1]));
				send(out, backup);
				System.out.println("sent " + backup.length + " bytes");
			} else if (words[0].equals("disconnect")) {
				send(out, messages.getString("DISCONNECT_MESSAGE_FROM_DEVICE").getBytes());
			} else if (words[0].equals("quit")) {
				break;
			} else if (words[0].length() > 0) {
				System.out.println("commands: import FILE, export FILE, disconnect, quit");
			}
		}
		socket.close();
	}

	static void send(OutputStream out, byte[] bytes) throws Exception {
		out.write(bytes);
		out.flush();
	}

	/** A message word is printed by its key; other bytes during an import are the file. */
	static void received(byte[] bytes) throws Exception {
		String text = new String(bytes, StandardCharsets.UTF_8);
		for (String key : messages.keySet()) {
			if (text.equalsIgnoreCase(messages.getString(key))) {
				System.out.println(key);
				importFile = null;
				return;
			}
		}
		if (importFile != null) {
			imported.write(bytes);
			Files.write(Paths.get(importFile), imported.toByteArray());
			System.out.println("import: " + imported.size() + " bytes saved to " + importFile);
		} else {
			System.out.println("received: " + text);
		}
	}
}
