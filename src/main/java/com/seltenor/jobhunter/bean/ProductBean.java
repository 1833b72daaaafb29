/*
 * Carries one product entry as String fields, including counts, a point value, an end date, an
 * exchanged flag and an image path. Nothing is computed or checked, so callers must parse the
 * numeric fields, and fields that were never set read as null.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String Id;
	private String Name;
	private String Description;
	private String Image;
	private String OrginalCount;
	private String ExchangedCount;
	private String ExchangePoint;
	private String EndDate;
	private String IsExchanged;
	private String ExchangeBusinessId;
	/**
	 * The leading underscore carries into the accessor names, so bean introspection sees a
	 * property called _imagePath rather than imagePath.
	 */
	private String _imagePath;
	
	public String get_imagePath() {
		return _imagePath;
	}

	public void set_imagePath(String _imagePath) {
		// The this. prefix is needed because the parameter has the same name as the field. The
		// other setters can leave it out only because their fields are capitalized and their
		// parameters are not.
		this._imagePath = _imagePath;
	}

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

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getOrginalCount() {
		return OrginalCount;
	}

	public void setOrginalCount(String orginalCount) {
		OrginalCount = orginalCount;
	}

	public String getExchangedCount() {
		return ExchangedCount;
	}

	public void setExchangedCount(String exchangedCount) {
		ExchangedCount = exchangedCount;
	}

	public String getExchangePoint() {
		return ExchangePoint;
	}

	public void setExchangePoint(String exchangePoint) {
		ExchangePoint = exchangePoint;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getIsExchanged() {
		return IsExchanged;
	}

	public void setIsExchanged(String isExchanged) {
		IsExchanged = isExchanged;
	}

	public String getExchangeBusinessId() {
		return ExchangeBusinessId;
	}

	public void setExchangeBusinessId(String exchangeBusinessId) {
		ExchangeBusinessId = exchangeBusinessId;
	}
}
