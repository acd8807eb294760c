/*
 * Encrypts and decrypts UTF-8 text with DES, using one key for both directions, and carries the
 * ciphertext as lowercase hex. The constructor derives the key and prepares both ciphers once, and
 * every later call reuses them.
 */
package com.elvabex.newbuycar.common;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/*
 * DES加解密,密文以十六进制文本保存
 */
public class DesHelper {
	private Cipher encryptCipher;
	private Cipher decryptCipher;

	public DesHelper(String key) throws Exception {
		// DESKeySpec reads the first 8 bytes of the key's UTF-8 form; a shorter key throws
		// InvalidKeyException.
		javax.crypto.SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
		encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
		decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
	}

	public String encrypt(String str) throws Exception {
		byte[] bytes = encryptCipher.doFinal(str.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Two hex digits per byte: a byte of -1 becomes "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public String decrypt(String str) throws Exception {
		// Reverses encrypt: each pair of hex characters becomes one byte, so "ff" casts back to
		// -1. An odd trailing character is dropped by the integer division.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(decryptCipher.doFinal(bytes), "UTF-8");
	}
}
