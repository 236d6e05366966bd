package unnamed;

/**
 * 最近一次定位到的经纬度。
 */
public class LocationCache {
	public static double longitude;
	public static double latitude;
}
