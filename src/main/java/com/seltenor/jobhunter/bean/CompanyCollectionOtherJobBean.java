/*
 * Wraps a list of ZhaoPinInfoBean records. The field is package-private, so classes in this
 * package can read it directly.
 */
package com.seltenor.jobhunter.bean;

import java.util.List;

public class CompanyCollectionOtherJobBean {
	
	List<ZhaoPinInfoBean> RecruitInfoList;

	public List<ZhaoPinInfoBean> getRecruitInfoList() {
		return RecruitInfoList;
	}

	public void setRecruitInfoList(List<ZhaoPinInfoBean> recruitInfoList) {
		RecruitInfoList = recruitInfoList;
	}

}
