/*
 * Wraps a single MatchJobBean as result, stored by reference and null until set.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.MatchJobBean;

public class MatchJobJsonData {

	private MatchJobBean result;

	public MatchJobBean getResult() {
		return result;
	}

	public void setResult(MatchJobBean result) {
		this.result = result;
	}
	
}
