/*
 * Fetches one ad from the ad server with a form-encoded POST and parses its line-based key=value
 * reply. For image types it also downloads and decodes the picture, and it keeps everything in
 * static fields that the rest of the SDK reads through the getters. There are two sets of fields:
 * the current ad (address, imageUrl, phoneNumber, content, adType) and the save copies, which hold
 * the last ad that loaded fully. Each request first moves the current ad into the save copies and
 * clears it. A failed request, or a reply that fails validation, copies the save fields back, so
 * the getters keep returning the previous ad.
 */
package com.valronor.adsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

public final class AdLoader {
	private static String address = null;
	private static String imageUrl = null;
	private static String phoneNumber = null;
	private static String content = null;
	private static int adType = 0;
	/**
	 * Copies of the last ad that passed validation; they are copied back into the current fields
	 * whenever a request fails.
	 */
	private static String saveAddress = null;
	private static String saveImageUrl = null;
	private static String savePhoneNumber = null;
	private static String saveContent = null;
	/**
	 * Type of the ad held in the save copies; it becomes adType when a request fails.
	 */
	private static int defaultAdType = 0;
	private static boolean loaded = false;
	private static boolean imageLoaded = false;
	private static Bitmap image = null;
	private static int imageWidth = 0;
	private static int imageHeight = 0;
	/**
	 * Replaced by a fresh connection on every request, because one HttpURLConnection carries only
	 * one POST.
	 */
	private HttpURLConnection connection = null;

	public AdLoader() {
		openConnection2();
	}

	public static int getDefaultAdType() {
		return defaultAdType;
	}

	/**
	 * Appends "&key=value" only for values that are non-null and non-empty, and does not
	 * URL-encode them; key "s" with value "abc" adds "&s=abc". The first parameter is written
	 * directly as "ua=...", so the body never begins with '&'.
	 */
	private static void addParam(StringBuilder params, String key,
			String value) {
		if (value != null && value.length() > 0) {
			params.append("&").append(key).append("=").append(value);
		}
	}

	public static boolean isLoaded() {
		return loaded;
	}

	public static int getAdType() {
		return adType;
	}

	public static Bitmap getImage() {
		return image;
	}

	public static String getAddress() {
		return address;
	}

	public static String getPhoneNumber() {
		return phoneNumber;
	}

	public static String getContent() {
		return content;
	}

	/**
	 * Opens a POST connection to AdConfig.serverAddress, or to the built-in default when that is
	 * null, with 10-second connect and read timeouts. It then moves the current ad into the save
	 * fields and clears the current ones, so reply parsing starts from nulls. Any exception is
	 * swallowed, and it also skips that snapshot.
	 */
	private void openConnection2() {
		try {
			URL url;
			if (AdConfig.serverAddress != null) {
				url = new URL(AdConfig.serverAddress);
			} else {
				url = new URL("http://203.0.113.75:8888/mad_interface/SdkServlet");
			}
			this.connection = (HttpURLConnection) url.openConnection();
			this.connection.setRequestMethod("POST");
			this.connection.setDoOutput(true);
			this.connection.setConnectTimeout(10000);
			this.connection.setReadTimeout(10000);
			saveAddress = address;
			saveImageUrl = imageUrl;
			savePhoneNumber = phoneNumber;
			saveContent = content;
			address = null;
			imageUrl = null;
			phoneNumber = null;
			content = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Substitutes the bundled banner as a type-2 ad; AdConfig.bannerBitmap must be non-null, or
	 * getHeight throws.
	 */
	private static void applyDefaultAd() {
		defaultAdType = 2;
		image = AdConfig.bannerBitmap;
		imageHeight = AdConfig.bannerBitmap.getHeight();
		imageWidth = AdConfig.bannerBitmap.getWidth();
		saveAddress = "http://market.example";
	}

	/**
	 * Reads the whole image at imageUrl into memory in 2 KB chunks and decodes it. imageLoaded
	 * ends true only when decoding returns a bitmap, whose size is then recorded. A null imageUrl
	 * or any exception leaves imageLoaded false, and on an exception image keeps whatever it held
	 * before.
	 */
	private static void loadImage() {
		if (imageUrl == null) {
			imageLoaded = false;
			return;
		}
		InputStream is = null;
		URLConnection urlConnection = null;
		byte[] bt = new byte[2048];
		int count = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			urlConnection = new URL(imageUrl).openConnection();
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.connect();
			is = urlConnection.getInputStream();
			while (true) {
				count = is.read(bt);
				if (count <= 0) {
					break;
				}
				baos.write(bt, 0, count);
			}
			is.close();
			byte[] imageBytes = baos.toByteArray();
			image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			if (image != null) {
				imageWidth = image.getWidth();
				imageHeight = image.getHeight();
				imageLoaded = true;
			} else {
				imageWidth = 0;
				imageHeight = 0;
				imageLoaded = false;
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return;
			}
			return;
		} catch (Exception e2) {
			imageLoaded = false;
			if (is != null) {
				try {
					is.close();
				} catch (IOException e3) {
					e3.printStackTrace();
					return;
				}
				return;
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e4) {
					e4.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the device and publisher parameters, then reads the reply line by line until end of
	 * stream. The result is valid only for adType 1 to 4, and types 2 and 4 also need their image
	 * to load. On success the new ad becomes the saved one and autoRefresh is cleared. Otherwise
	 * the bundled banner becomes the default if autoRefresh is set, and the saved ad is restored.
	 */
	public final void requestAd() {
		BufferedWriter writer = null;
		BufferedReader in = null;
		// Cleared first, so an exception before end of stream leaves the call reporting no new ad.
		loaded = false;
		imageLoaded = false;
		Context context = BannerView.appContext;
		StringBuilder params = new StringBuilder();
		params.append("ua=").append(AdConfig.adRequest.getUserAgent());
		addParam(params, "i", AdConfig.adRequest.getImei());
		addParam(params, "s", AdConfig.publisherId);
		if (AdConfig.bannerReady) {
			addParam(params, "m", "true");
		} else {
			addParam(params, "m", "false");
		}
		addParam(params, "c", AdConfig.adRequest.getImsi());
		addParam(params, "x", AdConfig.adRequest.getMacAddress());
		addParam(params, "u", AdConfig.adRequest.getNetworkType());
		addParam(params, "y", AdConfig.adRequest.getPhoneModel());
		addParam(params, "vs", "V1.01.01.01_U02");
		if (AdConfig.displayModeIndex == 1) {
			addParam(params, "q", "true");
		} else {
			addParam(params, "q", "false");
		}
		addParam(params, "r", String.valueOf(AdConfig.adRequest.getScreenWidth()) + "*"
				+ AdConfig.adRequest.getScreenHeight());
		// The au value is the MD5 helper's hex string of a fixed key, the publisher id, the IMSI
		// and the MAC address joined by '$', passed through AdInitResponse.encode.
		addParam(params, "au", AdInitResponse.encode(Md5Util.md5(String.format("YOUR_AD_KEY$%s$%s$%s", AdConfig.publisherId, AdConfig.adRequest.getImsi(), AdConfig.adRequest.getMacAddress())).getBytes()));
		String requestString = params.toString();
		try {
			try {
				openConnection2();
				this.connection.setRequestProperty("Content-Length", Integer.toString(requestString.length()));
				this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream outputStream = this.connection.getOutputStream();
				writer = new BufferedWriter(new OutputStreamWriter(outputStream));
				writer.write(requestString);
				writer.close();
				in = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
				// Every non-empty line is tested for each key. A key's value runs from just after
				// the key to the end of the line, and later lines overwrite earlier values; the
				// line "adtype=2" sets adType to 2, and "adtype=x" sets it to 0.
				while (true) {
					String line = in.readLine();
					if (line != null) {
						if (line != null && !"".equals(line)) {
							int pos = line.indexOf("adtype=", 0);
							if (pos != -1) {
								int pos1 = pos + 7;
								try {
									adType = Integer.parseInt(line.substring(pos1, line.length()));
								} catch (Exception e) {
									adType = 0;
								}
							}
							int pos2 = line.indexOf("imgurl=", 0);
							if (pos2 != -1) {
								int pos12 = pos2 + 7;
								try {
									// The image URL and the address are URL-decoded as UTF-8,
									// while content and phone number are only trimmed.
									imageUrl = URLDecoder.decode(line.substring(pos12, line.length()), "utf-8").trim();
								} catch (Exception e2) {
									imageUrl = null;
								}
							}
							int pos3 = line.indexOf("content=", 0);
							if (pos3 != -1) {
								int pos13 = pos3 + "content=".length();
								try {
									content = line.substring(pos13, line.length()).trim();
								} catch (Exception e3) {
									content = null;
								}
							}
							int pos4 = line.indexOf("address=", 0);
							if (pos4 != -1) {
								int pos14 = pos4 + "address=".length();
								try {
									address = URLDecoder.decode(line.substring(pos14, line.length()), "utf-8").trim();
								} catch (Exception e4) {
									address = null;
								}
							}
							int pos5 = line.indexOf("phoneNumber=", 0);
							if (pos5 != -1) {
								int pos15 = pos5 + "phoneNumber=".length();
								try {
									phoneNumber = line.substring(pos15, line.length()).trim();
								} catch (Exception e5) {
									phoneNumber = null;
								}
							}
						}
					} else {
						loaded = true;
						this.connection.disconnect();
						in.close();
						// adType is never cleared before a request, so a reply without an adtype
						// line is judged by the previous value; a reply with adtype=5 fails here.
						if (adType <= 0 || adType > 4) {
							loaded = false;
						}
						if (loaded) {
							if (adType == 2 || adType == 4) {
								loadImage();
							}
							// Image types whose download or decode failed count as not loaded.
							if ((adType == 2 || adType == 4) && !imageLoaded) {
								loaded = false;
							}
						}
						// Committing the new ad as the saved one makes later failures fall back to
						// it rather than to an older ad.
						if (loaded) {
							defaultAdType = adType;
							saveAddress = address;
							saveImageUrl = imageUrl;
							savePhoneNumber = phoneNumber;
							saveContent = content;
							AdConfig.autoRefresh = false;
						} else {
							// applyDefaultAd sets defaultAdType and saveAddress before the copies
							// below, so the bundled banner's type 2 and its link become the
							// current ad's type and address.
							if (AdConfig.autoRefresh) {
								applyDefaultAd();
							}
							adType = defaultAdType;
							address = saveAddress;
							imageUrl = saveImageUrl;
							phoneNumber = savePhoneNumber;
							content = saveContent;
						}
						if (writer != null) {
							writer.close();
						}
						if (in != null) {
							in.close();
						}
						return;
					}
				}
			} catch (Exception e6) {
				// request failed: fall back to the last shown ad
				if (AdConfig.autoRefresh) {
					applyDefaultAd();
				}
				// adType is restored along with the fields, so getAdType matches the ad the
				// getters now return.
				adType = defaultAdType;
				address = saveAddress;
				imageUrl = saveImageUrl;
				phoneNumber = savePhoneNumber;
				content = saveContent;
			}
		} finally {
			// Closes both streams again on every path and ignores any exception from closing.
			try {
				if (writer != null) {
					writer.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e7) {
			}
		}

	}
}
