/*
 * Wraps a package-private list of JifenDuihuanRecordBean as result, exposed through a plain getter
 * and setter that neither copy nor check it.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.JifenDuihuanRecordBean;

import java.util.List;

public class JifenDuihuanRecordDataJsonBean {

	List<JifenDuihuanRecordBean> result;

	public List<JifenDuihuanRecordBean> getResult() {
		return result;
	}

	public void setResult(List<JifenDuihuanRecordBean> result) {
		this.result = result;
	}
}
