/*
 * Holds a package-private list of AnswerModels as result; because the class is Serializable,
 * writing it out requires the list and its elements to be serializable too.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.AnswerModels;

import java.io.Serializable;
import java.util.List;

public class JobProAndAnswJsonDataBean implements Serializable{

	private static final long serialVersionUID = 1L;

	List<AnswerModels> result;

	public List<AnswerModels> getResult() {
		return result;
	}

	public void setResult(List<AnswerModels> result) {
		this.result = result;
	}
	
}
