/*
 * Holds one RegisterSuccessBean as result; getResult returns the reference last passed to
 * setResult, or null.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.RegisterSuccessBean;

public class RegisterDataJsonBean {

	private RegisterSuccessBean result;

	public RegisterSuccessBean getResult() {
		return result;
	}

	public void setResult(RegisterSuccessBean result) {
		this.result = result;
	}
	
	
}
