/*
 * Stores and checks the app's activation state. verifyActivation compares a stored token with an
 * MD5 built from the signing certificate's MD5, a timestamp, a salt and the package name. It
 * fetches a fresh token from a server when the stored one is blank, stamped in the future or a day
 * old, and static failure counters make it refuse quickly after repeated failures. The other
 * helpers read activation JSON from per-package preferences, start a reporter thread, and keep a
 * uuid in a properties file in a .system folder beside the download directory.
 */
package com.allavel.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ActivationHelper {
    public static String TAG = "AppActiveUtil";
    /**
     * Used as the preference key in loadActiveInfo, and also passed to every DownloadSettings get
     * and put in verifyActivation together with the activeKey or timeKey string.
     */
    public static String ACTIVE_INFO_KEY = "ACTIVEINFO";
    static String LAST_OPEN_TIME = "LAST_OPEN_TIME";

    /**
     * Mixed into every token hash, so a fetched token matches only if the server used the same
     * bytes.
     */
    private static byte[] salt = "SALT_PLACEHOLDER".getBytes();

    /**
     * Turned into a String with new String(bytes), using the default charset, and used as the
     * preference key for the stored token.
     */
    public static byte[] activeKey = { 0x79, 0x7A, 0x78, 0x30, 0x77, 0x63,
            0x78, 0x30, 0x6A, 0x6C };

    /**
     * Converted the same way as activeKey and used as the key for the time the stored token was
     * stamped with.
     */
    private static byte[] timeKey = { 0x76, 0x70, 0x34, 0x37, 0x68, 0x35, 0x32,
            0x64, 0x65 };

    /**
     * Failures counted since the last reset, per process; once it passes 10, verifyActivation
     * returns false without any work.
     */
    private static int failCount = 0;

    /**
     * Epoch milliseconds of the latest failure. While it is 0, the two-hour test always passes, so
     * the counters reset.
     */
    private static long lastFailTime = 0;

    /**
     * Returns the JSON stored under ACTIVE_INFO_KEY in the "<package>.activeinfo" preferences. It
     * returns null when the package lookup fails, the value is blank, or the text is not valid
     * JSON.
     */
    public static org.json.JSONObject loadActiveInfo(Context context) {
        String activeinfoPrefsName = null;
        org.json.JSONObject appinfo = null;
        try {
            activeinfoPrefsName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).packageName
                    + ".activeinfo";

        } catch (PackageManager.NameNotFoundException e) {
            return appinfo;
        }

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(
                activeinfoPrefsName, 0);

        String appinfoStr = prefs.getString(ACTIVE_INFO_KEY, "");
        // A blank value leaves appinfo null.
        if (appinfoStr == null || appinfoStr.trim().length() <= 0) {

        } else {
            try {
                appinfo = new org.json.JSONObject(appinfoStr);
            } catch (org.json.JSONException e) {
            }

        }
        return appinfo;
    }

    /**
     * Only an Activity context starts the report. ActivationReporter then runs on its own new
     * thread, so this returns at once and nothing from that thread reaches the caller.
     */
    public static void uploadActiveInfo(Context context, String uuid) {
        if (context instanceof Activity) {
            (new Thread(new ActivationReporter(context, uuid))).start();
        } else {
            Logger.verbose(TAG, "context is not available");
        }
    }

    /** Starts the activation or daily use report of this app's partner. */
    public static void activate(Context context, String serviceUrl) {
        // The value passed on as uuid is the partner string resource.
        uploadActiveInfo(context, context.getString(com.allavel.StringIds.partner));
    }

    /** The download directory must be known before the uuid file beside it is read or written. */
    static void prepare(Context context) {
        // Sets up the directory only on the first call; later calls find it non-null and do
        // nothing.
        if (DownloadSettings.getDownloadDir() == null) {
            DownloadSettings.initDownloadDir(context);
        }
    }

    /** The stored activation info, as the reporter reads it. */
    static org.json.JSONObject readLocalParams(Context context) {
        // Parses the JSON text again so the caller gets its own object; a null from loadActiveInfo
        // stays null.
        org.json.JSONObject info = loadActiveInfo(context);
        try {
            return info == null ? null : new org.json.JSONObject(info.toString());
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    // 将uuid写入下载目录上级的 .system/Runtime.dat
    static void writeUuid(String uuid) {
        // Needs a non-null download directory, as prepare sets up; with null, new File throws a
        // NullPointerException that neither catch clause handles.
        try {
            File file = new File(DownloadSettings.getDownloadDir());
            // The folder sits beside the download directory: a download dir of /sdcard/cartoon
            // gives /sdcard/.system/Runtime.dat.
            String sdcardDirStr = file.getParent();

            String systemPath = sdcardDirStr + "/.system";

            File systemDir = new File(systemPath);
            // The mkdirs result is not checked; if the folder is missing, opening the stream
            // throws FileNotFoundException, which is only printed.
            systemDir.mkdirs();
            Logger.verbose(TAG, "uuidPath = " + systemDir.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(new File(systemPath,
                    "Runtime.dat"));
            Properties prop = new Properties();
            prop.setProperty("uuid", uuid);
            // store writes comment lines and then the uuid entry, which readUuid loads back under
            // the same key.
            prop.store(out, "");
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same path as writeUuid, setting up the download directory first if needed.
     * Returns the stored uuid, or null when the file is absent, cannot be read, or has no uuid
     * entry.
     */
    public static String readUuid(Context context) {
        Logger.verbose(TAG, "PreferenceSetting.getDownloadDir() = "
                + DownloadSettings.getDownloadDir());
        if (DownloadSettings.getDownloadDir() == null) {
            DownloadSettings.initDownloadDir(context);
        }
        File file = new File(DownloadSettings.getDownloadDir());
        String sdcardDirStr = file.getParent();

        String systemPath = sdcardDirStr + "/.system";

        String configFile = new StringBuilder(systemPath).append("/").append(
                "Runtime.dat").toString();

        file = new File(configFile);
        if (file.exists()) {
            Properties prop = new Properties();
            try {
                InputStream in = new FileInputStream(file);
                prop.load(in);
                in.close();
                return (String) prop.get("uuid");

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Returns true only when a token matching the locally rebuilt hash is found in preferences or
     * has just been fetched and stored.
     */
    public static boolean verifyActivation(Context context) {
        // 是否通过激活验证
        boolean valid = false;

        // 如果激活验证失败次数已经超过10次，不再进行激活验证
        if (System.currentTimeMillis() - lastFailTime > 2 * 3600 * 1000) { // 时间超过2小时，重设失败次数
            // Example: the 11th failure at 10:00 blocks every call until just after 12:00, when
            // the first call resets both counters.
            failCount = 0;
            lastFailTime = 0;
        }
        // 11 or more failures in the window: no preference, signature or network work is done.
        if (failCount > 10)
            return valid;

        // Reads the stored token and its stamp; both come from the same store under different
        // keys.
        String activeInfoStr = DownloadSettings.getStringPref(context, ACTIVE_INFO_KEY, new String(
                activeKey));
        String refreshTime = DownloadSettings.getStringPref(context, ACTIVE_INFO_KEY, new String(
                timeKey));
        long now = System.currentTimeMillis();
        PackageInfo packageinfo = null;
        // A failed package lookup or a missing first signature returns false, and this does not
        // count as a failure.
        try {
            // 获得签名
            packageinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);

            Logger.verbose(TAG, "signaturesMD5 = "
                    + CodecUtil.md5(packageinfo.signatures[0].toCharsString()));
        } catch (Exception e) {
            return valid;
        }

        // A new token is fetched when none is stored, when the stamp is later than now (for
        // example after the clock is set back), or when it is at least 86,400,000 ms (24 hours)
        // old. Example: stamp 1,000 and now 86,401,000 gives exactly 24 hours, so it fetches.
        if (activeInfoStr == null || activeInfoStr.trim().length() == 0
                || System.currentTimeMillis() < NumberParser.parseLong(refreshTime, 0)
                || System.currentTimeMillis() - NumberParser.parseLong(refreshTime, 0) >= 86400000) {
            // 激活信息为空 或 激活信息失效时间设置非法 或 激活信息超过24小时
            // 从服务器获取激活信息

            try {
                // The query sends the signature MD5, the package name and now as s, p and t after
                // the base address built from the byte array.
                String signMD5 = CodecUtil.md5(packageinfo.signatures[0]
                        .toCharsString());
                // 组装Url
                StringBuilder url = new StringBuilder(
                        new String(
                                new byte[] { 104, 116, 116, 112, 58, 47, 47,
                                        119, 46, 53, 49, 116, 118, 46, 99, 111,
                                        109, 47, 107, 115, 97, 112, 112, 115,
                                        47, 115, 105, 103, 110, 46, 106, 115,
                                        112, 63 }))
                        .append("s=").append(signMD5).append("&").append("p=")
                        .append(context.getPackageName()).append("&")
                        .append("t=").append(now);
                activeInfoStr = HttpUtil.getString(url.toString());
                // An empty reply counts as a failure but leaves the stored values as they were.
                if (activeInfoStr == null || activeInfoStr.trim().length() == 0) {
                    lastFailTime = System.currentTimeMillis();
                    failCount++;
                    return valid;

                }
                // 计算MD5
                String MD5 = CodecUtil.md5(new StringBuilder(CodecUtil.md5(packageinfo.signatures[0].toCharsString())).append(now).append(
                        new String(salt)).append(context.getPackageName()).toString());
                // The expected token is md5(md5(signature chars) + now + salt + packageName),
                // where now is the same value sent as t. The comparison trims the reply; a
                // different reply leaves valid false and changes neither the preferences nor the
                // counters.
                if (MD5.equals(activeInfoStr.trim())) {
                    // Storing now as the stamp lets the local branch rebuild the same string, so
                    // calls within the next 24 hours avoid the network.
                    DownloadSettings.putStringPref(context, ACTIVE_INFO_KEY, new String(
                            activeKey), activeInfoStr);
                    DownloadSettings.putStringPref(context, ACTIVE_INFO_KEY, new String(
                            timeKey), String.valueOf(now));
                    valid = true;

                }
            } catch (Exception ex) {
                // 发生异常时清除激活信息
                DownloadSettings.putStringPref(context, ACTIVE_INFO_KEY, new String(
                        activeKey), null);
                // With the put just above it, any exception from hashing, fetching or storing
                // clears both stored values; the failure is then counted.
                DownloadSettings.putStringPref(context, ACTIVE_INFO_KEY, new String(
                        timeKey), null);
                lastFailTime = System.currentTimeMillis();
                failCount++;
            }

        } else {
            // 校验本地保存的激活信息
            String MD5 = CodecUtil.md5(new StringBuilder(CodecUtil.md5(packageinfo.signatures[0].toCharsString())).append(refreshTime)
                    .append(new String(salt))
                    .append(context.getPackageName()).toString());
            // Rebuilds the hash from the stored stamp text in place of now. String.valueOf(now)
            // and StringBuilder.append(long) give the same digits, so an unchanged entry matches.
            if(activeInfoStr.equals(MD5)) {
                valid = true;
            } else {
                // A mismatch clears both values, so the next call finds a blank token and fetches
                // again.
                DownloadSettings.putStringPref(context, ACTIVE_INFO_KEY, new String(activeKey), null);
                DownloadSettings.putStringPref(context, ACTIVE_INFO_KEY, new String(timeKey), null);
                lastFailTime = System.currentTimeMillis();
                failCount++;
            }
        }
        return valid;
    }

}
