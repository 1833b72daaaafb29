package com.seltenor.jobhunter.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密(本地保存密码用): 密钥取key的SHA-256前16字节, AES/CBC/PKCS5Padding,
 * 密文 = Base64(随机IV + 加密结果)
 */
public class AESCipherUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encrypt(String key, String text) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(UTF8));
		byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
		System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String key, String text) throws Exception {
		byte[] in = Base64.decode(text, Base64.NO_WRAP);
		byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16))
				.doFinal(in, 16, in.length - 16);
		return new String(plain, UTF8);
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
				.digest(key.getBytes(UTF8)), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
