/*
 * Carries one SendValidationBean as result in a Serializable wrapper with serialVersionUID 1L;
 * writing an instance out needs SendValidationBean to be serializable as well.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.SendValidationBean;

import java.io.Serializable;

public class SendValidationDataJsonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private SendValidationBean result;

	public SendValidationBean getResult() {
		return result;
	}

	public void setResult(SendValidationBean result) {
		this.result = result;
	}

	
}
