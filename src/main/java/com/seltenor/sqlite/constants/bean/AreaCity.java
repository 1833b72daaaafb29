/*
 * Serializable bean for one row of the areas table, holding Id, Name, ParentId, Sequence and
 * Hierarchy, with one getter and one setter for each field. The fields match the table's columns.
 */
package com.seltenor.sqlite.constants.bean;

import java.io.Serializable;

/**
 * 省市区（表 areas 的一行）
 */
public class AreaCity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Name;
	private String ParentId;
	private int Sequence;
	private int Hierarchy;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public int getSequence() {
		return Sequence;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public int getHierarchy() {
		return Hierarchy;
	}

	public void setHierarchy(int hierarchy) {
		Hierarchy = hierarchy;
	}
}
