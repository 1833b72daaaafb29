/*
 * Holds a list of AreaCity in result; because the class is Serializable, writing an instance out
 * also needs the list and each AreaCity to be serializable.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.sqlite.constants.bean.AreaCity;

import java.io.Serializable;
import java.util.List;

public class HotCityJsonDataBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<AreaCity> result;

	public List<AreaCity> getResult() {
		return result;
	}

	public void setResult(List<AreaCity> result) {
		this.result = result;
	}
	
}
