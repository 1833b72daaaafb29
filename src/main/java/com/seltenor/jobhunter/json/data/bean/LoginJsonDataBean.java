/*
 * Serializable login reply fields read straight from data: member id, token, login name, display
 * name and invite code. All are strings kept exactly as received.
 */
package com.seltenor.jobhunter.json.data.bean;

import java.io.Serializable;

/**
 * 登录返回（/Login/Index 的字段直接在 data 下）
 */
public class LoginJsonDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	/**
	 * The token is only stored here. Saving it for later requests is up to the caller.
	 */
	private String Token;
	private String LoginName;
	private String Name;
	private String InviteCode;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getLoginName() {
		return LoginName;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getInviteCode() {
		return InviteCode;
	}

	public void setInviteCode(String inviteCode) {
		InviteCode = inviteCode;
	}
}
