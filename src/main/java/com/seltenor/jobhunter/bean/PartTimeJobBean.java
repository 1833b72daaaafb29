/*
 * Holds one part-time job record as plain text fields: the posting's details, contact data, a
 * province, city, district and address location, record bookkeeping values such as id, deletion
 * flag, created, updated and deleted by and on, and two more flags. Every value is a String,
 * including dates, times, counts, salary and yes/no flags, so this class does no parsing,
 * validation or conversion. Callers choose the formats and turn values into numbers or booleans.
 * It is Serializable with a fixed version id, and each getter returns what the matching setter
 * last stored, or null if nothing was set.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

public class PartTimeJobBean implements Serializable{
	/**
	 * Fixing the version at 1 stops Java serialization from rejecting older streams after a field
	 * changes. Serialization matches fields by name, though, so renaming a field such as MemberId
	 * leaves it null when older data is read.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Field names start with a capital letter, while the accessors imply lowercase property names,
	 * as getMemberId gives memberId. Anything that binds by field name, including Java
	 * serialization, sees the capitalized spelling.
	 */
	private String MemberId;
	private String PartTimeName;
	private String PartTimeCode;
	private String PartTimeCodeName;
	/**
	 * Stored as text, so a count such as "12" must be parsed by the caller. An empty or
	 * non-numeric string is kept exactly as given.
	 */
	private String RecruitmentNumber;
	private String PartTimeType;
	/**
	 * String.compareTo orders these date and time strings by character, not by time, so "9" sorts
	 * after "10". Ordering is only right when every value uses one fixed-width format.
	 */
	private String DateStart;
	private String DateEnd;
	private String DateWeeks;
	private String TimeStart;
	private String TimeEnd;
	private String Salary;
	
	
	private String SalaryType;
	private String PaySettlement;
	private String PartTimeContent;
	private String Contacts;
	private String ContactNumber;
	/**
	 * Flag values are plain strings with no fixed set of spellings here. Testing a flag against a
	 * chosen spelling is the caller's job, and null means the flag was never set.
	 */
	private String IsOpen;
	
	
	private String CurrentProvince;
	private String CurrentCity;
	private String CurrentDistrict;
	private String CurrentAddress;
	
	
	/**
	 * None of these bookkeeping values is filled in automatically. Id, CreatedOn and the rest stay
	 * null unless a caller or a deserializer sets them.
	 */
	private String Id;
	private String IsDeleted;
	private String CreatedBy;
	private String CreatedOn;
	private String UpdatedBy;
	private String UpdatedOn;
	private String DeletedBy;
	private String DeletedOn;
	private String Timestamp;
	private String CurrentTime;
	
	private String IsSign;
	private String IsClose;

	/**
	 * Each setter stores the reference it receives with no null or format check, and each getter
	 * returns it unchanged.
	 */
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getPartTimeName() {
		return PartTimeName;
	}
	public void setPartTimeName(String partTimeName) {
		PartTimeName = partTimeName;
	}
	public String getPartTimeCode() {
		return PartTimeCode;
	}
	public void setPartTimeCode(String partTimeCode) {
		PartTimeCode = partTimeCode;
	}
	public String getPartTimeCodeName() {
		return PartTimeCodeName;
	}
	public void setPartTimeCodeName(String partTimeCodeName) {
		PartTimeCodeName = partTimeCodeName;
	}
	public String getRecruitmentNumber() {
		return RecruitmentNumber;
	}
	public void setRecruitmentNumber(String recruitmentNumber) {
		RecruitmentNumber = recruitmentNumber;
	}
	public String getPartTimeType() {
		return PartTimeType;
	}
	public void setPartTimeType(String partTimeType) {
		PartTimeType = partTimeType;
	}
	public String getDateStart() {
		return DateStart;
	}
	public void setDateStart(String dateStart) {
		DateStart = dateStart;
	}
	public String getDateEnd() {
		return DateEnd;
	}
	public void setDateEnd(String dateEnd) {
		DateEnd = dateEnd;
	}
	public String getDateWeeks() {
		return DateWeeks;
	}
	public void setDateWeeks(String dateWeeks) {
		DateWeeks = dateWeeks;
	}
	public String getTimeStart() {
		return TimeStart;
	}
	public void setTimeStart(String timeStart) {
		TimeStart = timeStart;
	}
	public String getTimeEnd() {
		return TimeEnd;
	}
	public void setTimeEnd(String timeEnd) {
		TimeEnd = timeEnd;
	}
	public String getSalary() {
		return Salary;
	}
	public void setSalary(String salary) {
		Salary = salary;
	}
	public String getSalaryType() {
		return SalaryType;
	}
	public void setSalaryType(String salaryType) {
		SalaryType = salaryType;
	}
	public String getPaySettlement() {
		return PaySettlement;
	}
	public void setPaySettlement(String paySettlement) {
		PaySettlement = paySettlement;
	}
	public String getPartTimeContent() {
		return PartTimeContent;
	}
	public void setPartTimeContent(String partTimeContent) {
		PartTimeContent = partTimeContent;
	}
	public String getContacts() {
		return Contacts;
	}
	public void setContacts(String contacts) {
		Contacts = contacts;
	}
	public String getContactNumber() {
		return ContactNumber;
	}
	public void setContactNumber(String contactNumber) {
		ContactNumber = contactNumber;
	}
	public String getIsOpen() {
		return IsOpen;
	}
	public void setIsOpen(String isOpen) {
		IsOpen = isOpen;
	}
	public String getCurrentProvince() {
		return CurrentProvince;
	}
	public void setCurrentProvince(String currentProvince) {
		CurrentProvince = currentProvince;
	}
	public String getCurrentCity() {
		return CurrentCity;
	}
	public void setCurrentCity(String currentCity) {
		CurrentCity = currentCity;
	}
	public String getCurrentDistrict() {
		return CurrentDistrict;
	}
	public void setCurrentDistrict(String currentDistrict) {
		CurrentDistrict = currentDistrict;
	}
	public String getCurrentAddress() {
		return CurrentAddress;
	}
	public void setCurrentAddress(String currentAddress) {
		CurrentAddress = currentAddress;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(String isDeleted) {
		IsDeleted = isDeleted;
	}
	public String getCreatedBy() {
		return CreatedBy;
	}
	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}
	public String getCreatedOn() {
		return CreatedOn;
	}
	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}
	public String getUpdatedBy() {
		return UpdatedBy;
	}
	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
	public String getUpdatedOn() {
		return UpdatedOn;
	}
	public void setUpdatedOn(String updatedOn) {
		UpdatedOn = updatedOn;
	}
	public String getDeletedBy() {
		return DeletedBy;
	}
	public void setDeletedBy(String deletedBy) {
		DeletedBy = deletedBy;
	}
	public String getDeletedOn() {
		return DeletedOn;
	}
	public void setDeletedOn(String deletedOn) {
		DeletedOn = deletedOn;
	}
	public String getTimestamp() {
		return Timestamp;
	}
	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}
	public String getCurrentTime() {
		return CurrentTime;
	}
	public void setCurrentTime(String currentTime) {
		CurrentTime = currentTime;
	}
	public String getIsSign() {
		return IsSign;
	}
	public void setIsSign(String isSign) {
		IsSign = isSign;
	}
	public String getIsClose() {
		return IsClose;
	}
	public void setIsClose(String isClose) {
		IsClose = isClose;
	}
	
	
}
