package com.altara.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.altara.ads.internal.AdContext;
import com.altara.ads.internal.AdUtil;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class AdFullScreenView implements WebViewLoadListener {

	String html; 
	public static AdListener adListener;
	public static AdRequest adRequest;	
	String httpUrl;
	AdSize adSize;
	Activity activity;
	Handler handler = new Handler();
	int adRefreshTime = 10; 
	// 存放请求参数
	HashMap params = new HashMap();
	

	public AdFullScreenView(String PUBLISH_ID, String AD_ID) {
		params.put("AD_ID", AD_ID);
		params.put("PUBLISH_ID", PUBLISH_ID);
	}



	final boolean testNetwork(final Activity activity) {
	       // 发送的数据
	       String adReqParaString = "";
	        if (adRequest != null) {
	        	adReqParaString = adRequest.getAdReqParaString();
	        }
	        AdContext adContext = new AdContext(activity);
	        adContext.setAdSize(adSize);
	        adContext.setPublishId(params.get("PUBLISH_ID").toString());
	        adContext.setAdId(params.get("AD_ID").toString());
	        String baseUrl = adContext.getFullScreenAdReqBaseUrl();
			if (adReqParaString != null && adReqParaString.length() > 0) {
				httpUrl = baseUrl + "&" + adReqParaString;
			}else{
				httpUrl = baseUrl ;
			}
			String ad_orientation="1";
			Configuration cf = activity.getResources().getConfiguration();
			int ori = cf.orientation;
			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				//横屏
				ad_orientation="1"; 
			} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
				//竖屏
				ad_orientation="0";  
			} 
			httpUrl = httpUrl + "&ad_orientation="+ad_orientation;
			HttpClient httpClient = null;

	         try {
	        	String hostname = new URL(httpUrl).getHost();
	             CookieStore cookieStore = new BasicCookieStore();
	            HttpContext localContext = new BasicHttpContext();
	            localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
	            CookieSyncManager.createInstance(this.activity);
	            CookieManager cookieManager =  CookieManager.getInstance();
	            String cookie_old = cookieManager.getCookie(httpUrl);
	            AdUtil.log("httpUrl:"+httpUrl);
	            AdUtil.log("-->cookie_old:"+cookie_old);
	            // 将WebView中已有的cookie带入请求
	            if(cookie_old != null && cookie_old.length()>0){
	                String[] cts = cookie_old.split(";");
	            	for(int i =0;i<cts.length;i++){
	            		String[] ct = cts[i].split("=", 2);
	            		BasicClientCookie forUrlCookie =  new BasicClientCookie(ct[0], ct[1]);
	            		forUrlCookie.setDomain(hostname);
	            		cookieStore.addCookie(forUrlCookie);
	            	}
	            }
	            HttpGet httpGet = new  HttpGet(httpUrl);
	            httpClient = new DefaultHttpClient();
	            ((AbstractHttpClient) httpClient).addResponseInterceptor(new ResponseInterceptor(this));
	            HttpResponse res = httpClient.execute(httpGet,localContext);
	            int res_code = res.getStatusLine().getStatusCode();
	            AdUtil.log("-->res_code:"+res_code);
	            if(res_code == 200){
	            	Header bannerHeader = res.getFirstHeader("banner");
	            	Header refreshHeader = res.getFirstHeader("adrefresh");
	            	if (refreshHeader != null ) {
						try {
							adRefreshTime = Integer.parseInt(refreshHeader.getValue());
						} catch (Exception e) {
							AdUtil.log("-->adRefreshTime is Invalid.");
						}
					}
	            	List<Cookie> cookies = cookieStore.getCookies();
	            	for(int i=0;i<cookies.size();i++){
	            		cookieManager.setCookie(hostname, cookies.get(i).getName()+"="+cookies.get(i).getValue()+";"+" domain="+cookies.get(i).getDomain());
	            	}
	            	CookieSyncManager.getInstance().sync();
	            	boolean isBanner = true;
	            	if (bannerHeader != null && bannerHeader.getValue().equalsIgnoreCase("false")) {
	            		isBanner = false;
					}
	            	if (!isBanner) {
	            		AdUtil.log("-->no fill");
	            		return false;
					}
	            	String content = EntityUtils.toString(res.getEntity(), "utf-8");
	            	AdUtil.log("html" + content);
	            	html = content;
	            	if (html == null || html.length()<=0) {
						return false;
					}
	            	return true;
	            }else{
	            	return false;
	            }
	        } catch (Exception e) {
	           e.printStackTrace();
	           AdUtil.log("-->NetWorkTest error:"+e.toString());
	           return false;
	        }finally{
	           if(httpClient != null){
	              httpClient.getConnectionManager().shutdown();
	           }
	        }
	}

	// 打开全屏广告页面
	void startFullScreenActivity(Activity activity) {
		Intent intent = new Intent(activity, AdFullScreenActivity.class);
		intent.putExtra("httpUrl", httpUrl);
		intent.putExtra("htmlContnet", html);
		intent.putExtra("w", adSize.getWidth());
		intent.putExtra("h", adSize.getHeight());
		intent.putExtra("adId", params.get("AD_ID").toString());
		intent.putExtra("unitId", params.get("PUBLISH_ID").toString());
		intent.putExtra("adRefreshTime", adRefreshTime);
		activity.startActivity(intent);
	}

	public void ShowAd(Activity activity, AdListener adListener,
			AdRequest adRequest) {

		AdFullScreenView.adListener = adListener;

		this.activity =  activity;
		this.adRequest = adRequest;

		Rect frame = AdUtil.GetScreenRect(this.activity);
		int width=frame.width();
		int height=frame.height();
		adSize = new AdSize(width, height );
		new ViewCheckThread(this).start();
	}

	
	@Override
	public void onViewLoadFinshed() {
		
	}


	static void showFullScreenAd(AdFullScreenView view, Activity activity) {
		view.startFullScreenActivity(activity);
	}
}
