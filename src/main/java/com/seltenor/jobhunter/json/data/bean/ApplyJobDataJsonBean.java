/*
 * The serializable payload of the apply-for-job reply. Per the class note, a result above zero
 * means success.
 */
package com.seltenor.jobhunter.json.data.bean;

import java.io.Serializable;

/**
 * 申请职位的返回，result 大于 0 为成功
 */
public class ApplyJobDataJsonBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
