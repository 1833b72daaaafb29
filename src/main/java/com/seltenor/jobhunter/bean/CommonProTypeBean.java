/*
 * Pairs a code with its description text. Both are plain strings, with no lookup or check linking
 * them.
 */
package com.seltenor.jobhunter.bean;

/**
 * 意向职位、期望薪资、当前薪资公共bean
 *
 */
public class CommonProTypeBean {
	private String Code;
	private String CodeDescription;
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getCodeDescription() {
		return CodeDescription;
	}
	public void setCodeDescription(String codeDescription) {
		CodeDescription = codeDescription;
	}
	

}
