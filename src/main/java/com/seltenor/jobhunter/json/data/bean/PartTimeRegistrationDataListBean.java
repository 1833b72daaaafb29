/*
 * Pairs a package-private list of PartTimeRegistrationDataBean with a private TotalCount, and is
 * exposed as the result of PartTimeRegistrationDataJsonBean.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.PartTimeRegistrationDataBean;

import java.util.List;

public class PartTimeRegistrationDataListBean {

	List<PartTimeRegistrationDataBean> PartTimeRegistrationDataList;

	/**
	 * Held as a String, unlike the int count in EnterpriseFocusListBean, so callers must parse it
	 * themselves and handle null.
	 */
	private String TotalCount;
	
	public List<PartTimeRegistrationDataBean> getPartTimeRegistrationDataList() {
		return PartTimeRegistrationDataList;
	}

	public void setPartTimeRegistrationDataList(List<PartTimeRegistrationDataBean> partTimeRegistrationDataList) {
		PartTimeRegistrationDataList = partTimeRegistrationDataList;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
	
}
