/*
 * Wraps a private list of StoreBean as result; the setter keeps the caller's list reference, so
 * later changes to that list show through.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.StoreBean;

import java.util.List;

public class StoreListDataJsonBean {

	private List<StoreBean> result;

	public List<StoreBean> getResult() {
		return result;
	}

	public void setResult(List<StoreBean> result) {
		this.result = result;
	}
}
