/*
 * Carries one MyMoneyResultBean in result; getResult returns whatever reference setResult last
 * stored, or null.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.MyMoneyResultBean;

public class MyMoneyDataJsonBean {

	private MyMoneyResultBean result;

	public MyMoneyResultBean getResult() {
		return result;
	}

	public void setResult(MyMoneyResultBean result) {
		this.result = result;
	}
	
}
