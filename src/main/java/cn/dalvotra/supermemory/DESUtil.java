/*
 * encryptDES and decryptDES are inverses: text encrypted under a key comes back unchanged from
 * decryptDES with the same key, and no state is shared between calls.
 */
package cn.dalvotra.supermemory;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES（ECB，PKCS5 填充）加解密，密钥为 8 个字节；密文为不换行的 Base64 文本，明文按 UTF-8。
 */
public class DESUtil {

	public static String encryptDES(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
		// Because ECB is deterministic, equal text under the same key always gives equal Base64
		// output.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decryptDES(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
		// Input not made by encryptDES under this key throws in decoding or unpadding, or yields
		// wrong text.
		return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}
}
