/*
 * Wraps one NewsAppDataBean as result; because the class is Serializable with serialVersionUID 1L,
 * its stored result must also be serializable when the wrapper is written.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.NewsAppDataBean;

import java.io.Serializable;

public class NewsSheQuJsonDataBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private NewsAppDataBean result;

	public NewsAppDataBean getResult() {
		return result;
	}

	public void setResult(NewsAppDataBean result) {
		this.result = result;
	}

}
