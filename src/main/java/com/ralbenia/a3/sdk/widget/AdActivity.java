/*
 * Shows a portrait detail page for one ad and turns taps on its buttons into platform intents.
 * onCreate reads the action bundle, the request parameters, the title, text, icon and primary
 * action name from the launching Intent's extras, and builds the whole view tree in code. If
 * either serialized bean is missing, it finishes at once. Each action button has a fixed numeric
 * view ID (10 back, 11 browser, 12 call, 13 SMS, 14 download, 15 email, 16 map, 17 video), and
 * onClick maps that ID back to a URL on the action bundle. The action named by method gets the
 * large bottom-bar button, and every other action with a non-empty URL is listed in a "more"
 * section above it.
 */
package com.ralbenia.a3.sdk.widget;

import java.io.InputStream;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AdViewController;
import unnamed.DeviceId;
import unnamed.AdUtils;
import unnamed.AdActions;
import unnamed.AdRequestParams;
import unnamed.GifFrame;
import unnamed.Downloader;
import unnamed.ButtonFocusListener;
import unnamed.ButtonTouchListener;
import unnamed.BrowserPanel;

/** 用于打开广告详情界面的Activity */
public final class AdActivity extends Activity implements OnClickListener {

	/** 广告详细信息 */
	private AdActions detailBean = null;
	/** Ad参数数据 */
	private AdRequestParams requestBean = null;

	/**
	 * Set in onCreate from DeviceId.dpToPx(density) and passed as the first argument of
	 * AdUtils.buildResourcePath, but only for the title-bar images; every other image lookup
	 * passes -1 instead.
	 */
	private int padding = 1;
	/**
	 * Display density factor read in onCreate; every dp size in the layout is multiplied by it and
	 * rounded, e.g. the 50 dp icon becomes 75 px at density 1.5.
	 */
	private float density = 1;

	/**
	 * Primary action name compared with "browser", "sms", "call", "download", "email", "gps" and
	 * "video"; it picks the bottom-bar button and removes that action from the "more" list, so no
	 * action is offered twice.
	 */
	private String method = null;
	/**
	 * Ad click URL from the "adclick" extra, combined with the request bean and the tapped
	 * action's URL by AdUtils.buildClickUrl in onClick.
	 */
	private String adClickUrl = null;
	private String title = null;
	private String adText = null;
	private String adId = null;
	private String iconUrl = null;

	/** 设置按钮的背景图片和字体颜色 */
	public static void setButtonBackground(AdActivity activity, View btn,
			boolean pressed) {
		// Resource path stays null only if buildResourcePath returns null, and the guard below
		// then leaves the background unchanged.
		String fileName = null;

		// The pressed state uses the btn_down image with black text, and the released state uses
		// btn_up with white text; the view must be a Button or the cast throws.
		if (pressed) {
			fileName = AdUtils.buildResourcePath(-1, "btn_down.png");
			((Button) btn).setTextColor(Color.BLACK);
		} else {
			fileName = AdUtils.buildResourcePath(-1, "btn_up.png");
			((Button) btn).setTextColor(Color.WHITE);
		}

		if (fileName != null) {
			// Images are loaded with the class loader's getResourceAsStream, so the path must name
			// a resource packaged on the classpath next to this class, not an Android res/
			// drawable.
			InputStream stream = AdActivity.class
					.getResourceAsStream(fileName);
			Drawable drawable = Drawable.createFromStream(stream, null);
			btn.setBackgroundDrawable(drawable);
		}
	}

	public final void onClick(View view) {
		// ID 10 is the back image in the title bar; any other ID goes to the switch, and IDs
		// outside 11–17 leave actionUrl null, so the tap is ignored.
		if (view.getId() == 10) {
			this.finish();
		} else {
			String actionUrl = null;
			int id = view.getId();

			// Any exception raised while building or starting an intent, such as
			// ActivityNotFoundException when no app handles it, ends in the catch below with a
			// toast and a log entry instead of crashing the page.
			try {
				switch (id) {
				case 11:
					actionUrl = detailBean.getBrowserUrl();
					break;
				case 13:
					actionUrl = detailBean.getSmsUrl();
					break;
				case 12:
					actionUrl = detailBean.getCallUrl();
					break;
				case 14:
					actionUrl = detailBean.getDownloadUrl();
					break;
				case 15:
					actionUrl = detailBean.getEmailUrl();
					break;
				case 16:
					actionUrl = detailBean.getGpsUrl();
					break;
				case 17:
					actionUrl = detailBean.getVideoUrl();
					break;
				}

				// An action whose URL is null on the bundle does nothing, even if its button was
				// shown.
				if (actionUrl == null) {
					return;
				}

				// The branches below treat params[0] as the target and later entries as extras:
				// the SMS body, the map label, or the email subject and body. A null or empty
				// array drops the tap.
				String[] params = AdUtils.splitActionUrl(actionUrl);
				if (params == null || params.length <= 0) {
					return;
				}

				Intent intent = null;
				if (id == 12) {// call
					// ACTION_DIAL opens the dialer with the number filled in; the user still has
					// to place the call.
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse(params[0]));
				} else if (id == 13) { // sms
					intent = new Intent(Intent.ACTION_SENDTO, Uri
							.parse(params[0]));
					// The body extra is added only when a second field exists, and nullToEmpty
					// keeps a null body from being put into the intent.
					if (params.length >= 2) {// 包含短信body
						intent.putExtra("sms_body", AdUtils
								.nullToEmpty(params[1]));
					}
				} else if (id == 16) {// gps
					StringBuffer buffer = new StringBuffer();
					// Drops the first four characters of params[0] before it becomes the map
					// query, so a shorter value throws and lands in the catch.
					String local = params[0].substring(4);
					String comment = (params.length > 1) ? params[1]
							: "I am here.";

					// Builds a maps.google.com query of the form q=<location>(<label>)&z=16, where
					// z sets the zoom level.
					buffer.append("http://maps.google.com/maps?q=").append(
							local);
					buffer.append("(").append(comment).append(")").append(
							"&z=16");
					String mapUrl = buffer.toString();

					// Targets the Maps app's activity by explicit component first; if
					// startActivity throws because that component is absent, the same URL is
					// reopened with a plain VIEW intent for any handler, such as a browser.
					try {// 尝试打开谷歌地图客户端
						intent = new Intent("android.intent.action.VIEW",
								Uri.parse(mapUrl));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(new ComponentName(
								"com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity"));
						this.startActivity(intent);
					} catch (Exception ex) {
						intent = new Intent("android.intent.action.VIEW",
								Uri.parse(mapUrl));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.startActivity(intent);
					}

					// Returns early, so the map case skips both the click-URL build and the shared
					// start step below.
					return;

				} else if (id == 15) {// email
					// Drops the first seven characters to leave the bare address; params[1] and
					// params[2] are read without a length check, so an email URL that splits into
					// fewer than three fields ends in the catch.
					params[0] = params[0].substring(7);

					intent = new Intent(Intent.ACTION_SEND);

					intent.putExtra(Intent.EXTRA_EMAIL,
							new String[] { params[0] });
					intent.putExtra(Intent.EXTRA_SUBJECT, params[1]);
					intent.putExtra(Intent.EXTRA_TEXT, params[2]);// 邮件内容

					// The message/rfc822 type makes the system offer only apps that handle email
					// messages.
					intent.setType("message/rfc822");// 设置邮件格式
				} else if (id == 17) { // video
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params[0]));

					if (params[0].toLowerCase().startsWith("http://")) {
						intent.setDataAndType(Uri.parse(params[0]), "video/*");
					}

				} else {
					if (id == 11) { // way to browser
						// The browser action never reaches the shared start step: it opens the
						// combined click URL in a BrowserPanel inside this Activity and returns.
						String clickUrl = AdUtils.buildClickUrl(requestBean,
								this.adClickUrl, actionUrl);
						BrowserPanel browser = new BrowserPanel(this);
						browser.open(clickUrl);

						return;
					}
					// Reached only by the download action (ID 14), which views params[0] directly.
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params[0]));
				}

				// For call, SMS, email, video and download, the combined click URL is handed to
				// Downloader.download with the application context before the action intent itself
				// is started.
				String clickUrl = AdUtils.buildClickUrl(requestBean, adClickUrl,
						actionUrl);
				if (id == 11) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
				} else {
					Context appContext = this.getApplicationContext();
					Downloader.download(appContext, clickUrl);
				}

				// NEW_TASK lets the target app run in its own task rather than being stacked on
				// this page.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			} catch (Exception e) {
				// The message is a short Chinese error toast; the log entry carries the action URL
				// for diagnosis.
				Toast.makeText(this, "请求错误！", Toast.LENGTH_SHORT).show();
				GifFrame.logException("AdActivity", "open new activity error:"
						+ actionUrl, e);

			}
		}
	}

	/**
	 * Requires the extras "detailBean" and "requestBean" as Serializable objects and the strings
	 * "method", "adclick", "title", "adtext", "icon" and "adid"; if the Intent has no extras
	 * bundle, the getSerializable call throws.
	 */
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which here is the last step of
		// onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();

		this.detailBean = (AdActions) bundle.getSerializable("detailBean");
		this.requestBean = (AdRequestParams) bundle.getSerializable("requestBean");
		this.method = bundle.getString("method");

		this.adClickUrl = bundle.getString("adclick");

		this.title = bundle.getString("title");
		this.adText = bundle.getString("adtext");
		this.iconUrl = bundle.getString("icon");
		this.adId = bundle.getString("adid");

		// Content and buttons both depend on these beans, so without either one the page closes
		// before any view is built.
		if (detailBean == null || requestBean == null) {
			GifFrame
					.logDebug("AdActivity",
							"the response bean is null or request bean is null!");
			this.finish();
			return;
		}

		this.density = this.getResources().getDisplayMetrics().density;
		this.padding = DeviceId.dpToPx(this.density);
		// Locks the page to portrait, so the fixed dp sizes below never need a landscape layout.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.WHITE);

		// BEGIN_TITLE_BAR

		RelativeLayout titleBar = new RelativeLayout(this);
		String filename = AdUtils.buildResourcePath(this.padding,
				"title_bg.png");

		InputStream stream = AdActivity.class
				.getResourceAsStream(filename);
		Bitmap bmpBackgrd = BitmapFactory.decodeStream(stream);
		bmpBackgrd = Bitmap.createBitmap(bmpBackgrd);
		Drawable drawable = new BitmapDrawable(bmpBackgrd);
		titleBar.setBackgroundDrawable(drawable);

		TextView title = new TextView(this);
		title.setText("简介");
		title.setTextColor(Color.WHITE);
		title.setId(7);
		title.setTextSize(24);
		// In the layout parameters here and below, -2 means WRAP_CONTENT and -1 means
		// MATCH_PARENT.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(title, titleParams);

		ImageView backBtn = new ImageView(this);
		filename = AdUtils.buildResourcePath(padding, "back.png");

		stream = AdActivity.class.getResourceAsStream(filename);
		Bitmap icoBackbtn = BitmapFactory.decodeStream(stream);
		backBtn.setImageBitmap(icoBackbtn);
		backBtn.setFocusable(true);
		backBtn.setOnClickListener(this);
		backBtn.setScaleType(ScaleType.FIT_XY);
		// onClick treats ID 10 as "close"; focus moving down goes to ID 11, the browser button,
		// when that button exists.
		backBtn.setId(10);
		backBtn.setPadding(5, 5, 5, 10);
		backBtn.setNextFocusDownId(11);
		RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(
				-2, -2);
		backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(backBtn, backBtnParams);

		// The title bar is as tall as the decoded background bitmap in pixels, so replacing the
		// image changes the bar height.
		titleBar.setLayoutParams(new RelativeLayout.LayoutParams(-1, bmpBackgrd.getHeight()));
		// IDs 1, 2 and 3 name the title bar, scroll area and bottom bar for the sibling rules in
		// the root RelativeLayout.
		titleBar.setId(1);

		RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) titleBar
				.getLayoutParams();
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(titleBar, titleBarParams);

		// END_TITLE_BAR

		// BEGIN_ABSTRACT_CONTENT
		RelativeLayout contentLayout = new RelativeLayout(this);
		// tStep is 10 dp in pixels (15 at density 1.5) and serves as the shared margin in the
		// content section; iconSize is the 50 dp icon square.
		int tStep = Math.round(10 * density);
		int iconSize = Math.round(50 * density);

		// 标题
		TextView titleView = new TextView(this);
		titleView.setId(30);
		titleView.setTextSize(21);
		titleView.setTextColor(Color.BLACK);
		titleView.setText(AdUtils.nullToEmpty(this.title));
		titleView.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(
				-1, -1);
		titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleViewParams.setMargins(tStep, 0, tStep, 0);
		contentLayout.addView(titleView, titleViewParams);
		// 标题结束

		// 图标和广告语
		RelativeLayout hLayout = new RelativeLayout(this);
		hLayout.setId(20);

		ImageView imageView = new ImageView(this);
		imageView.setId(21);
		String imgUrl = this.iconUrl;
		String adId = this.adId;
		Drawable dwbImg = null;
		// An icon is requested from AdViewController with the URL and ad ID only when the URL is
		// non-empty; an empty URL or a null drawable falls back to the packaged default_icon
		// image.
		if (!AdUtils.isEmpty(imgUrl)) {
			dwbImg = AdViewController
					.loadCachedDrawable(this, imgUrl, adId);
		}

		if (dwbImg != null) {
			imageView.setImageDrawable(dwbImg);
		} else {
			filename = AdUtils
					.buildResourcePath(-1, "default_icon.png");

			stream = AdActivity.class.getResourceAsStream(filename);
			dwbImg = Drawable.createFromStream(stream, null);
			imageView.setImageDrawable(dwbImg);
		}

		RelativeLayout.LayoutParams imgViewParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		imgViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imgViewParams.setMargins(tStep, 0, tStep, 0);
		hLayout.addView(imageView, imgViewParams);

		TextView adTextView = new TextView(this);
		adTextView.setTextColor(Color.BLACK);
		adTextView.setTextSize(14);
		adTextView.setText(AdUtils.nullToEmpty(adText));
		adTextView.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams adTextViewParams = new RelativeLayout.LayoutParams(
				-1, -2);
		// The ad text sits to the right of the icon, which is why the icon was given its own ID
		// (21).
		adTextViewParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
		adTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		hLayout.addView(adTextView, adTextViewParams);

		RelativeLayout.LayoutParams layoutP = new RelativeLayout.LayoutParams(
				-1, -1);
		// (tStep / 3) << 1 is two thirds of tStep in integer math: tStep 15 gives 15 / 3 = 5,
		// shifted to 10 px of top margin.
		layoutP.setMargins(0, Math.round((tStep / 3) << 1), 0, 0);
		// The content sections chain downward by ID: title (30), icon row (20), details header
		// (22), text (23), then the optional "more" header (24) and its buttons.
		layoutP.addRule(RelativeLayout.BELOW, titleView.getId());
		contentLayout.addView(hLayout, layoutP);
		// 图标和广告语结束

		Drawable sbgdw = null;

		// 详情字样
		RelativeLayout dtvLayout = new RelativeLayout(this);
		dtvLayout.setId(22);
		stream = AdActivity.class.getResourceAsStream(AdUtils.buildResourcePath(
				-1, "area_titile_bg.png"));
		// Kept in sbgdw so the "more" header below can reuse the same section background.
		sbgdw = Drawable.createFromStream(stream, null);
		dtvLayout.setBackgroundDrawable(sbgdw);

		TextView detailView = new TextView(this);
		detailView.setText("详情");
		detailView.setTextColor(Color.BLACK);
		detailView.setTextSize(21);
		detailView.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams detailViewParams = new RelativeLayout.LayoutParams(
				-1, -2);
		detailViewParams.setMargins(tStep, 0, tStep, 0);
		detailViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		detailViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		dtvLayout.addView(detailView, detailViewParams);

		RelativeLayout.LayoutParams dtvLayoutP = new RelativeLayout.LayoutParams(
				-1, Math.round(35 * density));
		dtvLayoutP.addRule(RelativeLayout.BELOW, hLayout.getId());
		dtvLayoutP.setMargins(0, tStep, 0, 0);
		contentLayout.addView(dtvLayout, dtvLayoutP);
		// 详情字样结束

		// 详情
		TextView contentView = new TextView(this);
		contentView.setId(23);
		contentView.setTextColor(Color.BLACK);
		contentView.setTextSize(16);
		contentView.setLineSpacing(0, 1.2f);
		// The detail text comes from the action bundle; null shows as an empty view.
		contentView.setText(AdUtils.nullToEmpty(detailBean.getContent()));

		RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(
				-1, -1);
		contentViewParams.setMargins(tStep, tStep, tStep, tStep);
		contentViewParams.addRule(RelativeLayout.BELOW, dtvLayout.getId());
		contentLayout.addView(contentView, contentViewParams);
		// 详情结束

		// 更多字样
		LinearLayout btnCont = new LinearLayout(this);
		btnCont.setOrientation(LinearLayout.VERTICAL);
		btnCont.setGravity(Gravity.CENTER);

		Button btnTemp = null;
		// Each secondary button is 200 dp wide.
		int btnWidth = Math.round(200 * density);
		// A secondary button is added only when its URL is non-empty and it is not the primary
		// method, which gets the bottom-bar button instead.
		if (!"browser".equals(this.method)
				&& !AdUtils.isEmpty(this.detailBean
						.getBrowserUrl())) {
			btnTemp = new Button(this);
			btnTemp.setId(11);
			btnTemp.setOnClickListener(this);
			btnTemp.setTextSize(20);
			btnTemp.setText("打开网站");
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
					btnWidth, -2);
			btnParam.setMargins(0, 5, 0, 5);
			btnCont.addView(btnTemp, btnParam);
		}

		if (!"sms".equals(this.method)
				&& !AdUtils.isEmpty(this.detailBean
						.getSmsUrl())) {
			btnTemp = new Button(this);
			btnTemp.setId(13);
			btnTemp.setOnClickListener(this);
			btnTemp.setTextSize(20);
			btnTemp.setText("发送短信");
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
					btnWidth, -2);
			btnParam.setMargins(0, 5, 0, 5);
			btnCont.addView(btnTemp, btnParam);
		}

		if (!"call".equals(this.method)
				&& !AdUtils.isEmpty(this.detailBean
						.getCallUrl())) {
			btnTemp = new Button(this);
			btnTemp.setId(12);
			btnTemp.setOnClickListener(this);
			btnTemp.setTextSize(20);
			btnTemp.setText("拨打电话");
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
					btnWidth, -2);
			btnParam.setMargins(0, 5, 0, 5);
			btnCont.addView(btnTemp, btnParam);
		}

		if (!"download".equals(this.method)
				&& !AdUtils.isEmpty(this.detailBean
						.getDownloadUrl())) {
			btnTemp = new Button(this);
			btnTemp.setId(14);
			btnTemp.setOnClickListener(this);
			btnTemp.setTextSize(20);
			btnTemp.setText("下载应用");
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
					btnWidth, -2);
			btnParam.setMargins(0, 5, 0, 5);
			btnCont.addView(btnTemp, btnParam);
		}

		if (!"email".equals(this.method)
				&& !AdUtils.isEmpty(this.detailBean
						.getEmailUrl())) {
			btnTemp = new Button(this);
			btnTemp.setId(15);
			btnTemp.setOnClickListener(this);
			btnTemp.setTextSize(20);
			btnTemp.setText("发送邮件");
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
					btnWidth, -2);
			btnParam.setMargins(0, 5, 0, 5);
			btnCont.addView(btnTemp, btnParam);
		}

		if (!"gps".equals(this.method)
				&& !AdUtils.isEmpty(this.detailBean.getGpsUrl())) {
			btnTemp = new Button(this);
			btnTemp.setId(16);
			btnTemp.setOnClickListener(this);
			btnTemp.setTextSize(20);
			btnTemp.setText("地图定位");
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
					btnWidth, -2);
			btnParam.setMargins(0, 5, 0, 5);
			btnCont.addView(btnTemp, btnParam);
		}

		if (!"video".equals(this.method)
				&& !AdUtils.isEmpty(this.detailBean.getVideoUrl())) {
			btnTemp = new Button(this);
			btnTemp.setId(17);
			btnTemp.setOnClickListener(this);
			btnTemp.setTextSize(20);
			btnTemp.setText("播放视频");
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
					btnWidth, -2);
			btnParam.setMargins(0, 5, 0, 5);
			btnCont.addView(btnTemp, btnParam);
		}

		// The "more" header and button list are added only if at least one secondary button was
		// created; otherwise the content ends at the detail text.
		if (btnCont.getChildCount() > 0) {
			dtvLayout = new RelativeLayout(this);
			dtvLayout.setId(24);
			dtvLayout.setBackgroundDrawable(sbgdw);

			detailView = new TextView(this);
			detailView.setText("更多");
			detailView.setTextSize(21);
			detailView.setTextColor(Color.BLACK);
			detailView.setGravity(Gravity.CENTER_VERTICAL);
			detailViewParams = new RelativeLayout.LayoutParams(-1, -2);
			detailViewParams.setMargins(tStep, 0, tStep, 0);
			detailViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			detailViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			dtvLayout.addView(detailView, detailViewParams);

			layoutP = new RelativeLayout.LayoutParams(-1, Math
					.round(35 * density));
			layoutP.addRule(RelativeLayout.BELOW, contentView.getId());
			contentLayout.addView(dtvLayout, layoutP);

			RelativeLayout.LayoutParams drLayoutParams = new RelativeLayout.LayoutParams(
					-1, -2);

			drLayoutParams.addRule(RelativeLayout.BELOW, dtvLayout.getId());
			contentLayout.addView(btnCont, drLayoutParams);
		}

		// 更多字样结束

		ScrollView scrollViewCont = new ScrollView(this);
		scrollViewCont.addView(contentLayout);
		scrollViewCont.setId(2);

		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				-1, -1);
		containerParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		// ABOVE 3 names the bottom bar's ID, which is set only later; RelativeLayout resolves ID
		// rules among siblings at layout time, so the forward reference still keeps the scroll
		// area between the two bars.
		containerParams.addRule(RelativeLayout.ABOVE, 3);
		// The scrollbar overlays the content and fades out, so it takes no width from the text.
		scrollViewCont.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		scrollViewCont.setScrollbarFadingEnabled(true);
		layout.addView(scrollViewCont, containerParams);

		// END_ABSTRACT_CONTENT

		// BEGIN_BOOM_BAR

		LinearLayout bottomBar = new LinearLayout(this);
		filename = AdUtils.buildResourcePath(-1, "bottom_bg.png");

		stream = AdActivity.class.getResourceAsStream(filename);
		Drawable dwBackgrd = Drawable.createFromStream(stream, null);
		bottomBar.setBackgroundDrawable(dwBackgrd);
		bottomBar.setGravity(Gravity.CENTER);

		Button button = new Button(this);
		button.setTextSize(20);
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(this);

		filename = AdUtils.buildResourcePath(-1, "btn_up.png");
		// The bottom button is 170 × 48 dp; it starts with the released btn_up background.
		int bWidth = Math.round(170 * density);
		int bHeight = Math.round(48 * density);
		InputStream inputStream = AdActivity.class
				.getResourceAsStream(filename);
		Drawable dw = Drawable.createFromStream(inputStream, null);
		button.setBackgroundDrawable(dw);

		// Gives the bottom button the primary method's ID and label. If method matches none of the
		// seven names, or that action's URL is empty, the button has no ID or text, and a tap on
		// it falls through onClick's switch and does nothing.
		if ("browser".equals(this.method)) {
			if (!AdUtils.isEmpty(this.detailBean
					.getBrowserUrl())) {
				button.setId(11);
				button.setText("打开网站");
			}
		} else if ("sms".equals(this.method)) {
			if (!AdUtils.isEmpty(this.detailBean
					.getSmsUrl())) {
				button.setId(13);
				button.setText("发送短信");
			}
		} else if ("call".equals(this.method)) {
			if (!AdUtils.isEmpty(this.detailBean
					.getCallUrl())) {
				button.setId(12);
				button.setText("拨打电话");
			}
		} else if ("download".equals(this.method)) {
			if (!AdUtils.isEmpty(this.detailBean
					.getDownloadUrl())) {
				button.setId(14);
				button.setText("下载应用");
			}
		} else if ("email".equals(this.method)) {
			if (!AdUtils.isEmpty(this.detailBean
					.getEmailUrl())) {
				button.setId(15);
				button.setText("发送邮件");
			}
		} else if ("gps".equals(this.method)) {
			if (!AdUtils.isEmpty(this.detailBean.getGpsUrl())) {
				button.setId(16);
				button.setText("地图定位");
			}
		} else if ("video".equals(this.method)) {
			if (!AdUtils.isEmpty(this.detailBean
					.getVideoUrl())) {
				button.setId(17);
				button.setText("播放视频");
			}
		}

		// Only the bottom button gets these focus and touch listeners; both receive this Activity.
		button.setOnFocusChangeListener(new ButtonFocusListener(this));
		button.setOnTouchListener(new ButtonTouchListener(this));

		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(bWidth,
				bHeight);
		btnParam.setMargins(0, 5, 0, 5);
		bottomBar.addView(button, btnParam);

		// The bottom bar is 60 dp tall, and its ID 3 is the one the scroll area's ABOVE rule
		// refers to.
		bottomBar.setLayoutParams(new RelativeLayout.LayoutParams(-1, Math
				.round(60 * density)));
		bottomBar.setId(3);
		RelativeLayout.LayoutParams bottomBarParams = (RelativeLayout.LayoutParams) bottomBar
				.getLayoutParams();
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(bottomBar, bottomBarParams);

		// END_BOOM_BAR
		this.setContentView(layout);
	}
}
