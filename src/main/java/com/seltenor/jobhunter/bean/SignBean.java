/*
 * Holds the values from one sign-in as four Strings: two for what was earned this time and two for
 * extra rewards. The amounts are kept as text, so they must be parsed before they can be added.
 */
package com.seltenor.jobhunter.bean;

public class SignBean {
	/**本次获得积分**/
	private String CurrentIntegral;
	/**本次获得糖果**/
	private String CurrentCount;
	/**额外奖励糖果**/
	private String ExtraCount;
	/**额外奖励积分**/
	private String ExtraIntegral;
	
	public String getCurrentCount() {
		return CurrentCount;
	}
	public void setCurrentCount(String currentCount) {
		CurrentCount = currentCount;
	}
	public String getCurrentIntegral() {
		return CurrentIntegral;
	}
	public void setCurrentIntegral(String currentIntegral) {
		CurrentIntegral = currentIntegral;
	}
	public String getExtraCount() {
		return ExtraCount;
	}
	public void setExtraCount(String extraCount) {
		ExtraCount = extraCount;
	}
	public String getExtraIntegral() {
		return ExtraIntegral;
	}
	public void setExtraIntegral(String extraIntegral) {
		ExtraIntegral = extraIntegral;
	}
	
	
}
