package cn.obtevel.android.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import cn.obtevel.android.ad.log.Utils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device facts the UMOB requests carry (screen, network type, phone ids, cell, location) and
 * the permission checks before a request.
 */
public final class AdManager {
	private static AdManager instance = null;
	private static boolean storageOptional = false;
	private Location location = null;

	public static synchronized AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/** Reads whether storage may be refused: from Android 10 apps keep downloads in their own storage. */
	static void init() {
		storageOptional = Build.VERSION.SDK_INT >= 29;
	}

	static boolean isStorageOptional() {
		return storageOptional;
	}

	/** Throws when the app may not reach the network, so no request is made. */
	final void ensurePermissions(Context context) {
		if (context.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
			throw new SecurityException("UMOBSDK: android.permission.INTERNET is missing");
		}
	}

	final int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	final int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	private static DisplayMetrics metrics(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	final boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	final void setLocation(Location location) {
		this.location = location;
	}

	/** The last location known; when none is, asks the network provider for one update. */
	final Location getLocation(Context context) {
		if (this.location == null) {
			try {
				LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				this.location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (this.location == null) {
					manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f,
							new SingleLocationListener(this, manager), Looper.getMainLooper());
				}
			} catch (Exception e) {
				Utils.logThrowable(e);
			}
		}
		return this.location;
	}

	static String getNetType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getExtraInfo() == null ? info.getTypeName() : info.getExtraInfo();
	}

	static String getImei(Context context) {
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	static String getImsi(Context context) {
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/** The serving cell as [{cid, lac, mcc_mnc}], or null when it is not a GSM cell. */
	static JSONArray getCidInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (!(tm.getCellLocation() instanceof GsmCellLocation)) {
				return null;
			}
			GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
			JSONObject item = new JSONObject();
			item.put("cid", cell.getCid());
			item.put("lac", cell.getLac());
			item.put("mcc_mnc", (Object) tm.getNetworkOperator());
			JSONArray list = new JSONArray();
			list.put(item);
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
