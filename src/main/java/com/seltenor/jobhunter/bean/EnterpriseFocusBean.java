/*
 * Serializable string record holding three ids (its own, a member's and an enterprise's), an
 * enterprise type, and display fields: short name, image, location and address. No field is
 * checked or derived from another.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

public class EnterpriseFocusBean implements Serializable {
	/**
	 * Fixed so the serialized form keeps the same id while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String Id;
	private String MemberId;
	/**
	 * A free string; no set of allowed values is enforced here.
	 */
	private String EnterpriseType;
	private String EnterpriseId;
	private String ShortName;
	/**
	 * Stored as given; this class does not decide whether it is a full URL or a path.
	 */
	private String EnterpriseImage;
	private String EnterpriseLocation;
	private String Address;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getEnterpriseType() {
		return EnterpriseType;
	}

	public void setEnterpriseType(String enterpriseType) {
		EnterpriseType = enterpriseType;
	}

	public String getEnterpriseId() {
		return EnterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		EnterpriseId = enterpriseId;
	}

	
	public String getShortName() {
		return ShortName;
	}

	public void setShortName(String shortName) {
		ShortName = shortName;
	}

	public String getEnterpriseImage() {
		return EnterpriseImage;
	}

	public void setEnterpriseImage(String enterpriseImage) {
		EnterpriseImage = enterpriseImage;
	}

	public String getEnterpriseLocation() {
		return EnterpriseLocation;
	}

	public void setEnterpriseLocation(String enterpriseLocation) {
		EnterpriseLocation = enterpriseLocation;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

}
