/*
 * A serializable payload whose single result is a string such as "true", so callers compare text
 * rather than a boolean.
 */
package com.seltenor.jobhunter.json.data.bean;

import java.io.Serializable;

/**
 * 通用的返回：result 为字符串（如 "true"）
 */
public class JobCollectionDataJsonBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
