/*
 * Parses a server reply into one ad's ids, actions and action sequence, and works out a download
 * file name for its apk. create returns null unless parse succeeds, so every instance it hands out
 * has its plan and material ids set. Only the first entry of ad_list is used.
 */
package cn.obtevel.android.ad;

import android.content.Context;

import cn.obtevel.android.ad.log.Utils;
import cn.obtevel.android.download.ProxyHelper;
import org.json.JSONObject;
import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class AdResponse {
	private Context context = null;
	private String adId = null;
	private int planId = -1;
	private int matId = -1;
	private ArrayList actions = null;
	private ActionSequence sequence = null;

	private AdResponse(Context context) {
		this.context = context;
	}

	static Context contextOf(AdResponse response) {
		return response.context;
	}

	public static AdResponse create(Context context, JSONObject data) {
		AdResponse response = new AdResponse(context);
		return !response.parse(data) ? null : response;
	}

	static String fileNameOf(AdResponse response, String url, String fallback) {
		return response.resolveFileName(url, fallback);
	}

	// Takes the apk name from the URL, a redirect target or Content-Disposition; else the encoded fallback.
	private String resolveFileName(String url, String fallback) {
		String fileName = "";

		try {
			URL parsedUrl = new URL(url);
			String path = parsedUrl.getPath();
			fileName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".apk"));
		} catch (Exception e) {
			;
		}

		if (fileName.length() <= 0) {
			try {
				URL requestUrl = new URL(url);
				HttpURLConnection connection;
				Proxy proxy = ProxyHelper.getProxy(this.context);
				if (proxy != null) {
					connection = (HttpURLConnection) requestUrl.openConnection(proxy);
				} else {
					connection = (HttpURLConnection) requestUrl.openConnection();
				}

				// Redirects are not followed, so a 3xx reply's Location header can be read. HEAD
				// asks for headers only.
				connection.setInstanceFollowRedirects(false);
				connection.setRequestMethod("HEAD");
				int responseCode = connection.getResponseCode();
				String header;
				// Only codes 301 to 399 count as redirects. Any other code, 200 included, falls to
				// Content-Disposition.
				if (responseCode > 300 && responseCode < 400) {
					header = connection.getHeaderField("Location");
					header = (new URL(header)).getPath();
					fileName = header.substring(header.lastIndexOf("/") + 1, header.lastIndexOf(".apk"));
				} else {
					header = connection.getHeaderField("Content-Disposition");
					if (header != null) {
						// Skips the 9 characters of "filename=", so "attachment; filename=app.apk"
						// gives "app". A quoted value keeps its opening quote.
						fileName = header.substring(header.lastIndexOf("filename=") + 9, header.lastIndexOf(".apk"));
					}
				}
			} catch (Exception e) {
				// Network or parse failures leave the name empty, so the fallback applies.
				;
			}
		}

		if (fileName.length() <= 0) {
			// Uses the one-argument encode, which applies the platform default charset.
			fileName = URLEncoder.encode(fallback);
		}

		return fileName;
	}

	/**
	 * Succeeds only for ret_code 200 with a non-empty ad_list whose first object is non-empty.
	 * Missing keys throw JSONException, which is logged and gives false.
	 */
	private boolean parse(JSONObject data) {
		boolean parsed = false;

		try {
			if (data.getInt("ret_code") == 200) {
				JSONArray adList = data.getJSONObject("ret_data").getJSONArray("ad_list");

				if (adList != null && adList.length() > 0) {
					JSONObject ad = adList.getJSONObject(0);

					if (ad != null && ad.length() > 0) {
						this.planId = ad.getInt("plan_id");

						this.matId = ad.getInt("mat_id");

						// adId is "plan,mat"; for example, plan 12 and material 7 give "12,7".
						this.adId = (new StringBuilder(String.valueOf(this.planId))).append(",").append(this.matId)
								.toString();

						Utils.logVerbose(this, (new StringBuilder("\u5E7F\u544AID:")).append(this.adId).toString());

						this.actions = new ArrayList();
						// The action gets its own copy of the ad object, made by reparsing its
						// string, while the sequence receives the original.
						AdAction action = new AdAction(this, new org.json.JSONObject(ad.toString()));
						this.actions.add(action);
						this.sequence = new ActionSequence(this, ad);
						parsed = true;
					}
				}
			}
		} catch (Exception e) {
			Utils.logThrowable(e);
		}

		return parsed;
	}

	public final Context getContext() {
		return this.context;
	}

	protected final String getAdId() {
		return this.adId;
	}

	/**
	 * Null before a successful parse; after it, a list of exactly one action.
	 */
	protected final ArrayList<AdAction> getActions() {
		return this.actions;
	}

	protected final ActionSequence getSequence() {
		return this.sequence;
	}

	protected final int getPlanId() {
		return this.planId;
	}

	protected final int getMatId() {
		return this.matId;
	}
}
