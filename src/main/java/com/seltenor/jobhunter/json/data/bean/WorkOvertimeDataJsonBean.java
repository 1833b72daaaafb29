/*
 * Wraps one WorkOvertimeDataBean as result; getResult returns the reference last stored by
 * setResult, or null.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.WorkOvertimeDataBean;

public class WorkOvertimeDataJsonBean {

	private WorkOvertimeDataBean result;

	public WorkOvertimeDataBean getResult() {
		return result;
	}

	public void setResult(WorkOvertimeDataBean result) {
		this.result = result;
	}
	
}
