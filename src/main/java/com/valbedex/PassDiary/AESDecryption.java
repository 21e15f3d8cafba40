package com.valbedex.PassDiary;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a backup's text: Base64 of AES/ECB/PKCS5Padding, keyed with the first 16 bytes of the
 * SHA-256 digest of the passphrase.
 */
public class AESDecryption {

	private SecretKeySpec key;

	public AESDecryption(String passphrase) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(
				passphrase.getBytes(StandardCharsets.UTF_8));
		// Only the first 16 of the 32 digest bytes are kept, so the key is AES-128.
		key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	/**
	 * A wrong passphrase throws: mostly on the padding, else on plain text that is not UTF-8.
	 */
	public String decrypt(String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// Text that is not valid Base64 throws IllegalArgumentException here, before any
		// decryption.
		byte[] plain = cipher.doFinal(Base64.getDecoder().decode(encrypted));
		// A CharsetDecoder reports malformed input by throwing, where new String would put in
		// replacement characters.
		return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(plain))
				.toString();
	}
}
