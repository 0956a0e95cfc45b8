/*
 * Gathers the ad SDK's static helpers and one database-backed instance. Request data flows from an
 * AdRequestParams through buildParams into a query string; buildClickUrl extends that string and
 * passes the part after the "?" through AdCodec. Stored ad text goes the other way: queryLatestAd
 * runs it through extractImobContent, which uses decryptString, to get JSON, and parseAdResponse
 * maps such JSON into an AdResponse with optional AdActions. The instance methods share the
 * AdDatabaseHelper created by getInstance and read or write the "ad" table, where the newest row
 * is the one with the latest modified time.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class AdUtils {

    /**
     * Created on the first getInstance call and kept in this static field; the Context from that
     * first call is the one its database helper uses, and later contexts are ignored.
     */
    private static AdUtils instance = null;

    private AdDatabaseHelper dbHelper = null;

    /**
     * Leaves dbHelper null. deleteAds, insertAd and queryLatestAd all use dbHelper, so obtain
     * instances through getInstance.
     */
    public AdUtils() {}

    private AdUtils(Context context) {
        dbHelper = new AdDatabaseHelper(context);
    }

    public static AdUtils getInstance(Context context) {
        if (null == instance) {
            instance = new AdUtils(context);
        }
        return instance;
    }

    /**
     * 0 = ldpi, 2 = hdpi, -1 = 资源根目录，其余为mdpi
     */
    public static String buildResourcePath(int density, String fileName) {
        // Example: density 1 matches none of the listed values and falls through to the mdpi
        // folder.
        String path = "";
        if (density == 0) {
            path = "/com/ralbenia/a3/sdk/res/ldpi/" + fileName;
        } else if (density == 2) {
            path = "/com/ralbenia/a3/sdk/res/hdpi/" + fileName;
        } else if (density == -1) {
            path = "/com/ralbenia/a3/sdk/res/" + fileName;
        } else {
            path = "/com/ralbenia/a3/sdk/res/mdpi/" + fileName;
        }
        return path;
    }

    /**
     * url为空时返回null；否则附加请求参数，并对"?"之后的部分进行编码
     */
    public static String buildClickUrl(AdRequestParams sdkVerRequestAction, String url, String encode) {
        String clickUrl = null;
        // The parameters are joined on with "&", so url is expected to already carry a "?" query.
        if (!isEmpty(url)) {
            StringBuffer buff = new StringBuffer();
            buff.append(url);
            buff.append("&");
            buff.append(buildParams(sdkVerRequestAction, false));
            buff.append("&nf=");
            // encode is the target address. nf is 0 when it starts with "http" in any letter case,
            // otherwise 1, and the address itself follows as u, URL-encoded.
            if (encode.toLowerCase().startsWith("http")) {
                buff.append("0");
            } else {
                buff.append("1");
            }
            buff.append("&u=").append(urlEncode(encode));
            clickUrl = buff.toString();
            int idx = clickUrl.indexOf("?");
            if (idx != -1) {
                clickUrl = clickUrl.substring(0, idx + 1) + encryptString(clickUrl.substring(idx + 1));
            }
        }
        return clickUrl;
    }
    
    /**
     * Builds the shared query string in a fixed key order. When color is true, the bc, bg and tc
     * keys go in between ct and ul.
     */
    public static String buildParams(AdRequestParams sdkVerRequestAction, boolean color) {
        StringBuilder arg = new StringBuilder();
        arg.append("ai=").append(nullToEmpty(sdkVerRequestAction.getAppId()));
        arg.append("&pi=").append(nullToEmpty(sdkVerRequestAction.getPlacementId()));
        // Only di, os, plf, ch, mo, mb and ul are URL-encoded; all other values are appended raw.
        arg.append("&di=").append(urlEncode((nullToEmpty(sdkVerRequestAction.getDeviceId()))));
        arg.append("&sn=").append(nullToEmpty(sdkVerRequestAction.getSerialNumber()));
        arg.append("&si=").append(nullToEmpty(sdkVerRequestAction.getScreenInfo()));
        arg.append("&im=").append(nullToEmpty(sdkVerRequestAction.getImei()));
        arg.append("&m=").append(nullToEmpty(sdkVerRequestAction.getModel()));
        arg.append("&ci=").append(nullToEmpty(sdkVerRequestAction.getCarrierInfo()));
        arg.append("&g=").append(nullToEmpty(sdkVerRequestAction.getGps()));
        arg.append("&ss=").append(nullToEmpty(sdkVerRequestAction.getScreenSize()));
        arg.append("&os=").append(urlEncode(nullToEmpty(sdkVerRequestAction.getOsVersion())));
        arg.append("&plf=").append(urlEncode(nullToEmpty(sdkVerRequestAction.getPlatform())));
        arg.append("&ch=").append(urlEncode(nullToEmpty(sdkVerRequestAction.getChannel())));
        arg.append("&mo=").append(urlEncode(nullToEmpty(sdkVerRequestAction.getMobileOperator())));
        arg.append("&mb=").append(urlEncode(nullToEmpty(sdkVerRequestAction.getMobileBrand())));
        arg.append("&op=").append(nullToEmpty(sdkVerRequestAction.getOperator()));
        arg.append("&c=").append(nullToEmpty(sdkVerRequestAction.getCountry()));
        arg.append("&s=").append(nullToEmpty(sdkVerRequestAction.getSdkVersion()));
        arg.append("&ct=").append(nullToEmpty(sdkVerRequestAction.getConnectionType()));
        
        if (color) {
	        arg.append("&bc=").append(nullToEmpty(AdRequestParams.getBorderColor()));
	        arg.append("&bg=").append(nullToEmpty(AdRequestParams.getBackgroundColor()));
	        arg.append("&tc=").append(nullToEmpty(AdRequestParams.getTextColor()));
        }
        
        arg.append("&ul=").append(urlEncode((nullToEmpty(sdkVerRequestAction.getUploadLimit()))));
        arg.append("&t=").append(nullToEmpty(sdkVerRequestAction.getType()));
        arg.append("&e=").append(nullToEmpty(sdkVerRequestAction.getEvent()));
        arg.append("&tm=").append(sdkVerRequestAction.getTime());
        arg.append("&d=").append(nullToEmpty(sdkVerRequestAction.getData()));
        arg.append("&n=").append(nullToEmpty(sdkVerRequestAction.getName()));

        return arg.toString();
    }

    /**
     * checkCallingOrSelfPermission grants when either the calling process or this app holds the
     * permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(permission);
    }

    static public String getNetworkType2(Context c) {
        // "2" = wifi，"0" = GPRS/EDGE/CDMA，"1" = 其他移动网络，其余情况为null
        String type = null;
        // A missing ConnectivityManager or a missing active network is logged and yields null.
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            GifFrame.logError("AdUtils", "get ConnectivityManager fail!");
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (null == info) {
                GifFrame.logError("AdUtils", "get getActiveNetworkInfo fail!");
            } else {
                // Network types other than mobile and wifi leave type null.
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager phoneManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
                    int net_type = phoneManager.getNetworkType();
                    GifFrame.logDebug("AdUtils", "NetworkType:" + net_type);
                    if (net_type == TelephonyManager.NETWORK_TYPE_EDGE || net_type == TelephonyManager.NETWORK_TYPE_GPRS
                            || net_type == TelephonyManager.NETWORK_TYPE_CDMA) {
                        type = "0";
                    } else {
                        type = "1";
                    }
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    GifFrame.logDebug("AdUtils", "NetworkType:" + info.getTypeName());
                    type = "2";
                }
            }
        }

        return type;
    }

    public static String nullToEmpty(String from) {
        return from == null ? "" : from;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        // The short-circuit order matters: info is assigned and read only once cm is known to be
        // non-null.
        if (null != cm && null != (info = cm.getActiveNetworkInfo()) && info.isAvailable()) {
            GifFrame.logDebug("AdUtils", "isNetworkAvailable:true");
            return true;
        }

        GifFrame.logDebug("AdUtils", "isNetworkAvailable:false");
        return false;
    }

    /**
     * @return 字符串为null或""时返回true
     */
    public static boolean isEmpty(String str) {
        return !(null != str && !"".equals(str));
    }

    public static String[] splitActionUrl(String actionUrl) {
        String[] urls = null;
        if (actionUrl.startsWith("sms://")) {
            actionUrl = actionUrl.substring(6);
            // Only the sms branch turns %2D into a space, and it does so before splitting, so the
            // number part is affected too.
            actionUrl = actionUrl.replaceAll("%2D", " ");
            urls = actionUrl.split("/");
            urls[0] = "smsto:" + urls[0];
        } else if (actionUrl.startsWith("call://")) {
            actionUrl = actionUrl.substring(7);
            urls = actionUrl.split("/");
            urls[0] = "tel:" + urls[0];
        } else if (actionUrl.startsWith("gps://")) {
            actionUrl = actionUrl.substring(6);
            urls = actionUrl.split("/");
            urls[0] = "geo:" + urls[0];
        } else if (actionUrl.startsWith("email://")) {
            actionUrl = actionUrl.substring(8);
            urls = actionUrl.split("/");
            urls[0] = "mailto:" + urls[0];
        } else {
            urls = new String[1];
            urls[0] = actionUrl;
        }
        return urls;
    }

    /**
     * 解码数据并去掉<imob>标签；没有该标签时返回null
     */
    public static String extractImobContent(String json) {

        // Only the opening tag is tested; once it is found, every occurrence of both tags is
        // removed. Example: decoded "<imob>{...}</imob>" yields "{...}".
        if (null == json) {
            return null;
        }        
        // When decoding fails, decryptString returns null, and this method then returns null as
        // well.
        json = decryptString(json);
        GifFrame.logDebug("json", "json:" + json);
        if (null == json) {
            return null;
        }
        String imobContentStart = "<imob>";
        String imobContentEnd = "</imob>";
        int index = json.indexOf(imobContentStart);
        if (-1 != index) {
            json = json.replace(imobContentStart, "");
            json = json.replace(imobContentEnd, "");
        } else {
            json = null;
        }
        return json;
    }
    
    /**
     * Uses the platform default charset for both the input bytes and the returned String, unlike
     * decryptString, which reads gb2312.
     */
    public static String encryptString(String data) {
        return new String(AdCodec.encode(data.getBytes()));
    }
    
    public static String decryptString(String data) {
        try {
            // Any exception from AdCodec.decode or from the charset lookup is logged and turned
            // into a null result.
            return new String(AdCodec.decode(data), "gb2312");
        } catch (Exception e) {
            GifFrame.logDebug("AdUtils", "decode String error.");    
        }   
        return null;
    }
    
    /**
     * getString throws when a key is absent, so every key read here must be present, including
     * those whose values are discarded, such as tc, h, w, og, dc, bc and re. Any failure makes the
     * whole result null rather than partly filled.
     */
    public static AdResponse parseAdResponse(String json) {
        AdResponse response = new AdResponse();
        try {
            JSONObject root = new JSONObject(json);
            response.adContent = root.getString("ad");
            response.background = root.getString("bg");
            root.getString("tc");
            response.type = root.getString("t");
            response.extra = root.getString("x"); 
            root.getString("h");
            root.getString("w");
            
            response.placementId = root.getString("pi");
            root.getString("og");
            response.mimeType = root.getString("mt");
            // The one-argument URLDecoder.decode uses the platform default charset, unlike
            // urlDecode, which uses UTF-8.
            response.url = URLDecoder.decode(root.getString("u"));
            root.getString("dc");
            root.getString("bc");
            String title = root.getString("ti");
            // Example: "[glow]Sale[/glow]" becomes "Sale" with glow true. A title with only
            // "[/glow]" keeps that tag and leaves glow false.
            if (!isEmpty(title) && title.indexOf("[glow]") != -1) {
                title = title.replace("[glow]", "");
                title = title.replace("[/glow]", "");
                response.glow = true;
            }
            response.title = (title == null ? "" : title);
            root.getString("re");
            response.color = root.getString("co");
            response.action = root.getString("ac");  
            
            // optJSONObject returns null when dt is absent or is not an object, and actions then
            // stays null. Inside dt, con is required, while each channel object is optional.
            if (null != root.optJSONObject("dt")) {
                JSONObject action = root.getJSONObject("dt");
                if (null != action) {
                    AdActions adAction = new AdActions();
                    adAction.setContent(action.getString("con"));
                    JSONObject browser = action.optJSONObject("browser");
                    if (null != browser) {
                        adAction.setBrowserUrl(urlDecode(browser.getString("url")));
                    }
                    JSONObject sms = action.optJSONObject("sms");
                    if (null != sms) {
                        adAction.setSmsUrl(urlDecode(sms.getString("url")));
                    }
                    JSONObject call = action.optJSONObject("call");
                    if (null != call) {
                        adAction.setCallUrl(urlDecode(call.getString("url")));
                    }
                    JSONObject download = action.optJSONObject("download");
                    if (null != download) {
                        adAction.setDownloadUrl(urlDecode(download.getString("url")));
                    }
                    JSONObject email = action.optJSONObject("email");
                    if (null != email) {
                        adAction.setEmailUrl(urlDecode(email.getString("url")));
                    }
                    JSONObject gps = action.optJSONObject("gps");
                    if (null != gps) {
                        adAction.setGpsUrl(urlDecode(gps.getString("url")));
                    }
                    JSONObject video = action.optJSONObject("video");
                    if (null != video) {
                        adAction.setVideoUrl(urlDecode(video.getString("url")));
                    }
                    response.actions = adAction;
                }	            
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        } 
		return response;
	}
    
	/**
	 * Returns an empty string if UTF-8 is reported as unsupported; urlDecode below does the same.
	 */
	private static String urlEncode(String url) {
		try {
			return URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return "";
	}

	private static String urlDecode(String url) {
		try {
			return URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return "";
	}
	
	/**
	 * whereClause is passed to SQLite as it is, with no bind arguments, and a null clause removes
	 * every row. Returns the number of rows deleted.
	 */
	public final int deleteAds(String whereClause) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        GifFrame.logDebug("DBUtils", "delete json where clause is " + whereClause);
        return db.delete("ad", whereClause, null);
    }

    public final long insertAd(ContentValues initialValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values;
        // The values are copied so that the timestamp defaults added below do not change the
        // caller's ContentValues.
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // One timestamp serves both columns, so a new row has created equal to modified unless the
        // caller supplied either one.
        Long now = Long.valueOf(System.currentTimeMillis());
        if (values.containsKey("created") == false) {
            values.put("created", now);
        }
        if (values.containsKey("modified") == false) {
            values.put("modified", now);
        }
        GifFrame.logDebug("DBUtils", "insert json.");
        // SQLiteDatabase.insert returns -1 on failure instead of throwing.
        long rowId = db.insert("ad", null, values);
        return rowId;
    }

    /**
     * 返回最新一条广告：[0]为解码后的内容，[1]为行id；没有数据时返回null
     */
    public final String[] queryLatestAd() {
    	Cursor c = null;
    	String[] result = null;
    	SQLiteDatabase db = null;
    	try {
    		String[] projection = new String[] {"_id", "ad"};
    		db = dbHelper.getReadableDatabase();
    		// Sorting by modified DESC and reading only the first row picks the most recently
    		// modified ad. result[0] can still be null when the stored text lacks an <imob> tag or
    		// fails to decode.
    		String orderBy = "modified DESC";
    		GifFrame.logDebug("DBUtils", "query json.");
    		c = db.query("ad", projection, null, null, null, null, orderBy);
    		if (null != c) {                
    			if (c.moveToFirst()) {
    				result = new String[2];
    				// Column indexes follow the projection: 1 is ad and 0 is _id.
    				result[0] = extractImobContent(c.getString(1));
    				result[1] = String.valueOf(c.getLong(0));
    			}
    		}
    	} finally {
            // The cursor is closed even if the query or the decoding throws; the database handle
            // is left open.
            if (null != c) {
                c.close();
            }
        }
        return result;
    }    
}
