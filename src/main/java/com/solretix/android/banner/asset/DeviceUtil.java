package com.solretix.android.banner.asset;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solretix.android.banner.ads.AdHostResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 设备信息
 */
public final class DeviceUtil {
    static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    static String picturePath = externalStoragePath + "/winAds/BANNER/PICTURE";

    public static String userPackageCache;

    // 移动的apns名称
    public static String[] cmccApns = {"cmnet", "cmwap", "cmhk", "apn", "cmmail"};
    // 电信的apns名称
    public static String[] telecomApns = {"ctc", "ctnet", "ctwap"};
    // 联通的apns名称
    public static String[] unicomApns = {"3gnet", "3gwap", "uninet", "uniwap"};

    public static int defaultVersion = 2;
    public static String emptyValue = "";

    /**
     * random int [min-max]>=0
     */
    public static int randomInt(int min, int max) {
        Random random = new Random();
        return Math.abs(random.nextInt()) % (max - min + 1) + min;
    }

    /**
     * 写入外部存储 system 目录下的文件
     */
    public static void writeSystemFile(String filename, String content, Boolean append) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File root = Environment.getExternalStorageDirectory();
                File dir = new File(root.getAbsolutePath() + File.separator + "system");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File file = new File(dir.getAbsolutePath() + File.separator + filename);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileWriter writer = new FileWriter(file, append.booleanValue());
                writer.write(content);
                writer.flush();
                writer.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 读取字符串配置
     *
     * @param context  上下文
     * @param fileName preferences文件名
     * @param key      key
     * @return 不存在时返回""
     */
    public static String getSharedPreferenceString(Context context, String fileName, String key) {
        SharedPreferences preference = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preference.getString(key, "");
    }

    public static int getIntPref(Context context, String preName, String key) {
        SharedPreferences preference = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
        return preference.getInt(key, 0);
    }

    public static long getLongPref(Context context, String preName, String key) {
        SharedPreferences preference = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
        return preference.getLong(key, 0);
    }

    public static boolean putIntPref(Context context, String preName, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preName, Context.MODE_PRIVATE)
                .edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLongPref(Context context, String preName, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preName, Context.MODE_PRIVATE)
                .edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putStringPref(Context context, String preName, String key, String value) {
        if (DataValidator.isEmpty(value)) {
            value = "";
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(preName, Context.MODE_PRIVATE)
                .edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * 下载数据，外部存储可用时同时缓存到图片目录
     *
     * @param context 上下文
     * @param strUrl  下载地址
     * @return 下载的数据，失败时返回null
     */
    public static byte[] download(Context context, String strUrl) {
        try {
            URL url;
            ByteArrayOutputStream outputStream = null;
            boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? true : false;

            String[] onlineHost = AdHostResolver.getProxyHosts(context, strUrl);
            if (onlineHost != null) {
                url = new URL(onlineHost[0]);
            } else {
                url = new URL(strUrl);
            }

            URLConnection connection = url.openConnection();
            if (onlineHost != null) {
                connection.setRequestProperty("X-Online-Host", onlineHost[1]);
            }

            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Win32)");
            connection.setUseCaches(true);
            connection.connect();

            // Define InputStreams to read from the URLConnection.
            InputStream inputStream = connection.getInputStream();

            int contentLength = connection.getContentLength();

            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytes = -1;
            if (flag && contentLength > 0) {
                String tempFileName = strUrl.substring(strUrl.lastIndexOf('/') + 1, strUrl.length());
                tempFileName = tempFileName.substring(0, tempFileName.indexOf(".")) + ".solreTix";

                // sdcard
                File file = DeviceUtil.getPictureFile(tempFileName);
                if (file.exists()) {
                    file.delete();
                }
                file = DeviceUtil.getPictureFile(tempFileName);

                FileOutputStream fileOutputStream = new FileOutputStream(file);

                // Read bytes to the Buffer until there is nothing more to read.
                while ((bytes = inputStream.read(buffer)) > 0) {
                    // Write the data to the FileOutputStream

                    fileOutputStream.write(buffer, 0, bytes);
                    fileOutputStream.flush();

                    outputStream.write(buffer, 0, bytes);
                    outputStream.flush();

                }

                byte[] data = outputStream.toByteArray();

                // Close the Streams
                outputStream.close();
                inputStream.close();
                fileOutputStream.close();

                return data;

            } else {
                // Read bytes to the Buffer until there is nothing more to read.
                while ((bytes = inputStream.read(buffer)) > 0) {

                    outputStream.write(buffer, 0, bytes);
                    outputStream.flush();
                }

                byte[] data = outputStream.toByteArray();

                // Close the Streams
                outputStream.close();
                inputStream.close();

                return data;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 外部存储可用空间是否不足5MB
     */
    public static boolean isStorageLow() {
        boolean flag = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(sdcard);
            long lcCount = statFs.getBlockSize();
            long nAvailaBlock = statFs.getAvailableBlocks();
            long FreeMemory = lcCount * nAvailaBlock / (1024 * 1024);
            flag = ((5 > FreeMemory) ? true : false);
        }
        return flag;
    }

    /**
     * 当前日期
     *
     * @return yyyy-MM-dd
     */
    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = format.format(date);
        return currentDate;
    }

    public static String getCurrentTime() {
        Time timer = new Time();
        timer.setToNow();
        String times = timer.format3339(false);
        times = times.substring(0, times.lastIndexOf("."))
                .replace("T", " ");
        return times;
    }

    /**
     * 图片目录下的文件，目录不存在时创建
     *
     * @param picName 文件名
     * @return 图片文件
     */
    public static File getPictureFile(String picName) {

        File dir = new File(picturePath);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return new File(dir, picName);
    }

    /**
     * @param context 上下文
     * @return 获取不到时返回""
     */
    public static String getAndroidId(Context context) {
        String androidId = android.provider.Settings.Secure.getString(
                context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if (DataValidator.isEmpty(androidId)) {
            androidId = "";
        }
        return androidId;
    }

    /**
     * @param context 上下文
     * @return 获取不到时返回""
     */
    public static String getDeviceId4(Context context) {
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getDeviceId();
        if (DataValidator.isEmpty(deviceId)) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * 国家对应的语言编码
     *
     * @return 编码，未匹配时返回国家代码
     */
    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        if (locale.getLanguage() != null) {
            String country = locale.getCountry();
            if (country != null) {
                if (country.equalsIgnoreCase("cn")) {
                    return "1";
                }
                if (country.indexOf("tw") != -1) {
                    return "2";
                }
                if (country.indexOf("en") != -1) {
                    return "3";
                }
                if (country.indexOf("jajp") != -1) {
                    return "4";
                }
                if (country.indexOf("kokr") != -1) {
                    return "5";
                }
                if (country.indexOf("dede") != -1) {
                    country = "6";
                }
                return country;
            }
        }
        return "";
    }

    /**
     * @param context 上下文
     * @return 最多15位，获取不到时返回""
     */
    public static String getSubscriberId2(Context context) {
        String subscriberId = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        if (DataValidator.isNotEmpty(subscriberId)) {
            if (subscriberId.length() > 15) {
                subscriberId = subscriberId.substring(0, 15);
            }
        }
        if (DataValidator.isEmpty(subscriberId)) {
            subscriberId = "";
        }
        return subscriberId;
    }

    /**
     * 获取Mac地址，必要时临时打开wifi
     *
     * @param context 上下文
     * @return Mac地址，获取不到时返回""
     */
    public static String getMacAddress3(Context context) {
        String macAddress = DeviceUtil.getSharedPreferenceString(context, "Mac", "Address");
        if (DataValidator.isEmpty(macAddress)) {
            String macAd = null;
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
            if (wifiinfo != null) {
                macAd = wifiinfo.getMacAddress();
                if (!DataValidator.isEmpty(macAd)) {
                    DeviceUtil.putStringPref(context, "Mac", "Address", macAd);
                }
            }
            if (DataValidator.isEmpty(macAd)) {
                try {
                    if (!mWifiManager.isWifiEnabled()) {
                        mWifiManager.setWifiEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                macAd = mWifiManager.getConnectionInfo().getMacAddress();
                if (!DataValidator.isEmpty(macAd)) {
                    DeviceUtil.putStringPref(context, "Mac", "Address", macAd);
                }
                try {
                    if (mWifiManager.isWifiEnabled()) {
                        mWifiManager.setWifiEnabled(false);
                    }
                } catch (Exception e) {
                }
            }
            macAddress = macAd;
            if (DataValidator.isEmpty(macAddress)) {
                macAddress = "";
            }
        }
        return macAddress;
    }

    public static boolean isApkArchive(Context context, String filePath) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 系统版本编码
     *
     * @return 未知版本返回"0"
     */
    public static String getAndroidVersionCode() {
        String version = android.os.Build.VERSION.RELEASE.substring(0, 3);
        String code = "0";
        if ("1.5".equals(version) || "Cup".equals(version)) {
            code = "1";
        } else if ("1.6".equals(version) || "Don".equals(version)) {
            code = "2";
        } else if ("2.0".equals(version)) {
            code = "3";
        } else if ("2.1".equals(version) || "Ecl".equals(version)) {
            code = "4";
        } else if ("2.2".equals(version) || "Fro".equals(version)) {
            code = "5";
        } else if ("2.3".equals(version) || "Gin".equals(version)) {
            code = "6";
        } else if ("3.0".equals(version)) {
            code = "7";
        } else if ("3.1".equals(version)) {
            code = "8";
        } else if ("3.2".equals(version)) {
            code = "9";
        } else if ("4.0".equals(version)) {
            code = "10";
        }
        return code;
    }

    /**
     * 屏幕分辨率编码
     *
     * @param context
     * @return 未知分辨率返回"0"
     */
    public static String getScreenResolutionCode(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        String code = "0";

        String sizeKey = metrics.widthPixels + "|" + metrics.heightPixels;

        if ("320|240".equals(sizeKey) || "240|320".equals(sizeKey)) {
            code = "1";
        } else if ("220|176".equals(sizeKey) || "176|220".equals(sizeKey)) {
            code = "2";
        } else if ("960|640".equals(sizeKey) || "640|960".equals(sizeKey)) {
            code = "3";
        } else if ("480|854".equals(sizeKey) || "854|480".equals(sizeKey)) {
            code = "4";
        } else if ("320|480".equals(sizeKey) || "480|320".equals(sizeKey)) {
            code = "5";
        } else if ("400|800".equals(sizeKey) || "800|400".equals(sizeKey)) {
            code = "6";
        } else if ("1024|640".equals(sizeKey) || "640|1024".equals(sizeKey)) {
            code = "7";
        } else if ("240|400".equals(sizeKey) || "400|240".equals(sizeKey)) {
            code = "8";
        } else if ("720|480".equals(sizeKey) || "480|720".equals(sizeKey)) {
            code = "9";
        } else if ("480|800".equals(sizeKey) || "800|480".equals(sizeKey)) {
            code = "10";
        } else if ("208|176".equals(sizeKey) || "176|208".equals(sizeKey)) {
            code = "11";
        } else if ("1024|480".equals(sizeKey) || "480|1024".equals(sizeKey)) {
            code = "12";
        } else if ("640|360".equals(sizeKey) || "360|640".equals(sizeKey)) {
            code = "13";
        } else if ("160|128".equals(sizeKey) || "128|160".equals(sizeKey)) {
            code = "14";
        } else if ("416|352".equals(sizeKey) || "352|416".equals(sizeKey)) {
            code = "15";
        } else if ("800|352".equals(sizeKey) || "352|800".equals(sizeKey)) {
            code = "16";
        } else if ("432|240".equals(sizeKey) || "240|432".equals(sizeKey)) {
            code = "17";
        } else if ("132|176".equals(sizeKey) || "176|132".equals(sizeKey)) {
            code = "18";
        } else if ("208|208".equals(sizeKey)) {
            code = "19";
        } else if ("128|128".equals(sizeKey)) {
            code = "20";
        } else if ("1024|600".equals(sizeKey) || "600|1024".equals(sizeKey)) {
            code = "21";
        }

        return code;
    }

    /**
     * 屏幕尺寸  英寸
     *
     * @param context
     * @return 对角线长度
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int density = metrics.densityDpi;

        float fWidth = (float) width / density;
        float fHeight = (float) height / density;

        return String.valueOf(Math.sqrt(fWidth * fWidth + fHeight * fHeight));
    }

    /**
     * 网络类型
     *
     * @param context
     * @return "wifi"或APN名称，失败时返回"unknow"
     */
    public static String getNetworkType(Context context) {
        String networkType;
        boolean wifiFlag = true;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            networkType = netInfo.getTypeName().toLowerCase();
            if (!"wifi".equals(networkType))
                wifiFlag = false;

            if (!wifiFlag) {
                networkType = netInfo.getExtraInfo().toLowerCase();
            }
        } catch (Exception e) {
            networkType = "unknow";
        }

        return networkType;
    }

    /**
     * 网络运营商类型
     *
     * @param context
     * @return 网络类型
     */
    public static String getNetworkOperatorCode(Context context) {
        String networkCode = "10";
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            if ("wifi".equals(netInfo.getTypeName().toLowerCase())) {
                networkCode = "10";
            } else {
                String extraInfo = netInfo.getExtraInfo().toLowerCase();
                if (extraInfo.startsWith(cmccApns[0]) || extraInfo.startsWith(cmccApns[1])
                        || extraInfo.startsWith(cmccApns[2]) || extraInfo.startsWith(cmccApns[3])
                        || extraInfo.startsWith(cmccApns[4])) {
                    networkCode = "9";
                } else if (extraInfo.startsWith(unicomApns[0])
                        || extraInfo.startsWith(unicomApns[1])
                        || extraInfo.startsWith(unicomApns[2])
                        || extraInfo.startsWith(unicomApns[3])) {
                    networkCode = "7";
                } else if (extraInfo.startsWith(telecomApns[0])
                        || extraInfo.startsWith(telecomApns[1])
                        || extraInfo.startsWith(telecomApns[2])) {
                    networkCode = "8";
                }
            }
        } catch (Exception e) {
        }

        return networkCode;
    }

    /**
     * @return 所有安装的包名
     */
    public static String getInstalledPackageNames(Context context) {
        PackageManager mPackageManager = context.getPackageManager();
        List<PackageInfo> packages = mPackageManager.getInstalledPackages(0);
        StringBuffer sb = new StringBuffer();
        for (int j = 0, count = packages.size(); j < count; j++) {
            PackageInfo app = packages.get(j);
            sb.append("'").append(app.packageName).append("',");
        }
        return sb.toString();
    }

    /**
     * 未更新过的系统预装应用的包名列表，结果会被缓存
     *
     * @param context
     * @return 包名列表
     */
    public static String getUserPackageNames(Context context) {
        if (userPackageCache != null) {
            return userPackageCache;
        } else {
            PackageManager mPackageManager = context.getPackageManager();
            List<PackageInfo> packages = mPackageManager.getInstalledPackages(0);
            StringBuffer sb = new StringBuffer();
			/* 循环得到应用程序的包名 */
            for (int j = 0, count = packages.size(); j < count; j++) {
                PackageInfo app = packages.get(j);
			/* 只保留未更新过的系统预装应用 */
                boolean flag = true;
                if ((app.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    flag = false;
                } else if ((app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    flag = false;
                }
                if (flag) {
                    sb.append("'").append(app.packageName).append("',");
                }
            }

            return userPackageCache = sb.toString();
        }
    }

    /**
     * 判断是否是模拟器
     *
     * @param context
     * @return 是否是模拟器
     */
    public static boolean isEmulator(Context context) {
        String imei = getDeviceId4(context);
        String model = android.os.Build.MODEL;
        String imsi = getSubscriberId2(context);
        boolean flag = ("000000000000000".equals(imei) || "sdk".equalsIgnoreCase(model) || "310260000000000"
                .equals(imsi));
        return flag;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo != null && networkinfo.isConnected()) {
            flag = (networkinfo.isRoaming()) ? true : true;
        }

        return flag;
    }

    public static void showNetworkErrorDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("网络连接错误，请更改设置！")
                .setPositiveButton("设置", new NetworkSettingsListener(context))
                .setNegativeButton("取消", new EmptyClickListener()).create().show();
    }
}
