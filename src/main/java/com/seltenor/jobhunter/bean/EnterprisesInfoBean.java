/*
 * Serializable company details shown inside a job detail: identity, descriptions, remarks, map
 * coordinates, a collection flag and image addresses. Every field except the image list is a
 * string, so nothing is parsed or checked here.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 职位详情里的企业信息
 */
public class EnterprisesInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String ShortName;
	private String SizeDescription;
	private String TypeDescription;
	private String Remarks;
	/**
	 * Latitude and longitude are text, so a caller that plots or navigates must parse them and
	 * handle null.
	 */
	private String Latitude;
	private String Longitude;
	/**
	 * The collection state is a string flag, not a boolean, so callers compare its text.
	 */
	private String IsCollectioned;
	/**
	 * The image list is stored and returned by reference, so a change made through one holder is
	 * seen by every other holder.
	 */
	private List<String> Images;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getShortName() {
		return ShortName;
	}

	public void setShortName(String shortName) {
		ShortName = shortName;
	}

	public String getSizeDescription() {
		return SizeDescription;
	}

	public void setSizeDescription(String sizeDescription) {
		SizeDescription = sizeDescription;
	}

	public String getTypeDescription() {
		return TypeDescription;
	}

	public void setTypeDescription(String typeDescription) {
		TypeDescription = typeDescription;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getIsCollectioned() {
		return IsCollectioned;
	}

	public void setIsCollectioned(String isCollectioned) {
		IsCollectioned = isCollectioned;
	}

	public List<String> getImages() {
		return Images;
	}

	public void setImages(List<String> images) {
		Images = images;
	}
}
