package com.jaldeto.games.doudizhu.online.net;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	public static final byte[] EMPTY_KEY = new byte[] {};
	public static final byte[] EMPTY_IV = new byte[] {};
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
		keySpec = new SecretKeySpec(EMPTY_KEY, "AES");
		ivSpec = new IvParameterSpec(EMPTY_IV);

		try {
			encryptor = Cipher.getInstance("AES/CFB/NoPadding");
			decryptor = Cipher.getInstance("AES/CFB/NoPadding");

			encryptor.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			decryptor.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initWithKey(byte[] key, int startIndex, int length_) {
		keySpec = new SecretKeySpec(key, startIndex, length_, "AES");
		ivSpec = new IvParameterSpec(EMPTY_IV);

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
