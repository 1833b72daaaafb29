/*
 * Wraps a list of ZhaoPinInfoBean as result, the same item type that ZhaoPinDetailResultBean holds
 * singly.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;

import java.util.List;

public class ZhaoPinJsonDataBean{

	private List<ZhaoPinInfoBean> result;

	public List<ZhaoPinInfoBean> getResult() {
		return result;
	}

	public void setResult(List<ZhaoPinInfoBean> result) {
		this.result = result;
	}
	
}
