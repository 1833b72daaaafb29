/*
 * Holds one ZhaoPinDetailResultBean as result, and that bean pairs the recruitment information
 * with the enterprise information; both wrappers are Serializable with serialVersionUID 1L.
 */
package com.seltenor.jobhunter.json.data.bean;

import java.io.Serializable;

/**
 * 招聘详情
 */
public class ZhaoPinDetailJsonDataBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private ZhaoPinDetailResultBean result;

	public ZhaoPinDetailResultBean getResult() {
		return result;
	}

	public void setResult(ZhaoPinDetailResultBean result) {
		this.result = result;
	}

}
