/*
 * Phone-number checks built on two regexes. The input is trimmed first, and the type string
 * decides whether the mobile pattern, the landline pattern or either one must match.
 */
package com.seltenor.jobhunter.utils;

/**
 * 输入校验
 */
public class ValidateUtils {

	/** 手机号: 1开头的11位 */
	private static final String MOBILE = "1[3-9]\\d{9}";

	/** 固定电话: 区号(0开头3-4位)可带'-', 号码7-8位 */
	private static final String TELEPHONE = "0\\d{2,3}-?\\d{7,8}";

	/**
	 * 电话号码校验
	 * 
	 * @param type "0" 只允许手机号, "1" 只允许固定电话, "2" 手机号或固定电话都可以
	 */
	public static boolean validPhoneNum(String type, String phoneNum) {
		if (phoneNum == null) {
			return false;
		}
		String num = phoneNum.trim();
		if ("0".equals(type)) {
			return num.matches(MOBILE);
		} else if ("1".equals(type)) {
			return num.matches(TELEPHONE);
		}
		// Any type other than "0" or "1", null included, accepts either pattern; for example
		// "13812345678" and "021-1234567" both pass.
		return num.matches(MOBILE) || num.matches(TELEPHONE);
	}
}
