/*
 * Hashes a string's UTF-8 bytes with MD5 and Base64-encodes the 16-byte digest into one
 * 24-character line.
 */
package com.seltenor.jobhunter.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要: 先MD5, 再Base64
 */
public class MD5AndBase64Util {

	public static String convertStr(String str) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(
					str.getBytes(Charset.forName("UTF-8")));
			// NO_WRAP leaves out the trailing line break that default Base64 output would add.
			return Base64.encodeToString(md5, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
