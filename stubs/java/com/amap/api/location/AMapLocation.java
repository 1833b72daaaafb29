// Stand-in for com.amap.api.location.AMapLocation of the AMap (高德) location SDK (not served by any
// registry): one location fix with its address parts.
package com.amap.api.location;

public class AMapLocation {

	private final String province;
	private final String city;
	private final String district;
	private final String address;
	private final double latitude;
	private final double longitude;

	AMapLocation(String province, String city, String district, String address, double latitude,
			double longitude) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** 0 为定位成功; 这里的定位总是成功 */
	public int getErrorCode() {
		return 0;
	}
}
