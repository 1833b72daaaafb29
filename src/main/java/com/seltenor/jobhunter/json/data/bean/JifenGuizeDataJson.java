/*
 * Carries one JifenGuizeBean as result; the setter stores the given reference unchanged, including
 * null.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.JifenGuizeBean;

public class JifenGuizeDataJson {

	private JifenGuizeBean result;

	public JifenGuizeBean getResult() {
		return result;
	}

	public void setResult(JifenGuizeBean result) {
		this.result = result;
	}
	
	
}
