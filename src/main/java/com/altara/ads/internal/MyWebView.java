/*
 * Shows an ad in a WebView. loadAdUrl fetches the ad page with Apache HttpClient on the calling
 * thread and copies cookies between the platform CookieManager and the request. It reports each
 * outcome to the shared Handler as a Message, then posts the HTML load to that Handler. onMeasure
 * sizes the view from the AdSize given at construction and reads screen metrics through the
 * Activity set by setAdActivity.
 */
package com.altara.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.altara.ads.AdSize;
import com.altara.ads.AdView;

import java.net.URL;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class MyWebView extends WebView {
	/**
	 * Null until setAdActivity is called; finishIt does nothing while it is null, and onMeasure
	 * passes it to the AdUtil sizing helpers.
	 */
	private Activity activity;
	private String adUrl;
	private Handler handler;
	private AdSize adSize;
	private AdView adView;

	private int mode;

	public MyWebView(Context context, Handler handler) {
		super(context);
		adSize = null;
		this.handler = handler;
		this.mode = 2;
		configure();

	}

	public MyWebView(Context context, AdSize iAdSize, Handler handler) {
		super(context);

		adSize = iAdSize;
		this.handler = handler;
		this.mode = 1;
		configure();

	}

	/**
	 * Shared by both constructors: transparent background, no scroll bars and JavaScript enabled
	 * for the ad markup.
	 */
	private void configure() {
		setBackgroundColor(Color.TRANSPARENT);
		AdUtil.setUserAgent(this);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);

		getSettings().setJavaScriptEnabled(true);
		clearHistory();
		clearFormData();
		this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

	}

	public final void finishIt() {
		if (activity != null)
			activity.finish();
	}

	public final Activity getAdActivity() {
		return activity;
	}

	public final String getAdUrl() {
		return adUrl;
	}

	/**
	 * Performs a blocking HTTP request on the calling thread. A non-200 status sends what 3 and
	 * any exception sends what 2. On 200 a refresh message goes out first, followed by what 1 or
	 * 4, so a failure after that point adds a what 2.
	 */
	public final void loadAdUrl(String adURI) {
		DefaultHttpClient defaultHttpClient = null;
		try {
			try {
				AdUtil.log("-->adLoadHtmlByHC begin.");

				URL paramhttpUrl = new URL(adURI);
				String host = paramhttpUrl.getHost();

				// add cookies
				CookieStore cookieStore = new BasicCookieStore();
				HttpContext localContext = new BasicHttpContext();
				localContext
						.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

				// createInstance must run before the later CookieSyncManager.getInstance() call,
				// which throws if no instance exists.
				CookieSyncManager.createInstance(getContext());
				CookieManager cookieManager = CookieManager.getInstance();
				String cookie_old = CookieManager.getInstance().getCookie(adURI);
				AdUtil.log("-->cookie_old:" + cookie_old);
				if (cookie_old != null && cookie_old.length() > 0) {
					// Example: "a=1; b=x=y; c" gives a → "1", b → "x=y" (the split limit of 2
					// keeps later '=' in the value) and c → "". Names are trimmed but values are
					// not.
					String[] cookielist = cookie_old.split(";");
					for (int i = 0; i < cookielist.length; i++) {
						String[] cl = cookielist[i].split("=", 2);
						BasicClientCookie cci = new BasicClientCookie(cl[0].trim(),
								cl.length > 1 ? cl[1] : "");
						cci.setDomain(host);
						cookieStore.addCookie(cci);
					}
				}

				HttpGet httpRequest = new HttpGet(adURI);

				defaultHttpClient = new DefaultHttpClient();

				defaultHttpClient
						.addResponseInterceptor(new WebViewResponseInterceptor(this));
				HttpResponse httpResponse;

				httpResponse = defaultHttpClient.execute(httpRequest, localContext);

				int res_code = httpResponse.getStatusLine().getStatusCode();
				AdUtil.log("-->res_code:" + res_code);
				if (res_code == HttpStatus.SC_OK) {
					Header header_status = httpResponse
							.getFirstHeader("banner");
					Header header_refresh = httpResponse
							.getFirstHeader("adrefresh");

					// The store now also holds any cookies the server set, and all of them are
					// written back to CookieManager under the host so later WebView loads send
					// them.
					List<Cookie> cookies = cookieStore.getCookies();
					for (int i = 0; i < cookies.size(); i++) {
						String cookieString = cookies.get(i).getName() + "="
								+ cookies.get(i).getValue() + "; domain="
								+ cookies.get(i).getDomain();
						cookieManager.setCookie(host, cookieString);
					}
					CookieSyncManager.getInstance().sync();

					// Example: an adrefresh header of "30" sends what 8 with arg1 30. A missing,
					// null or non-numeric header gives 0 and sends what 9 instead.
					int refreshTime = 0;
					if (header_refresh == null) {
						refreshTime = 0;
					} else {
						try {
							if (header_refresh.getValue() != null) {
								refreshTime = Integer.parseInt(header_refresh
										.getValue());
							} else {
								refreshTime = 0;
							}

						} catch (Exception e) {
							refreshTime = 0;
						}

					}
					if (refreshTime != 0) {
						AdUtil.log("-->refresh after " + refreshTime);
						Message m = Message.obtain();
						m.what = 8;
						m.arg1 = refreshTime;
						handler.sendMessage(m);
					} else {
						AdUtil.log("-->refresh not " + refreshTime);
						Message m = Message.obtain();
						m.what = 9;
						m.arg1 = refreshTime;
						handler.sendMessage(m);
					}

					if (header_status != null) {
						AdUtil.log("-->Fill status"
								+ header_status.getValue());
					} else {
						AdUtil.log("-->Fill status" + "null");
					}
					// Only a banner header equal to "false", in any case, counts as no fill. Any
					// other value, or no header at all, falls through to reading the body.
					if (header_status != null
							&& header_status.getValue().equalsIgnoreCase("false")) {
						AdUtil.log("-->no fill");
						Message m = Message.obtain();
						m.what = 1;
						handler.sendMessage(m);
					} else {
						String html = EntityUtils.toString(httpResponse.getEntity(),
								"utf-8");
						AdUtil.log("-->httpUrl:" + adURI);
						AdUtil.log("-->html:" + html);

						Message m = Message.obtain();
						m.what = 4;
						handler.sendMessage(m);
						// a web view is driven from its own thread only
						handler.post(() -> loadDataWithBaseURL(adURI, html, "text/html", "utf-8",
								null));
					}

					AdUtil.log("-->adLoadHtmlByHC end.");
				} else {
					Message m = Message.obtain();
					m.what = 3;
					handler.sendMessage(m);

				}
			} catch (Exception e) {
				e.printStackTrace();
				AdUtil.log("-->adLoadHtmlByHC error:" + e.toString());
				Message m = Message.obtain();
				m.what = 2;
				handler.sendMessage(m);
			} finally {
				// Runs on every path, so the client's connections are released even after an
				// error.
				if (defaultHttpClient != null) {
					defaultHttpClient.getConnectionManager().shutdown();
				}
			}
		} catch (Exception e) {
			AdUtil.log("An error occurred while loading a adURL in AdWebView:",
					adURI);
		}

	}

	/**
	 * Skips the network and posts the supplied HTML for loading, with adURI as its base URL so
	 * relative links resolve against that address.
	 */
	public final void loadAdUrl(String adURI, String adHtml) {
		try {
			handler.post(() -> loadDataWithBaseURL(adURI, adHtml, "text/html", "utf-8", null));

		} catch (Exception e) {
			AdUtil.log("An error occurred while loading a adURL in AdWebView:",
					adURI);
		}
	}

	public final void loadUrl(String url) {
		try {
			super.loadUrl(url);
		} catch (Exception e) {
			AdUtil.log("An error occurred while loading a URL in AdWebView:",
					url);
		}
	}

	/**
	 * Falls back to WebView's own measuring in the layout editor or when no AdSize is set.
	 * Otherwise the ad gets its own size or a screen-scaled size, or is hidden when there is too
	 * little space.
	 */
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d("UMADS", "onMeasure");
		if (isInEditMode()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			if (adSize == null) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			} else {
				int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
				int widthSize = MeasureSpec.getSize(widthMeasureSpec);
				int widthMeasureHeight = MeasureSpec.getMode(heightMeasureSpec);
				int heightSize = MeasureSpec.getSize(heightMeasureSpec);

				if (widthSize >= adSize.getWidth()
						&& heightSize >= adSize.getHeight()) {
					// The square 300x300 and 150x150 sizes keep their own dimensions instead of
					// being scaled to the screen.
					if ((adSize.getHeight() == 300 && adSize.getWidth() == 300)
							|| (adSize.getHeight() == 150 && adSize.getWidth() == 150)) {
						int height = AdUtil.GetRealLength(activity,
								adSize.getHeight());
						int width = AdUtil.GetRealLength(activity,
								adSize.getWidth());
						Log.d("UMADS", "iAdSize.getHeight() realHeight"
								+ height);
						Log.d("UMADS", "iAdSize.getHeight() realWidth" + width);

						this.setMeasuredDimension(width, height);
					} else {
						int iScaledWidth;
						int iScaledHeight;
						Rect bounds = AdUtil.GetScreenRect(activity);
						// The shorter screen side becomes the width, so the size matches in
						// portrait and landscape. Example: a 480x800 screen and a 320x50 ad give
						// 480 by 480*50/320 = 75 before GetRealLength, and integer division drops
						// any remainder.
						if (bounds.width() > bounds.height())
							iScaledWidth = bounds.height();
						else
							iScaledWidth = bounds.width();
						iScaledHeight = (iScaledWidth * adSize.getHeight())
								/ adSize.getWidth();
						int height = AdUtil.GetRealLength(activity,
								iScaledHeight);
						int width = AdUtil.GetRealLength(activity,
								iScaledWidth);

						this.setMeasuredDimension(width, height);
					}

				} else {
					AdUtil.log("Not enough space to show ad! Wants: <"
							+ adSize.getWidth() + ", " + adSize.getHeight()
							+ ">, Has: <" + widthSize + ", " + heightSize
							+ ">");

					// Hidden and measured 0x0 when either raw spec size is smaller than the ad;
					// the spec modes are not consulted.
					setVisibility(View.GONE);

					this.setMeasuredDimension(0, 0);

				}
			}

		}
	}

	public final void setAdActivity(Activity adActivity) {
		activity = adActivity;
	}

	public final void setAdView(AdView adV) {
		adView = adV;

	}

}
