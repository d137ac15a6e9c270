/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Android Base64 text. Both methods build the key from the static secretKey and the IV from the
 * static iv array, so text only decrypts while those values match the ones used to encrypt it. Any
 * failure is printed and returns null.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
	/**
	 * Its UTF-8 bytes become the AES key, so they must count 16, 24 or 32, or init throws and the
	 * methods return null.
	 */
	public static String secretKey = "REPLACE_WITH_32_BYTE_SECRET_KEY!";
	private static byte[] iv = new byte[16];

	public final static String encrypt(String plainText) {
		String encodedData = "";
		try {
			byte[] rawData = plainText.getBytes("UTF-8");
			byte[] rawKey = secretKey.getBytes("UTF-8");
			IvParameterSpec iv = new IvParameterSpec(AesCipher.iv);
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encryptedData = cipher.doFinal(rawData);
			// Base64.DEFAULT breaks lines, so the result ends with a newline, which decode
			// accepts.
			encodedData = new String(Base64.encode(encryptedData, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return encodedData;
	}

	public final static String decrypt(String encryptedText) {
		String encodedData = "";
		try {
			byte[] encryptedData = Base64.decode(encryptedText, Base64.DEFAULT);
			byte[] rawKey = secretKey.getBytes("UTF-8");
			IvParameterSpec iv = new IvParameterSpec(AesCipher.iv);
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			byte[] decryptedData = cipher.doFinal(encryptedData);
			encodedData = new String(decryptedData);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return encodedData;
	}
}
