/*
 * Carries one record of an int id and a set of string fields between Android components by
 * implementing Parcelable. The getters and setters only store and return values, with no checks or
 * conversion. writeToParcel flattens the id and then every string field in a fixed sequence.
 * CREATOR.createFromParcel reads them back in that same sequence into a fresh instance, so the two
 * methods must always stay in step.
 */
package com.seltenor.jobhunter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TestZhaoPinBean implements Parcelable{

	/**
	 * Fields are parceled in declaration order, so a new field needs a write and a read at the
	 * same position in both writeToParcel and createFromParcel.
	 */
	private int id;//id
	private String companyImageUrl;//公司图片
	private String companyName;//公司名字
	private String companyNature;//公司性质
	private String conpanyGuiMo;//公司规模
	private String fabuTime;//发布时间
	private String companyPeopleNumber;//公司人员数量
	private String ageNeeded;
	private String city;
	private String xueli;
	private String shangbanAddress;
	private String jianjie;
	private String JobInfo;
	private String treatment;
	/**
	 * Salary bounds are kept as text, so comparing or doing arithmetic on them needs parsing by
	 * the caller; a null value is written and read back as null by Parcel.
	 */
	private String lowSalary;
	private String highSalary;
	private String isbaomingNumber;
	private String zhiwei;//岗位
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyNature() {
		return companyNature;
	}

	public void setCompanyNature(String companyNature) {
		this.companyNature = companyNature;
	}

	public String getConpanyGuiMo() {
		return conpanyGuiMo;
	}

	public void setConpanyGuiMo(String conpanyGuiMo) {
		this.conpanyGuiMo = conpanyGuiMo;
	}

	public String getFabuTime() {
		return fabuTime;
	}

	public void setFabuTime(String fabuTime) {
		this.fabuTime = fabuTime;
	}

	public String getCompanyPeopleNumber() {
		return companyPeopleNumber;
	}

	public void setCompanyPeopleNumber(String companyPeopleNumber) {
		this.companyPeopleNumber = companyPeopleNumber;
	}

	public String getAgeNeeded() {
		return ageNeeded;
	}

	public void setAgeNeeded(String ageNeeded) {
		this.ageNeeded = ageNeeded;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getXueli() {
		return xueli;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}

	public String getShangbanAddress() {
		return shangbanAddress;
	}

	public void setShangbanAddress(String shangbanAddress) {
		this.shangbanAddress = shangbanAddress;
	}

	public String getJobInfo() {
		return JobInfo;
	}

	/**
	 * The field is named JobInfo with a capital J, so this bare assignment targets the field;
	 * renaming the parameter to JobInfo would make it assign to itself.
	 */
	public void setJobInfo(String jobInfo) {
		JobInfo = jobInfo;
	}

	public String getTreatment() {
		return treatment;
	}

	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}

	public String getIsbaomingNumber() {
		return isbaomingNumber;
	}

	public void setIsbaomingNumber(String isbaomingNumber) {
		this.isbaomingNumber = isbaomingNumber;
	}

	public String getCompanyImageUrl() {
		return companyImageUrl;
	}

	public void setCompanyImageUrl(String companyImageUrl) {
		this.companyImageUrl = companyImageUrl;
	}

	public String getLowSalary() {
		return lowSalary;
	}

	public void setLowSalary(String lowSalary) {
		this.lowSalary = lowSalary;
	}

	public String getHighSalary() {
		return highSalary;
	}

	public void setHighSalary(String highSalary) {
		this.highSalary = highSalary;
	}


	/**
	 * Returns 0 because writeToParcel writes only an int and strings, none of which are file
	 * descriptors needing the special flag.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getZhiwei() {
		return zhiwei;
	}

	public void setZhiwei(String zhiwei) {
		this.zhiwei = zhiwei;
	}

	public String getJianjie() {
		return jianjie;
	}

	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes one int followed by 17 strings; a Parcel holds no field names, so a read out of
		// order would silently shift values, e.g. companyName landing in companyImageUrl.
		dest.writeInt(id);
		dest.writeString(companyImageUrl);
		dest.writeString(companyName);
		dest.writeString(companyNature);
		dest.writeString(conpanyGuiMo);
		dest.writeString(fabuTime);
		dest.writeString(companyPeopleNumber);
		dest.writeString(ageNeeded);
		dest.writeString(city);
		dest.writeString(xueli);
		dest.writeString(shangbanAddress);
		dest.writeString(jianjie);
		dest.writeString(JobInfo);
		dest.writeString(treatment);
		dest.writeString(lowSalary);
		dest.writeString(highSalary);
		dest.writeString(isbaomingNumber);
		dest.writeString(zhiwei);
		
	}

	/**
	 * Android looks up this public static field named CREATOR by reflection when unparceling, so
	 * renaming or removing it makes reading the bean from a Parcel fail.
	 */
	public static final Creator<TestZhaoPinBean> CREATOR = new Creator<TestZhaoPinBean>() {

        // 还原
        public TestZhaoPinBean createFromParcel(Parcel source) {
        	// No constructor is declared, so this uses the implicit no-arg one and fills the
        	// private fields directly, which the nested class is allowed to do.
        	TestZhaoPinBean personPar = new TestZhaoPinBean();
            // Reads mirror writeToParcel one for one: readInt for id first, then readString for
            // each string field in the order written.
            personPar.id = source.readInt();
            personPar.companyImageUrl = source.readString();
            personPar.companyName = source.readString();
            personPar.companyNature = source.readString();
            personPar.conpanyGuiMo = source.readString();
            personPar.fabuTime = source.readString();
            personPar.companyPeopleNumber = source.readString();
            personPar.ageNeeded = source.readString();
            personPar.city = source.readString();
            personPar.xueli = source.readString();
            personPar.shangbanAddress = source.readString();
            personPar.jianjie = source.readString();
            personPar.JobInfo = source.readString();
            personPar.treatment = source.readString();
            personPar.lowSalary = source.readString();
            personPar.highSalary = source.readString();
            personPar.isbaomingNumber = source.readString();
            personPar.zhiwei = source.readString();
            return personPar;
        }

        // 自定义一个方法来创建一个class[]
        public TestZhaoPinBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel to fill when it reads
            // arrays of this type.
            return new TestZhaoPinBean[size];
        }
	};
    
    
}
