/*
 * Holds the PartTimeJobBean list that PartTimeJobDataJsonBean exposes as its result; this
 * Serializable wrapper stores the list reference exactly as given, null included, without copying
 * or checking it.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.PartTimeJobBean;

import java.io.Serializable;
import java.util.List;

public class PartTimeJobDataResult implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<PartTimeJobBean> PartTimeJobDataList;

	public List<PartTimeJobBean> getPartTimeJobDataList() {
		return PartTimeJobDataList;
	}

	public void setPartTimeJobDataList(List<PartTimeJobBean> partTimeJobDataList) {
		PartTimeJobDataList = partTimeJobDataList;
	}
	
}
