/*
 * Hashes UTF-8 text with MessageDigest and writes the bytes as lowercase hex; Utils.SHA1 reuses
 * digest.
 */
package com.obmefen.jyd.comcon.utils;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class Md5 {

	/**
	 * 返回字符串(UTF-8)的MD5，32位小写十六进制
	 */
	public static String getMD5Str(String str) {
		return digest("MD5", str);
	}

	/**
	 * 按算法计算摘要，返回小写十六进制
	 */
	static String digest(String algorithm, String str) {
		try {
			byte[] bytes = MessageDigest.getInstance(algorithm).digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff prints negative bytes as two digits, e.g. -1 as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, such as an unknown algorithm name, is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
