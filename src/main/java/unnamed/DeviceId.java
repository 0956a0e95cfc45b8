package unnamed;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * The device facts an ad request carries, and the banner size: the screen width by 50 dp.
 */
public final class DeviceId {
	final String androidId;
	final int screenWidth;
	final int screenHeight;
	final float density;

	private DeviceId(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		androidId = id == null ? "" : id;
	}

	public static DeviceId forContext(Activity activity) {
		return new DeviceId(activity);
	}

	public int getWidth() {
		return screenWidth;
	}

	public int getHeight() {
		return Math.round(50 * density);
	}

	/** Fills the device fields of a request. */
	void fill(AdRequestParams params) {
		params.setDeviceId(androidId);
		params.setModel(Build.MODEL);
		params.setMobileBrand(Build.BRAND);
		params.setOsVersion(Build.VERSION.RELEASE);
		params.setPlatform("android");
		params.setScreenSize(screenWidth + "x" + screenHeight);
		params.setScreenInfo(String.valueOf(density));
		params.setSdkVersion("1.0");
	}

	/** The density bucket of the SDK's images: 0 ldpi, 1 mdpi, 2 hdpi. */
	public static int dpToPx(float density) {
		if (density < 1f)
			return 0;
		return density > 1f ? 2 : 1;
	}
}
