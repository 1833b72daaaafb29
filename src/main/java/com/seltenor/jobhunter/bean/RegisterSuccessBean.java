/*
 * Holds a member's account and profile data as a Serializable value: login and contact details,
 * payment identifiers, personal details, current and permanent location, physical and lifestyle
 * attributes, and point and sign-in values. Many coded fields come paired with a matching
 * Description field, so a code and its readable text are stored separately and nothing here keeps
 * them in step. Apart from the int balance, every field is a String, so the class does no parsing
 * or validation and unset fields read as null. Each getter returns one field and each setter
 * replaces one field, and the calls need no particular order.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

public class RegisterSuccessBean implements Serializable {

	/**
	 * The fixed version id lets streams written before a field change still load, because Java
	 * serialization then matches fields by name. A renamed or new field comes back null, or 0 for
	 * Balance.
	 */
	private static final long serialVersionUID = 1L;
	private String ClientId;
	private String RefereeId;
	/**
	 * This is the only primitive field. It starts at 0, so a balance that was never set cannot be
	 * told apart from a real zero, and unlike the String fields it can never hold null.
	 */
	private int Balance;
	private String AliPayID;
	private String BankCardNumber;
	private String MobileNumber;
	/**
	 * Password and Token are ordinary non-transient fields. They are written out with the rest of
	 * the object whenever it is serialized, and their getters return them unchanged.
	 */
	private String Password;
	private String Token;
	private String Name;
	private String Sex;
	/**
	 * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps its form,
	 * so getDOB gives the property DOB, not dOB. In the same way getQQ gives QQ and getIDNumber
	 * gives IDNumber, while getAliPayID gives aliPayID because only its first letter is a capital.
	 */
	private String DOB;
	private String IDNumber;
	private String InviteCode;
	/**
	 * Each location code sits beside a Description field, and setting one does not touch the
	 * other. A caller that changes CurrentProvince must also update CurrentProvinceDescription, or
	 * the two will disagree.
	 */
	private String CurrentProvince;
	private String CurrentProvinceDescription;
	private String CurrentCity;
	private String CurrentCityDescription;
	private String CurrentDistrict;
	private String CurrentDistrictDescription;
	private String CurrentAddress;
	private String PermanentProvince;
	private String PermanentProvinceDescription;
	private String PermanentCity;
	/**
	 * The accessor names copy this field's spelling exactly, so PermanentCityeDescription is the
	 * property name any bean-based mapping will use. Changing the accessors changes that property
	 * name, while renaming only the field leaves the accessors as they are.
	 */
	private String PermanentCityeDescription;
	private String PermanentDistrict;
	private String PermanentDistrictDescription;
	private String PermanentAddress;
	private String Ethnic;
	private String EthnicDescription;
	private String QQ;
	private String Education;
	private String EducationDescription;
	/**
	 * Vision, height and weight are stored as text with no unit or range check, so a value such as
	 * "1.0" or "175" must be parsed by whoever reads it.
	 */
	private String NakedVision;
	private String CorrectedVisualAcuity;
	private String Height;
	private String Weight;
	private String JobStatus;
	private String Expectation;
	/**
	 * These yes/no attributes are Strings rather than booleans. The accepted spellings are not
	 * fixed here, and an unset attribute reads as null.
	 */
	private String HasTattoo;
	private String HasCigaretteScar;
	private String HasScar;
	private String IsSmoking;
	private String IsDyeHair;
	/**
	 * Point is text even though Balance is an int, so arithmetic on points needs a parse first
	 * while Balance can be used directly.
	 */
	private String Point;
	private String Email;
	private String MarriageStatus;
	private String WorkingYear;
	/**
	 * As with PermanentCityeDescription, the accessors use this exact spelling as the property
	 * name.
	 */
	private String MarriageStatuDescription;
	private String WorkingYearDescription;
	private String IsSignIn;
	private String LoginName;
	
	/**
	 * LoginName and MobileNumber are separate fields, and nothing here copies one into the other.
	 */
	public String getLoginName() {
		return LoginName;
	}
	public void setLoginName(String loginName) {
		LoginName = loginName;
	}
	public String getClientId() {
		return ClientId;
	}
	public void setClientId(String clientId) {
		ClientId = clientId;
	}	
	public String getRefereeId() {
		return RefereeId;
	}
	public void setRefereeId(String refereeId) {
		RefereeId = refereeId;
	}
	public int getBalance() {
		return Balance;
	}
	/**
	 * Accepts any int, including negative values, with no range check.
	 */
	public void setBalance(int balance) {
		Balance = balance;
	}
	public String getAliPayID() {
		return AliPayID;
	}
	public void setAliPayID(String aliPayID) {
		AliPayID = aliPayID;
	}
	public String getBankCardNumber() {
		return BankCardNumber;
	}
	public void setBankCardNumber(String bankCardNumber) {
		BankCardNumber = bankCardNumber;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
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
	public void setDOB(String dOB) {
		DOB = dOB;
	}
	public String getIDNumber() {
		return IDNumber;
	}
	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}
	public String getInviteCode() {
		return InviteCode;
	}
	public void setInviteCode(String inviteCode) {
		InviteCode = inviteCode;
	}
	public String getCurrentProvince() {
		return CurrentProvince;
	}
	public void setCurrentProvince(String currentProvince) {
		CurrentProvince = currentProvince;
	}
	public String getCurrentProvinceDescription() {
		return CurrentProvinceDescription;
	}
	public void setCurrentProvinceDescription(String currentProvinceDescription) {
		CurrentProvinceDescription = currentProvinceDescription;
	}
	public String getCurrentCity() {
		return CurrentCity;
	}
	public void setCurrentCity(String currentCity) {
		CurrentCity = currentCity;
	}
	public String getCurrentCityDescription() {
		return CurrentCityDescription;
	}
	public void setCurrentCityDescription(String currentCityDescription) {
		CurrentCityDescription = currentCityDescription;
	}
	public String getCurrentDistrict() {
		return CurrentDistrict;
	}
	public void setCurrentDistrict(String currentDistrict) {
		CurrentDistrict = currentDistrict;
	}
	public String getCurrentDistrictDescription() {
		return CurrentDistrictDescription;
	}
	public void setCurrentDistrictDescription(String currentDistrictDescription) {
		CurrentDistrictDescription = currentDistrictDescription;
	}
	public String getCurrentAddress() {
		return CurrentAddress;
	}
	public void setCurrentAddress(String currentAddress) {
		CurrentAddress = currentAddress;
	}
	public String getPermanentProvince() {
		return PermanentProvince;
	}
	public void setPermanentProvince(String permanentProvince) {
		PermanentProvince = permanentProvince;
	}
	public String getPermanentProvinceDescription() {
		return PermanentProvinceDescription;
	}
	public void setPermanentProvinceDescription(String permanentProvinceDescription) {
		PermanentProvinceDescription = permanentProvinceDescription;
	}
	public String getPermanentCity() {
		return PermanentCity;
	}
	public void setPermanentCity(String permanentCity) {
		PermanentCity = permanentCity;
	}
	public String getPermanentCityeDescription() {
		return PermanentCityeDescription;
	}
	public void setPermanentCityeDescription(String permanentCityeDescription) {
		PermanentCityeDescription = permanentCityeDescription;
	}
	public String getPermanentDistrict() {
		return PermanentDistrict;
	}
	public void setPermanentDistrict(String permanentDistrict) {
		PermanentDistrict = permanentDistrict;
	}
	public String getPermanentDistrictDescription() {
		return PermanentDistrictDescription;
	}
	public void setPermanentDistrictDescription(String permanentDistrictDescription) {
		PermanentDistrictDescription = permanentDistrictDescription;
	}
	public String getPermanentAddress() {
		return PermanentAddress;
	}
	public void setPermanentAddress(String permanentAddress) {
		PermanentAddress = permanentAddress;
	}
	public String getEthnic() {
		return Ethnic;
	}
	public void setEthnic(String ethnic) {
		Ethnic = ethnic;
	}
	public String getEthnicDescription() {
		return EthnicDescription;
	}
	public void setEthnicDescription(String ethnicDescription) {
		EthnicDescription = ethnicDescription;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public String getEducation() {
		return Education;
	}
	public void setEducation(String education) {
		Education = education;
	}
	public String getEducationDescription() {
		return EducationDescription;
	}
	public void setEducationDescription(String educationDescription) {
		EducationDescription = educationDescription;
	}
	public String getNakedVision() {
		return NakedVision;
	}
	public void setNakedVision(String nakedVision) {
		NakedVision = nakedVision;
	}
	public String getCorrectedVisualAcuity() {
		return CorrectedVisualAcuity;
	}
	public void setCorrectedVisualAcuity(String correctedVisualAcuity) {
		CorrectedVisualAcuity = correctedVisualAcuity;
	}
	public String getHeight() {
		return Height;
	}
	public void setHeight(String height) {
		Height = height;
	}
	public String getWeight() {
		return Weight;
	}
	public void setWeight(String weight) {
		Weight = weight;
	}
	public String getJobStatus() {
		return JobStatus;
	}
	public void setJobStatus(String jobStatus) {
		JobStatus = jobStatus;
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
	public String getPoint() {
		return Point;
	}
	public void setPoint(String point) {
		Point = point;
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
	public String getMarriageStatuDescription() {
		return MarriageStatuDescription;
	}
	public void setMarriageStatuDescription(String marriageStatuDescription) {
		MarriageStatuDescription = marriageStatuDescription;
	}
	public String getWorkingYearDescription() {
		return WorkingYearDescription;
	}
	public void setWorkingYearDescription(String workingYearDescription) {
		WorkingYearDescription = workingYearDescription;
	}
	public String getIsSignIn() {
		return IsSignIn;
	}
	public void setIsSignIn(String isSignIn) {
		IsSignIn = isSignIn;
	}
	
}
