/*
 * A WebView that builds a query URL when inflated and loads it with JavaScript enabled. The URL is
 * built from the app's KS_EXCHANGE_APPKEY manifest meta-data, three XML attributes (categorys,
 * bgColor, tColor) read from the app's own resource namespace, a partner string resource and the
 * package name. Any failure while building the URL, such as missing meta-data or a missing
 * attribute, is caught in the constructor, and the view then stays empty.
 */
package com.allavel.exchange;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import com.allavel.StringIds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The String colour and category fields are only stored and read back through their getters;
 * nothing here applies them to the WebView.
 */
public class ExchangeView extends WebView{
	private String TAG = "ExchangeView";
	//背景颜色
	private String backgroundColor = "";
	//字体颜色
	private String textColor = "";
	//分类
	private String categorys = "";
	/**
	 * Inflation from XML lands here and passes a default style of 0 to the three-argument
	 * constructor.
	 */
	public ExchangeView(Context context, AttributeSet attr){
		this(context, attr, 0);
	}
	public ExchangeView(Context context, AttributeSet attr, int defStyle){
		super(context, attr, defStyle);
		try {
			PackageManager pkgManager = context.getPackageManager();
			ApplicationInfo appInfo = null;
			try {
				appInfo = pkgManager.getApplicationInfo(
						context.getPackageName(),
						PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e){
				// Only the stack trace is printed here, so appInfo stays null and the next
				// metaData read throws; the outer catch then skips loading.
				e.printStackTrace();
			}

			// 读取KS_EXCHANGE_APPKEY字段
			String key = "KS_EXCHANGE_APPKEY";
			String appkey = appInfo.metaData.getString(key);
			String uri = "http://schemas.android.com/apk/res/"+context.getPackageName();
			//读取categorys字段
			String categorysNode="categorys";
			// This local shadows the field, so the field keeps its value; categorys is used only
			// for the {c} parameter.
			String categorys = attr.getAttributeValue(uri,categorysNode);
			//读取bc字段
			String bcNode="bgColor";
			// A missing bgColor or tColor gives null, and replaceAll(null, ...) throws, which
			// aborts the whole load.
			String bgColor = attr.getAttributeValue(uri,bcNode);
			//读取tc字段
			String tcNode="tColor";
			String tColor = attr.getAttributeValue(uri,tcNode);
			
			String url = "http://www.appexchange.example/webservice/exchange.jsp?"+
			"appkey={appkey}&tc={tc}&bc={bc}&c={c}&partner={partner}&packagename={packagename}";
			// Each placeholder is replaced once in turn. A null appkey encodes to null, which
			// StringBuffer.append writes as the text "null".
			url = replaceAll(url,"{appkey}",urlEncode(appkey));
			// The '#' is stripped before encoding, so "#FF0000" is sent as bc=FF0000.
			url = replaceAll(url,"{bc}",urlEncode(replaceAll(bgColor,"#","")));
			url = replaceAll(url,"{tc}",urlEncode(replaceAll(tColor,"#","")));
			url = replaceAll(url,"{c}",urlEncode(categorys));
			// The partner and package name are inserted without URL encoding.
			url = replaceAll(url,"{partner}",context.getString(StringIds.al));
			url = replaceAll(url,"{packagename}",context.getPackageName());
			Log.v(TAG, "url = "+url);
			// An int is passed here, so this reaches WebView's int overload and not the String
			// setter below.
			setBackgroundColor(android.R.color.background_dark);
			setTextColor(tColor);
			getSettings().setJavaScriptEnabled(true);
			getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			loadUrl(url);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Replaces every literal occurrence of oldS, scanning left to right with no regex and no
	 * overlaps. For example, replaceAll("a#b#", "#", "") gives "ab". oldS must be non-empty, or
	 * the loop never advances.
	 */
	private static String replaceAll(String str, String oldS, String newS){
		StringBuffer sb = new StringBuffer();
		int idx = str.indexOf(oldS);
		while (idx >= 0){
			sb.append(str.substring(0, idx));
			sb.append(newS);
			str = str.substring(idx+oldS.length());
			idx = str.indexOf(oldS);
		}
		sb.append(str);
		return sb.toString();
	}
	
	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getCategorys() {
		return categorys;
	}

	public String getTextColor() {
		return textColor;
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setCategorys(String categorys) {
		this.categorys = categorys;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
	
	/**
	 * Returns null for null input. It also returns null if UTF-8 is unsupported, because that
	 * exception is swallowed.
	 */
	public String urlEncode(String str){
		String encodedStr = null;
		if (str != null){
			try {
				encodedStr = URLEncoder.encode(str,"UTF-8");
			} catch (UnsupportedEncodingException e){
			}
		}
		return encodedStr;
	}
}
