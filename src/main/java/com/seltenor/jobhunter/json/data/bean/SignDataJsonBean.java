/*
 * Wraps one SignBean as result, stored by reference and null until set.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.SignBean;

public class SignDataJsonBean {

	private SignBean result;

	public SignBean getResult() {
		return result;
	}

	public void setResult(SignBean result) {
		this.result = result;
	}
	
	
}
