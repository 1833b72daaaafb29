/*
 * Pairs a list of EnterpriseFocusBean with an int TotalCount and serves as the result of
 * CompanyCollectionDataJsonBean. The count is stored separately from the list, so nothing here
 * keeps it equal to the list's size, and it stays 0 until setTotalCount is called.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.EnterpriseFocusBean;

import java.util.List;

public class EnterpriseFocusListBean {

	private List<EnterpriseFocusBean> EnterpriseFocusList;
	
	private int TotalCount;

	public List<EnterpriseFocusBean> getEnterpriseFocusList() {
		return EnterpriseFocusList;
	}

	public void setEnterpriseFocusList(List<EnterpriseFocusBean> enterpriseFocusList) {
		EnterpriseFocusList = enterpriseFocusList;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	
}
