/*
 * Holds profile-style entries, every one a String with a matching getter and setter and no
 * validation, conversion or default, so anything never set stays null. Values such as DOB,
 * WorkingYear and the Has/Is entries are stored exactly as given text, leaving any parsing or
 * format checks to whoever reads them.
 */
package com.seltenor.jobhunter.bean;

public class UpdatePersonalBean {

	/**
	 * Field names start with capitals, so setters assign without this. and rely on the parameter
	 * name differing from the field, e.g. name versus Name.
	 */
	private String Name;
	private String Sex;
	private String DOB;
	private String IDNumber;
	private String MobileNumber;
	private String QQ;
	private String JobStatus;
	private String Ethnic;
	private String Education;
	private String CurrentArea;
	private String CurrentAddress;
	private String PermanentArea;
	private String Expectation;
	/**
	 * The Has and Is entries are strings, not booleans, so whatever yes/no spelling a caller
	 * passes is kept unchanged.
	 */
	private String HasTattoo;
	private String HasCigaretteScar;
	private String HasScar;
	private String IsSmoking;
	private String IsDyeHair;
	private String Email;
	private String MarriageStatus;
	private String WorkingYear;
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getDOB() {
		return DOB;
	}
	/**
	 * The parameter dOB differs from the field DOB only by case; renaming it to DOB would make the
	 * line assign the parameter to itself and leave the field null.
	 */
	public void setDOB(String dOB) {
		DOB = dOB;
	}
	public String getIDNumber() {
		return IDNumber;
	}
	public void setIDNumber(String iDNumber) {
		// Same case rule as setDOB: iDNumber must not be renamed to IDNumber or the field is never
		// written.
		IDNumber = iDNumber;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		// Same case rule: qQ keeps the parameter distinct from the field QQ.
		QQ = qQ;
	}
	public String getJobStatus() {
		return JobStatus;
	}
	public void setJobStatus(String jobStatus) {
		JobStatus = jobStatus;
	}
	public String getEthnic() {
		return Ethnic;
	}
	public void setEthnic(String ethnic) {
		Ethnic = ethnic;
	}
	public String getEducation() {
		return Education;
	}
	public void setEducation(String education) {
		Education = education;
	}
	public String getCurrentArea() {
		return CurrentArea;
	}
	public void setCurrentArea(String currentArea) {
		CurrentArea = currentArea;
	}
	public String getCurrentAddress() {
		return CurrentAddress;
	}
	public void setCurrentAddress(String currentAddress) {
		CurrentAddress = currentAddress;
	}
	public String getPermanentArea() {
		return PermanentArea;
	}
	public void setPermanentArea(String permanentArea) {
		PermanentArea = permanentArea;
	}
	public String getExpectation() {
		return Expectation;
	}
	public void setExpectation(String expectation) {
		Expectation = expectation;
	}
	public String getHasTattoo() {
		return HasTattoo;
	}
	public void setHasTattoo(String hasTattoo) {
		HasTattoo = hasTattoo;
	}
	public String getHasCigaretteScar() {
		return HasCigaretteScar;
	}
	public void setHasCigaretteScar(String hasCigaretteScar) {
		HasCigaretteScar = hasCigaretteScar;
	}
	public String getHasScar() {
		return HasScar;
	}
	public void setHasScar(String hasScar) {
		HasScar = hasScar;
	}
	public String getIsSmoking() {
		return IsSmoking;
	}
	public void setIsSmoking(String isSmoking) {
		IsSmoking = isSmoking;
	}
	public String getIsDyeHair() {
		return IsDyeHair;
	}
	public void setIsDyeHair(String isDyeHair) {
		IsDyeHair = isDyeHair;
	}
	
	
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getMarriageStatus() {
		return MarriageStatus;
	}
	public void setMarriageStatus(String marriageStatus) {
		MarriageStatus = marriageStatus;
	}
	public String getWorkingYear() {
		return WorkingYear;
	}
	public void setWorkingYear(String workingYear) {
		WorkingYear = workingYear;
	}
	
	
}
