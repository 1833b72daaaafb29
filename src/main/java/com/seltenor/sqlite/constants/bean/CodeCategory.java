/*
 * Holds one row of the code table: a category and its description, a code within that category and
 * its description, and a sort number, all kept as strings. CodeCategoryDaoImpl fills these through
 * the setters, and Serializable lets instances go through Java serialization.
 */
package com.seltenor.sqlite.constants.bean;

import java.io.Serializable;

/**
 * 
 *   @Category: 
*1、代码类别； 
*2、代码类别描述； 
*3、代码； 
*4、代码描述。 
*5、排序序号。
 */
public class CodeCategory implements Serializable{
	
	/**
	 * Fixed at 1L, so deserialization compares against this value instead of one computed from the
	 * class layout.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Not read from the table; CodeCategoryDaoImpl never sets it, so it stays null unless a caller
	 * sets it.
	 */
	private String selected;
	private String CodeCategory;
	private String CodeCategoryDescription;
	private String Code;
	private String CodeDescription;
	/**
	 * Held as a string, so any numeric ordering has to happen in the SQL query.
	 */
	private String SequenceNumber;
	
	
	
	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getCodeCategory() {
		return CodeCategory;
	}

	public void setCodeCategory(String codeCategory) {
		CodeCategory = codeCategory;
	}

	public String getCodeCategoryDescription() {
		return CodeCategoryDescription;
	}

	public void setCodeCategoryDescription(String codeCategoryDescription) {
		CodeCategoryDescription = codeCategoryDescription;
	}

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

	public String getSequenceNumber() {
		return SequenceNumber;
	}

	public void setSequenceNumber(String sequenceNumber) {
		SequenceNumber = sequenceNumber;
	}

	
	

}
