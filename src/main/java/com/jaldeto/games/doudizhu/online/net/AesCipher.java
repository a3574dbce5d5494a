/*
 * Wraps a pair of AES/CFB/NoPadding ciphers, one that encrypts and one that decrypts, keyed alike
 * and started from DEFAULT_IV. Construction and reset key them with DEFAULT_KEY, and initWithKey
 * swaps in a key taken from a slice of an array. Each encrypt or decrypt call uses doFinal, which
 * returns the cipher to its initialized state, so every buffer starts again from the IV and the
 * output length equals the input length.
 */
package com.jaldeto.games.doudizhu.online.net;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	/** Key used from connect until the server's RespKey; the stand-in server shares it. */
	public static final byte[] DEFAULT_KEY = { 0x18, 0x21, 0x66, 0x0E, 0x16, 0x46, 0x55, 0x34,
		0x15, 0x00, 0x68, 0x66, 0x5A, 0x45, 0x2D, 0x08 };
	/** IV of every packet, before and after the key swap. */
	public static final byte[] DEFAULT_IV = { 0x10, 0x32, 0x54, 0x76, (byte) 0x98, (byte) 0xba,
		(byte) 0xdc, (byte) 0xfe, 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xab, (byte) 0xcd, (byte) 0xef };
	private SecretKeySpec keySpec;
	private IvParameterSpec ivSpec;

	Cipher encryptor;
	Cipher decryptor;

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
		'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public AesCipher() {
		reset();
	}

	public void reset() {
		keySpec = null;
		ivSpec = null;
		encryptor = null;
		decryptor = null;
		init();
	}

	public void init() {
		keySpec = new SecretKeySpec(DEFAULT_KEY, "AES");
		ivSpec = new IvParameterSpec(DEFAULT_IV);

		try {
			encryptor = Cipher.getInstance("AES/CFB/NoPadding");
			decryptor = Cipher.getInstance("AES/CFB/NoPadding");

			encryptor.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			decryptor.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * startIndex and length_ pick the key bytes out of key, and AES accepts 16, 24 or 32 of them.
	 * The IV stays DEFAULT_IV.
	 */
	public void initWithKey(byte[] key, int startIndex, int length_) {
		keySpec = new SecretKeySpec(key, startIndex, length_, "AES");
		ivSpec = new IvParameterSpec(DEFAULT_IV);

		try {
			encryptor = Cipher.getInstance("AES/CFB/NoPadding");
			decryptor = Cipher.getInstance("AES/CFB/NoPadding");

			encryptor.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			decryptor.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public byte[] encrypt(byte[] src, int startIndex, int length) {
		byte[] result = null;
		// Null or zero-length input and any cipher exception both yield null, so callers must
		// check the result.
		if (src != null && src.length > 0) {
			try {
				result = encryptor.doFinal(src, startIndex, length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public byte[] decrypt(byte[] src, int startIndex, int length) {
		byte[] result = null;
		if (src != null && src.length > 0) {
			try {
				result = decryptor.doFinal(src, startIndex, length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
