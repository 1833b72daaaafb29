/*
 * Carries one PointActiveBean as result, stored by reference through the setter and null until
 * set.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.PointActiveBean;

public class PointActiveDataJsonBean {

	private PointActiveBean result;

	public PointActiveBean getResult() {
		return result;
	}

	public void setResult(PointActiveBean result) {
		this.result = result;
	}
	
}
