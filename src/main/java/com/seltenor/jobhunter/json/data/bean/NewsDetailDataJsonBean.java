/*
 * Holds one NewsDetailBean as result in a Serializable wrapper with serialVersionUID 1L;
 * serializing it also requires NewsDetailBean to be serializable.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.NewsDetailBean;

import java.io.Serializable;

public class NewsDetailDataJsonBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private NewsDetailBean result;

	public NewsDetailBean getResult() {
		return result;
	}

	public void setResult(NewsDetailBean result) {
		this.result = result;
	}

}
