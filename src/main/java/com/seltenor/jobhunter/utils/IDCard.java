/*
 * Validates an 18-character resident ID. verify checks, in order, length, character pattern,
 * province code, birth date and check digit; it stops at the first failure and stores the reason
 * for getCodeError.
 */
package com.seltenor.jobhunter.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18位居民身份证号码校验: 格式, 地区码, 出生日期, 校验码(ISO 7064 MOD 11-2)
 */
public class IDCard {

	/** 前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 加权和除以11的余数对应的校验码 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/** 省级行政区划代码(前两位) */
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	/**
	 * Reset at the start of each verify, so it holds only the last call's result; share an
	 * instance between threads only with care.
	 */
	private String codeError = "";

	public boolean verify(String idCard) {
		codeError = "";
		if (idCard == null || idCard.length() != 18) {
			codeError = "身份证号码长度应该为18位";
			return false;
		}
		// Upper-casing lets a lowercase 'x' pass as the check character.
		String id = idCard.toUpperCase();
		if (!id.matches("\\d{17}[0-9X]")) {
			codeError = "身份证号码除最后一位外都应为数字, 最后一位为数字或X";
			return false;
		}
		// The comma on each side means only a whole two-digit code matches, never part of a
		// neighbouring one.
		if (!PROVINCES.contains("," + id.substring(0, 2) + ",")) {
			codeError = "身份证地区编码错误";
			return false;
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as February 30 instead of rolling them
		// over.
		df.setLenient(false);
		try {
			Date birthday = df.parse(id.substring(6, 14));
			if (birthday.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
				codeError = "身份证生日不在有效范围";
				return false;
			}
		} catch (ParseException e) {
			codeError = "身份证生日无效";
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// The regex has already ensured the first 17 characters are digits, so subtracting '0'
			// gives their values 0 to 9.
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// For example, a weighted sum of 123 gives 123 % 11 = 2, so the 18th character must be
		// 'X'.
		if (CHECK_CODES[sum % 11] != id.charAt(17)) {
			codeError = "身份证校验码错误, 不是合法的身份证号码";
			return false;
		}
		return true;
	}

	/** 最近一次校验失败的原因 */
	public String getCodeError() {
		return codeError;
	}
}
