/*
 * Pairs one ZhaoPinInfoBean under RecruitInfomation with one EnterprisesInfoBean under
 * EnterprisesInfo, each with its own getter and setter, and either may be null. It is the result
 * of ZhaoPinDetailJsonDataBean, and serializing it needs both held objects to be serializable.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.EnterprisesInfoBean;
import com.seltenor.jobhunter.bean.ZhaoPinInfoBean;

import java.io.Serializable;

public class ZhaoPinDetailResultBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private ZhaoPinInfoBean RecruitInfomation;
	
	private EnterprisesInfoBean EnterprisesInfo;

	public ZhaoPinInfoBean getRecruitInfomation() {
		return RecruitInfomation;
	}

	public void setRecruitInfomation(ZhaoPinInfoBean recruitInfomation) {
		RecruitInfomation = recruitInfomation;
	}

	public EnterprisesInfoBean getEnterprisesInfo() {
		return EnterprisesInfo;
	}

	public void setEnterprisesInfo(EnterprisesInfoBean enterprisesInfo) {
		EnterprisesInfo = enterprisesInfo;
	}
	
}
