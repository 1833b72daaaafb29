// Stand-in for com.amap.api.location.AMapLocationListener of the AMap (高德) location SDK (not served
// by any registry): receives the fixes of an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
