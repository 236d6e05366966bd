/*
 * Keeps the latest network-provider longitude and latitude in static fields readable from
 * anywhere. start seeds them from the last known fix, then registers a listener instance whose
 * onLocationChanged overwrites both values on each update.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 最近一次定位到的经纬度：应用启动时取设备最近的位置，之后随其更新。
 */
public class LocationCache implements LocationListener {
	public static double longitude;
	/**
	 * Both are 0.0 until a first fix arrives.
	 */
	public static double latitude;

	/** 应用启动时调用一次 */
	public static void start(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		LocationCache cache = new LocationCache();
		try {
			Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (last != null) {
				cache.onLocationChanged(last);
			}
			// Asks for updates no more often than roughly every 60000 ms (60 s) and only after 100
			// m of movement.
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, cache);
		} catch (SecurityException e) {
			// 未获定位权限：沿用已有的经纬度
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		longitude = location.getLongitude();
		latitude = location.getLatitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
