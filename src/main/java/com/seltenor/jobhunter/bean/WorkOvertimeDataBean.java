/*
 * Pairs a list of WorkOvertimeBean entries with a TotalCount string; both are plain stored values,
 * and nothing ties TotalCount to the list's size.
 */
package com.seltenor.jobhunter.bean;

import java.util.List;

public class WorkOvertimeDataBean {

	private List<WorkOvertimeBean> WorkOvertimeDataList;
	private String TotalCount;
	public List<WorkOvertimeBean> getWorkOvertimeDataList() {
		return WorkOvertimeDataList;
	}
	public void setWorkOvertimeDataList(
			List<WorkOvertimeBean> workOvertimeDataList) {
		WorkOvertimeDataList = workOvertimeDataList;
	}
	public String getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
	
	
}
