/*
 * Holds one PartTimeJobDataResult as result, and that object carries the list of PartTimeJobBean;
 * both types are Serializable with serialVersionUID 1L.
 */
package com.seltenor.jobhunter.json.data.bean;

import java.io.Serializable;

/**
 * 兼职
 */
public class PartTimeJobDataJsonBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private PartTimeJobDataResult result;

	public PartTimeJobDataResult getResult() {
		return result;
	}

	public void setResult(PartTimeJobDataResult result) {
		this.result = result;
	}

}
