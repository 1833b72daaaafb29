/*
 * A generic envelope for API replies: a status string plus a data payload whose type the caller
 * chooses.
 */
package com.seltenor.jobhunter.json.comm;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 接口返回的统一格式: {"status":"200","data":{...}}, data按传入的类型解析
 */
public class CommonJson<T> {

	private String status;

	private T data;

	/**
	 * Builds the parameterized type CommonJson<clazz> with TypeToken, so Gson fills data with
	 * clazz objects. A raw CommonJson.class would leave data as generic maps.
	 */
	public static <T> CommonJson<T> fromJson(String json, Class<T> clazz) {
		return new Gson().fromJson(json,
				TypeToken.getParameterized(CommonJson.class, clazz).getType());
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
