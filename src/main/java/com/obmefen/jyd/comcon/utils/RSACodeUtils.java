/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 bytes and returns the
 * ciphertext as single-line Base64.
 */
package com.obmefen.jyd.comcon.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密
 */
public class RSACodeUtils {

	/**
	 * 用Base64的X.509公钥加密(RSA/ECB/PKCS1Padding)，返回密文的Base64；失败返回null
	 */
	public static String encryptByPublic(String data, String publicKey) {
		try {
			byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS#1 padding limits input to the key size minus 11 bytes, e.g. 117 bytes for a
			// 1024-bit key; longer input throws and yields null.
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
