/*
 * AES-128 string encryption. cipher() hashes the seed with SHA-256 and keeps the first 16 bytes as
 * the key. encrypt returns Base64 text and decrypt reverses it, so both sides need the same seed.
 * With no IV, the same seed and text always give the same output.
 */
package zj.health.wfy.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，密钥由种子导出
 */
public class AesUtils {

	public static String encrypt(String seed, String text) {
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE, seed).doFinal(text.getBytes("UTF-8"));
			// NO_WRAP keeps the output on one line. For example, 5 plaintext bytes pad to one
			// 16-byte block, which is 24 Base64 characters.
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return 解密失败时为null
	 */
	public static String decrypt(String seed, String text) {
		try {
			byte[] data = cipher(Cipher.DECRYPT_MODE, seed).doFinal(Base64.decode(text, Base64.NO_WRAP));
			return new String(data, "UTF-8");
		} catch (Exception e) {
			// Any exception during decoding or decryption is turned into null.
			return null;
		}
	}

	private static Cipher cipher(int mode, String seed) throws Exception {
		// A null seed is hashed as an empty string instead of throwing.
		byte[] key = MessageDigest.getInstance("SHA-256").digest((seed == null ? "" : seed).getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
		return cipher;
	}
}
