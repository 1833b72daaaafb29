// Stand-in for com.amap.api.location.AMapLocationClient of the AMap (高德) location SDK (not served by
// any registry). There is no positioning here: startLocation delivers one fix, read from the system
// properties location.province/city/district/address/latitude/longitude (default: 北京市朝阳区), to
// the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (listener == null) {
				return;
			}
			listener.onLocationChanged(new AMapLocation(
					System.getProperty("location.province", "北京市"),
					System.getProperty("location.city", "北京市"),
					System.getProperty("location.district", "朝阳区"),
					System.getProperty("location.address", "北京市朝阳区建国路88号"),
					Double.parseDouble(System.getProperty("location.latitude", "39.9087")),
					Double.parseDouble(System.getProperty("location.longitude", "116.4605"))));
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		handler.post(deliver);
	}

	public void stopLocation() {
		handler.removeCallbacks(deliver);
	}
}
