/*
 * Holds one record of text fields, two lists and a nested fee object behind plain getters and
 * setters. It is Serializable, so Java object serialization writes the whole graph, nested objects
 * and list elements included. Nothing is computed: numbers, dates and yes/no values are stored as
 * text and returned unchanged, and paired code and description fields are set independently.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;
import java.util.List;

public class ZhaoPinInfoBean implements Serializable {

	/**
	 * Fixed at 1L so the serialized form stays readable while fields are compatible; changing it
	 * makes previously serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Eduction;
	private String EductionDescription;
	private String EnterpriseId;
	private String EnterpriseName;
	private String Title;
	private String RecruitingNumber;
	private String RegisteredNumber;
	private String RecruitingNumberMale;
	private String RecruitingNumberFemale;
	private String Type;
	private String OfficialRank;
	private String SexLimit;
	/**
	 * Each area level has a separate Description field; setting Province does not touch
	 * ProvinceDescription, so the pair only agree if callers set both.
	 */
	private String Province;
	private String ProvinceDescription;
	private String City;
	private String CityDescription;
	private String District;
	private String DistrictDescription;
	private String AreaDescription;
	private String Address;
	/**
	 * Dates are unparsed strings, so comparing StartDate with EndDate, or CreatedOn with
	 * UpdatedOn, requires parsing them first.
	 */
	private String StartDate;
	private String EndDate;
	private String AgeFrom;
	private String AgeTo;
	/**
	 * Salary and age ranges are text pairs; nothing checks that From is below To or that either
	 * value parses as a number.
	 */
	private String SalaryFrom;
	private String SalaryTo;
	private String Welfare;
	/**
	 * The referenced list is serialized with the bean, so its implementation and elements must be
	 * serializable or writeObject throws NotSerializableException.
	 */
	private List<String> WelfareDescription;
	private String Requirement;
	private String Remarks;
	/**
	 * The field shares its name with its element type; Java keeps type and variable names apart,
	 * so List<AgencyFee> still names the type while a bare AgencyFee expression in this class
	 * means the field. Its elements must be serializable for the bean to serialize.
	 */
	private List<AgencyFee> AgencyFee;
	/**
	 * Serialized along with the bean, so a non-null Refereefee instance must itself be
	 * serializable.
	 */
	private Refereefee RefereeFee;
	private String CreatedOn;
	private String UpdatedOn;
	/**
	 * ImagePath and _imagePath are independent fields with their own accessors; neither is derived
	 * from or copied into the other.
	 */
	private String ImagePath;
	private String _imagePath;
	/**
	 * IsSignUp, IsCollectioned and IsAgencyFee are strings rather than booleans, so any flag
	 * spelling passes through unchanged and unset values are null.
	 */
	private String IsSignUp;
	private String IsCollectioned;
	private String RecruitInfomationCount;
	private String IsAgencyFee;

	public String getAreaDescription() {
		return AreaDescription;
	}

	public void setAreaDescription(String areaDescription) {
		AreaDescription = areaDescription;
	}

	public String get_imagePath() {
		return _imagePath;
	}

	public void set_imagePath(String _imagePath) {
		this._imagePath = _imagePath;
	}

	public String getId() {
		return Id;
	}

	/**
	 * Id is a String here, unlike the int id of TestZhaoPinBean, so values pass through without
	 * numeric conversion.
	 */
	public void setId(String id) {
		Id = id;
	}

	public String getEduction() {
		return Eduction;
	}

	public void setEduction(String eduction) {
		Eduction = eduction;
	}

	public String getEductionDescription() {
		return EductionDescription;
	}

	public void setEductionDescription(String eductionDescription) {
		EductionDescription = eductionDescription;
	}

	public String getEnterpriseId() {
		return EnterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		EnterpriseId = enterpriseId;
	}

	public String getEnterpriseName() {
		return EnterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		EnterpriseName = enterpriseName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getRecruitingNumber() {
		return RecruitingNumber;
	}

	public void setRecruitingNumber(String recruitingNumber) {
		RecruitingNumber = recruitingNumber;
	}

	public String getRegisteredNumber() {
		return RegisteredNumber;
	}

	public void setRegisteredNumber(String registeredNumber) {
		RegisteredNumber = registeredNumber;
	}

	public String getRecruitingNumberMale() {
		return RecruitingNumberMale;
	}

	public void setRecruitingNumberMale(String recruitingNumberMale) {
		RecruitingNumberMale = recruitingNumberMale;
	}

	public String getRecruitingNumberFemale() {
		return RecruitingNumberFemale;
	}

	public void setRecruitingNumberFemale(String recruitingNumberFemale) {
		RecruitingNumberFemale = recruitingNumberFemale;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getOfficialRank() {
		return OfficialRank;
	}

	public void setOfficialRank(String officialRank) {
		OfficialRank = officialRank;
	}

	public String getSexLimit() {
		return SexLimit;
	}

	public void setSexLimit(String sexLimit) {
		SexLimit = sexLimit;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getProvinceDescription() {
		return ProvinceDescription;
	}

	public void setProvinceDescription(String provinceDescription) {
		ProvinceDescription = provinceDescription;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCityDescription() {
		return CityDescription;
	}

	public void setCityDescription(String cityDescription) {
		CityDescription = cityDescription;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getDistrictDescription() {
		return DistrictDescription;
	}

	public void setDistrictDescription(String districtDescription) {
		DistrictDescription = districtDescription;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getAgeFrom() {
		return AgeFrom;
	}

	public void setAgeFrom(String ageFrom) {
		AgeFrom = ageFrom;
	}

	public String getAgeTo() {
		return AgeTo;
	}

	public void setAgeTo(String ageTo) {
		AgeTo = ageTo;
	}

	public String getSalaryFrom() {
		return SalaryFrom;
	}

	public void setSalaryFrom(String salaryFrom) {
		SalaryFrom = salaryFrom;
	}

	public String getSalaryTo() {
		return SalaryTo;
	}

	public void setSalaryTo(String salaryTo) {
		SalaryTo = salaryTo;
	}

	public String getWelfare() {
		return Welfare;
	}

	public void setWelfare(String welfare) {
		Welfare = welfare;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned list alter
	 * this bean; getAgencyFee behaves the same way.
	 */
	public List<String> getWelfareDescription() {
		return WelfareDescription;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show
	 * through this bean.
	 */
	public void setWelfareDescription(List<String> welfareDescription) {
		WelfareDescription = welfareDescription;
	}

	public String getRequirement() {
		return Requirement;
	}

	public void setRequirement(String requirement) {
		Requirement = requirement;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public List<AgencyFee> getAgencyFee() {
		return AgencyFee;
	}

	public void setAgencyFee(List<AgencyFee> agencyFee) {
		AgencyFee = agencyFee;
	}

	/**
	 * Returns null when no fee object was set; nothing here creates a default.
	 */
	public Refereefee getRefereeFee() {
		return RefereeFee;
	}

	public void setRefereeFee(Refereefee refereeFee) {
		RefereeFee = refereeFee;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public String getUpdatedOn() {
		return UpdatedOn;
	}

	public void setUpdatedOn(String updatedOn) {
		UpdatedOn = updatedOn;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getIsSignUp() {
		return IsSignUp;
	}

	public void setIsSignUp(String isSignUp) {
		IsSignUp = isSignUp;
	}

	public String getIsCollectioned() {
		return IsCollectioned;
	}

	public void setIsCollectioned(String isCollectioned) {
		IsCollectioned = isCollectioned;
	}

	/**
	 * The count is text like every other number here, so callers must parse it before any
	 * arithmetic.
	 */
	public String getRecruitInfomationCount() {
		return RecruitInfomationCount;
	}

	public void setRecruitInfomationCount(String recruitInfomationCount) {
		RecruitInfomationCount = recruitInfomationCount;
	}

	public String getIsAgencyFee() {
		return IsAgencyFee;
	}

	public void setIsAgencyFee(String isAgencyFee) {
		IsAgencyFee = isAgencyFee;
	}

}
