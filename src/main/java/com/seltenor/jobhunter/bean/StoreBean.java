/*
 * A serializable store entry with short name, phone number, address and image address, all plain
 * strings.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 门店
 */
public class StoreBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ShortName;
	/**
	 * The phone number is text with no format rule, so whoever dials or shows it gets it exactly
	 * as received.
	 */
	private String PhoneNumber;
	private String Address;
	private String Image;

	public String getShortName() {
		return ShortName;
	}

	public void setShortName(String shortName) {
		ShortName = shortName;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}
}
