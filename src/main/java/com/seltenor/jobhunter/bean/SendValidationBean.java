/*
 * A serializable wrapper around the single string result returned after requesting a verification
 * code.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 发送验证码的结果
 */
public class SendValidationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Result;

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}
}
