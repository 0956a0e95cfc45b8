/*
 * Holds the three server calls of phone binding: sending the code, checking it, and unbinding.
 * Each one needs a non-blank username from AccountManager2 and otherwise sends nothing. The first
 * two block and return the raw reply text or null, so callers run them on worker threads, while
 * unbind runs through AsyncTaskRunner and reports through callbacks. All three target
 * AppConfig.smsUrl.
 */
package com.allavel.user.sms;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.allavel.common.ActivationHelper;
import com.allavel.common.AppConfig;
import com.allavel.common.CodecUtil;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.user.AccountManager2;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class SmsBindService {

	private static String TAG = "BindSmsService";

	/**
	 * Created eagerly when the class loads, and getInstance returns this one object.
	 */
	private static SmsBindService instance = new SmsBindService();

	public static SmsBindService getInstance() {
		return instance;
	}

	/**
	 * 创建短信验证请求。
	 * 
	 * @param parent
	 *            用于获取设备信息的Activity
	 * @param phone
	 *            要绑定的手机号。
	 * @return 返回服务器响应，失败时返回NULL。
	 */
	public static String sendBindSms(Activity parent, String phone) {
		String result = null;
		AccountManager2 sessonManager = AccountManager2.getInstance();
		String userName = sessonManager.getUsername();

		if (userName != null && userName.trim().length() != 0) {
			TelephonyManager telManager = ((TelephonyManager) parent
					.getSystemService(Context.TELEPHONY_SERVICE));
			// When the device ID is null or blank, the current time in milliseconds is sent in its
			// place, so the deviceid field is never empty.
			String deviceParam = telManager.getDeviceId();
			if (deviceParam == null || deviceParam.trim().length() == 0) {
				deviceParam = String.valueOf(System.currentTimeMillis());
			}
			
			String macParam = "";
			try {
				WifiManager wifiManager = ((WifiManager) parent
						.getSystemService(Context.WIFI_SERVICE));
				// Any exception from the Wi-Fi lookup is caught, and the request still goes out
				// with the initial mac value.
				macParam = wifiManager.getConnectionInfo().getMacAddress();
			} catch(Exception e) {
				
			}
			
			try {
				JSONObject params = new JSONObject();
				params.put("username",
						(Object) CodecUtil.urlEncode(userName, "gbk"));
				params.put("deviceid", (Object) deviceParam);
				params.put("mac", (Object) macParam);
				params.put("platform", (Object) "android");
				params.put("phone", (Object) phone); // 电话号码
				params.put("uuid", (Object) ActivationHelper.readUuid(parent));
				params.put("currenttime", System.currentTimeMillis());

				String data = params.toString();
				// The key is computed from the same string that is posted, so every field must be
				// in place before this line.
				String key = CodecUtil.getSignedUrl(parent, data);
				String url = AppConfig.smsUrl + "?method=send&key=" + key;

				result = HttpUtil.postText(url, data);
			} catch (Exception e) {
				// Any failure while building or posting sets the result to null, the same as the
				// no-username case.
				Logger.verbose(TAG, "----> sendBindSms error" + e.getMessage());
				result = null;
			}
		}

		return result;
	}

	/**
	 * 创建检验验证码请求
	 * 
	 * @param phone
	 *            关联的手机号
	 * @param captcha
	 *            验证码
	 * @return 返回服务器响应，失败时返回NULL。
	 */
	public static String examineCaptcha(String phone, String captcha) {
		String ret = null;
		AccountManager2 sessonManager = AccountManager2.getInstance();
		String userName = sessonManager.getUsername();

		if (userName != null && userName.trim().length() != 0) {
			try {
				Map<String, Object> params = new HashMap<String, Object>();

				// Unlike sendBindSms, the method goes in the form fields rather than the query
				// string, and no key is sent.
				params.put("method", "examine");

				params.put("username", CodecUtil.urlEncode(userName, "gbk"));
				params.put("phone", phone); // 电话号码
				params.put("captcha", captcha); // 验证码

				ret = HttpUtil.postForm(AppConfig.smsUrl, params);
			} catch (Exception e) {
			}
		}

		return ret;
	}

	/**
	 * 解除绑定号码
	 * 
	 * @param phone
	 *            要解除的号码
	 * @param handler
	 *            解除后的回调
	 */
	public final void unbind(Context parent, String phone, Handler handler) {
		AccountManager2 userSession = AccountManager2.getInstance();
		String username = userSession.getUsername();
		// Without a username nothing runs, and the handler is never notified.
		if (username == null || username.trim().length() == 0)
			return;

		// The runner is given the progress message, the task and both callbacks before execute
		// starts it.
		AsyncTaskRunner executer = new AsyncTaskRunner(parent);
		executer.setMessage("\u89e3\u7ed1\u4e2d\uff0c\u8bf7\u7a0d\u7b49\u2026");
		executer.setTask(new UnbindTask(this, username, phone));

		executer.setOnResultListener(new UnbindResultCallback(this,
				userSession, handler));
		executer.setOnErrorListener(new UnbindErrorCallback(this));

		executer.execute();
	}

}
