/*
 * Carries a list of ZhaoPinInfoBean records plus a total count. The count is set on its own and
 * need not equal the list size: a list of 10 with TotalCount 57 stays as given.
 */
package com.seltenor.jobhunter.bean;

import java.util.List;

public class MatchJobBean {

	private List<ZhaoPinInfoBean> RecruitInfoList;

	/**
	 * Defaults to 0 until set.
	 */
	private int TotalCount;

	public List<ZhaoPinInfoBean> getRecruitInfoList() {
		return RecruitInfoList;
	}

	public void setRecruitInfoList(List<ZhaoPinInfoBean> recruitInfoList) {
		RecruitInfoList = recruitInfoList;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

}
