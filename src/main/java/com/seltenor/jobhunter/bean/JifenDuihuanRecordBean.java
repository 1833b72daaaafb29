/*
 * Record with an id, name, image, exchange time, consumed points, status and status text, a
 * shipping number and a separate image path, all kept as strings.
 */
package com.seltenor.jobhunter.bean;

public class JifenDuihuanRecordBean {
	private String Id;
	private String Name;
	private String Image;
	private String ExchangeTime;
	/**
	 * A string, so any arithmetic on the points needs parsing first.
	 */
	private String ConsumePoint;
	/**
	 * Status and StatusDescription are set independently; nothing here keeps them consistent.
	 */
	private String Status;
	private String EMSNo;
	
	private String StatusDescription;
	/**
	 * Stands apart from Image. Its accessors keep the underscore name, and neither field is
	 * derived from the other.
	 */
	private String _imagePath;

	public String get_imagePath() {
		return _imagePath;
	}

	public void set_imagePath(String _imagePath) {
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

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getExchangeTime() {
		return ExchangeTime;
	}

	public void setExchangeTime(String exchangeTime) {
		ExchangeTime = exchangeTime;
	}

	public String getConsumePoint() {
		return ConsumePoint;
	}

	public void setConsumePoint(String consumePoint) {
		ConsumePoint = consumePoint;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getEMSNo() {
		return EMSNo;
	}

	public void setEMSNo(String eMSNo) {
		EMSNo = eMSNo;
	}

	public String getStatusDescription() {
		return StatusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		StatusDescription = statusDescription;
	}

	

}
