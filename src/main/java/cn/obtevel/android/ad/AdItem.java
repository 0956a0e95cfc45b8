package cn.obtevel.android.ad;

import cn.obtevel.android.ad.log.Utils;
import org.json.JSONObject;

/**
 * One resource of an ad: its type (banner image, text, text with icon, web page), where its
 * image or page is, its text and colours; ResourceLoader fills in the loaded image or web view.
 * The name is the md5 of the url, the key the loader files its downloads under.
 */
public final class AdItem {
	private String name;
	private String url;
	private String resourceType;
	private int viewType;
	private String text;
	private String textColor;
	private String backgroundColor;
	private int size;
	private byte[] imageData;
	private AdWebView webView;

	AdItem(AdResponse response, JSONObject data) {
		this.url = data.optString("res_url", null);
		this.name = this.url == null ? data.optString("mat_id") : Utils.md5(this.url);
		this.resourceType = data.optString("res_type", "banner");
		this.text = data.optString("text", null);
		this.textColor = data.optString("text_color", "#ffffff");
		this.backgroundColor = data.optString("bg_color", "#000000");
		this.size = data.optInt("size", 100);
	}

	final String getName() {
		return this.name;
	}

	final String getUrl() {
		return this.url;
	}

	final String getResourceType() {
		return this.resourceType;
	}

	/** 1 when the image is animated (a gif), shown by BitmapViewer; 0 for a still image. */
	final int getViewType() {
		return this.viewType;
	}

	final void setAnimated(int animated) {
		this.viewType = animated;
	}

	final String getText() {
		return this.text;
	}

	final String getTextColor() {
		return this.textColor;
	}

	final void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	final String getBackgroundColor() {
		return this.backgroundColor;
	}

	final void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	final int getSize() {
		return this.size;
	}

	final void setSize(int size) {
		this.size = size;
	}

	final byte[] getImageData() {
		return this.imageData;
	}

	final void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	final AdWebView getWebView() {
		return this.webView;
	}

	final void setWebView(AdWebView webView) {
		this.webView = webView;
	}
}
