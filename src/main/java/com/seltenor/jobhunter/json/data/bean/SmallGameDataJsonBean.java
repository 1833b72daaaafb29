/*
 * Holds a private list of SmallGameBean as result; because the class is Serializable, an instance
 * can only be written out if the list and every element are serializable.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.SmallGameBean;

import java.io.Serializable;
import java.util.List;

public class SmallGameDataJsonBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<SmallGameBean> result;

	public List<SmallGameBean> getResult() {
		return result;
	}

	public void setResult(List<SmallGameBean> result) {
		this.result = result;
	}
	
	
}
