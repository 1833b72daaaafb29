/*
 * Holds an int balance and a list of MemberRunningAccountsBean entries. The balance is stored as
 * given and is never recomputed from the entries.
 */
package com.seltenor.jobhunter.bean;

import java.util.List;

public class MyMoneyResultBean {
	
	/**
	 * Defaults to 0 until set.
	 */
	private int Balance;
	private List<MemberRunningAccountsBean> MemberRunningAccounts;
	
	public int getBalance() {
		return Balance;
	}
	public void setBalance(int balance) {
		Balance = balance;
	}
	public List<MemberRunningAccountsBean> getMemberRunningAccounts() {
		return MemberRunningAccounts;
	}
	public void setMemberRunningAccounts(
			List<MemberRunningAccountsBean> memberRunningAccounts) {
		MemberRunningAccounts = memberRunningAccounts;
	}

}
