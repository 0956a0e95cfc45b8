package com.solsalio.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device side of the wall: the installed packages and the orientation.
 */
public final class ExchangeRepository {
	/** Package names installed on the device; null until loadInstalled ran. */
	public static Set installedIds;

	public static void loadInstalled(Context context) {
		Set ids = new HashSet();
		List packages = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++)
			ids.add(((PackageInfo) packages.get(i)).packageName);
		installedIds = ids;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
