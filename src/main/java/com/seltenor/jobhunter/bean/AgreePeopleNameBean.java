/*
 * Holds a single client name string with a plain getter and setter.
 */
package com.seltenor.jobhunter.bean;

public class AgreePeopleNameBean {
	private String ClientName;

	public String getClientName() {
		return ClientName;
	}

	public void setClientName(String clientName) {
		ClientName = clientName;
	}
	
}
