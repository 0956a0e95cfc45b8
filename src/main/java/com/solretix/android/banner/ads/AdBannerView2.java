/*
 * Builds a full-screen dialog that shows a web page above a bottom toolbar of back, forward,
 * reload, out and exit buttons, with a spinning image while a page loads. The constructor prepares
 * the toolbar, the loading image and both animations from bundled assets. createDialog then
 * creates the web view, lays everything out in a relative layout and wraps it in a translucent
 * dialog. createDialog must run before loadUrl or updateNavigationButtons, because only it assigns
 * webView. Button clicks, page callbacks and dismissal are handled by separate listener classes
 * that each hold this instance and reach its package-visible fields.
 */
package com.solretix.android.banner.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

final class AdBannerView2 {
	Context context;
	private Dialog dialog;
	AdWebView webView;
	private RelativeLayout root;
	private View toolbarView;
	ImageButton previewButton;
	ImageButton nextButton;
	private ImageButton refreshButton;
	private ImageButton outButton;
	private ImageButton exitButton;
	ImageView loadingView;
	String url;
	Handler handler;
	/**
	 * Starts at 1.0 and is replaced by the screen density in the constructor. Every 40-unit size
	 * in this class is multiplied by it, so 40 at density 2.0 gives 80 pixels.
	 */
	private float density;
	private TranslateAnimation slideInAnimation;
	RotateAnimation spinAnimation;
	/**
	 * Created in the constructor and handed to each AdWebView that createDialog builds.
	 */
	private BannerLoadCallback webListener;


	public AdBannerView2(Activity activity, Handler handler, String url) {
		this.density = 1.0F;
		this.webListener = new AdWebCallback(this);
		Object owner = activity;
		this.context = (Context) activity;
		this.handler = handler;
		this.url = url;
		byte horizontal = 0;
		Resources resources = ((Context) owner).getResources();
		float screenDensity = resources.getDisplayMetrics().density;
		this.density = screenDensity;

		// If any asset fails to open, this block stops at that point. Views that would have been
		// created after it stay null, and the exception is only printed.
		try {
			LinearLayout toolbar = new LinearLayout(this.context);
			toolbar.setOrientation(horizontal);
			toolbar.setGravity(17);
			BitmapDrawable toolbarBackground = loadAsset("solretix_banner.png");
			toolbar.setBackgroundDrawable(toolbarBackground);
			ImageButton backButton = new ImageButton(this.context);
			this.previewButton = backButton;
			// StateListDrawable uses the first entry whose state set matches. The specific state
			// set is therefore added before the empty set, which matches everything and acts as
			// the fallback image. updateNavigationButtons toggles enabled, which switches between
			// the two images.
			StateListDrawable previewStates = new StateListDrawable();
			BitmapDrawable previewOn = loadAsset("solretix_preview.png");
			int[] enabledState = new int[] { 16842910 };
			previewStates.addState(enabledState, previewOn);
			BitmapDrawable previewOff = loadAsset("solretix_preview_off.png");
			int[] defaultState = new int[0];
			previewStates.addState(defaultState, previewOff);
			this.previewButton.setBackgroundDrawable(previewStates);
			ImageButton previewView = this.previewButton;
			BackClickListener backListener = new BackClickListener(this);
			previewView.setOnClickListener(backListener);
			LinearLayout previewWrapper = this.wrapButton(this.previewButton);
			toolbar.addView(previewWrapper);
			ImageButton forwardButton = new ImageButton(this.context);
			this.nextButton = forwardButton;
			StateListDrawable nextStates = new StateListDrawable();
			BitmapDrawable nextOn = loadAsset("solretix_next.png");
			int[] nextEnabledState = new int[] { 16842910 };
			nextStates.addState(nextEnabledState, nextOn);
			BitmapDrawable nextOff = loadAsset("solretix_next_off.png");
			int[] nextDefaultState = new int[0];
			nextStates.addState(nextDefaultState, nextOff);
			this.nextButton.setBackgroundDrawable(nextStates);
			ImageButton nextView = this.nextButton;
			ForwardClickListener forwardListener = new ForwardClickListener(this);
			nextView.setOnClickListener(forwardListener);
			LinearLayout wrapped = this.wrapButton(this.nextButton);
			toolbar.addView(wrapped);
			ImageButton reloadButton = new ImageButton(this.context);
			this.refreshButton = reloadButton;
			BitmapDrawable refreshIcon = loadAsset("solretix_refresh.png");
			reloadButton = this.refreshButton;
			reloadButton.setBackgroundDrawable(refreshIcon);
			reloadButton = this.refreshButton;
			ReloadClickListener reloadListener = new ReloadClickListener(this);
			reloadButton.setOnClickListener(reloadListener);
			wrapped = this.wrapButton(this.refreshButton);
			toolbar.addView(wrapped);
			ImageButton shareButton = new ImageButton(this.context);
			this.outButton = shareButton;
			BitmapDrawable outIcon = loadAsset("solretix_out.png");
			shareButton = this.outButton;
			shareButton.setBackgroundDrawable(outIcon);
			shareButton = this.outButton;
			ShareClickListener shareListener = new ShareClickListener(this);
			shareButton.setOnClickListener(shareListener);
			LinearLayout outWrapper = this.wrapButton(this.outButton);
			toolbar.addView(outWrapper);
			ImageButton closeButton = new ImageButton(this.context);
			this.exitButton = closeButton;
			BitmapDrawable exitIcon = loadAsset("solretix_exit.png");
			closeButton = this.exitButton;
			closeButton.setBackgroundDrawable(exitIcon);
			closeButton = this.exitButton;
			HandlerClickListener exitListener = new HandlerClickListener(this);
			closeButton.setOnClickListener(exitListener);
			LinearLayout exitWrapper = this.wrapButton(this.exitButton);
			toolbar.addView(exitWrapper);
			this.toolbarView = toolbar;
			ImageView loading = new ImageView(this.context);
			this.loadingView = loading;
			BitmapDrawable loadingIcon = loadAsset("solretix_loading.png");
			loading = this.loadingView;
			loading.setBackgroundDrawable(loadingIcon);
			loading = this.loadingView;
			// Stays hidden until createDialog shows it and starts the spin.
			loading.setVisibility(8);
			loading = this.loadingView;
			this.loadingView = loading;
		} catch (IOException e) {
			e.printStackTrace();
		}


		// X stays at 0 throughout. Y starts at 1.0 and ends at 0, so the root slides into place
		// over 800 ms and slows near the end.
		TranslateAnimation slideIn = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
		this.slideInAnimation = slideIn;
		slideIn = this.slideInAnimation;
		long slideDuration = 800;
		slideIn.setDuration(slideDuration);
		slideIn = this.slideInAnimation;
		int interpolatorId = android.R.anim.decelerate_interpolator;
		Interpolator interpolator = AnimationUtils.loadInterpolator(this.context, interpolatorId);
		slideIn.setInterpolator(interpolator);


		// Makes one full turn about the image's centre every 1.5 s at constant speed. A repeat
		// count of -1 keeps it turning until it is stopped.
		RotateAnimation spin = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		this.spinAnimation = spin;
		spin = this.spinAnimation;
		long spinDuration = 1500;
		spin.setDuration(spinDuration);
		spin = this.spinAnimation;
		interpolator = new LinearInterpolator();
		spin.setInterpolator(interpolator);
		this.spinAnimation.setRepeatCount(-1);
	}

	/**
	 * Gives the button a fixed square of 40 units and puts it in a wrapper that fills the toolbar
	 * with weight 1. The five wrappers therefore split the width evenly, and each centres its
	 * button. At density 1.5 the button is 60 pixels wide.
	 */
	private LinearLayout wrapButton(ImageButton theButton) {
		Context context = this.context;
		LinearLayout wrapper = new LinearLayout(context);
		float density = this.density;
		int width = (int) (40.0F * density);
		float fDensity = this.density;
		int height = (int) (40.0F * fDensity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		theButton.setLayoutParams(params);
		float weight = 1.0F;
		params = new LinearLayout.LayoutParams(-1, -1, weight);
		wrapper.setLayoutParams(params);
		wrapper.setGravity(17);
		wrapper.addView(theButton);
		return wrapper;
	}

	/**
	 * Opens the named file under winads/banner/ in the app's assets and decodes it. A failure to
	 * open is thrown to the caller. A stream that cannot be decoded gives the drawable a null
	 * bitmap instead.
	 */
	private BitmapDrawable loadAsset(String assetName) throws IOException {

		StringBuilder path = (new StringBuilder()).append("winads/banner/");

		String assetPath = path.append(assetName).toString();
		Context context = this.context;

		InputStream stream = context.getAssets().open(assetPath);

		Bitmap bitmap = BitmapFactory.decodeStream(stream);

		return new BitmapDrawable(bitmap);
	}

	/**
	 * Enables the preview and next buttons to match the web view's back and forward history.
	 * webView must already exist, so this only works after createDialog.
	 */
	static void updateNavigationButtons(AdBannerView2 view) {
		view.previewButton.setEnabled(view.webView.canGoBack());
		view.nextButton.setEnabled(view.webView.canGoForward());
	}

	/**
	 * Each call builds a new root, web view and dialog. The toolbar and loading image are the ones
	 * the constructor made.
	 */
	public final Dialog createDialog() {
		RelativeLayout layout = new RelativeLayout(this.context);
		this.root = layout;
		layout = this.root;
		int matchParent = -1;
		ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		layout.setLayoutParams(params);
		layout = this.root;
		AdWebView web = new AdWebView(this.context, this.webListener);
		this.webView = web;
		web = this.webView;
		float weight = 1.0F;
		params = new LinearLayout.LayoutParams(-1, -1, weight);
		web.setLayoutParams(params);
		web = this.webView;
		layout.addView(web);
		layout = this.root;
		// The params were built for a LinearLayout, yet this cast succeeds. Adding the view to the
		// RelativeLayout replaced them with RelativeLayout params, so they must be read back
		// before the margin is set.
		params = this.webView.getLayoutParams();
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
		float bottomDensity = this.density;
		// The 40-unit bottom margin keeps the page clear of the toolbar, which is added below with
		// the same 40-unit height.
		int bottomMargin = (int) (40.0F * bottomDensity);
		relativeParams.bottomMargin = bottomMargin;
		layout = this.root;
		float widthDensity = this.density;
		int loadingWidth = (int) (40.0F * widthDensity);
		float heightDensity = this.density;
		int loadingHeight = (int) (40.0F * heightDensity);
		// The loading image is a square of 40 units, centred over the page.
		relativeParams = new RelativeLayout.LayoutParams(loadingWidth, loadingHeight);
		byte centerInParent = 13;
		relativeParams.addRule(centerInParent);
		ImageView loading = this.loadingView;
		layout.addView(loading, relativeParams);
		loading = this.loadingView;
		byte visible = 0;
		// The image is made visible and set spinning as soon as the dialog is built.
		loading.setVisibility(visible);
		loading = this.loadingView;
		Animation spin = this.spinAnimation;
		loading.startAnimation(spin);
		layout = this.root;
		View toolbar = this.toolbarView;
		// Full width and 40 units tall, matching the web view's bottom margin.
		RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(matchParent, (int) (40.0F * this.density));
		toolbarParams.addRule(12);
		layout.addView(toolbar, toolbarParams);
		layout = this.root;
		Animation slideIn = this.slideInAnimation;
		layout.startAnimation(slideIn);

		// The dialog is kept in the field as well as returned.
		Dialog created = new Dialog(this.context, android.R.style.Theme_Translucent_NoTitleBar);
		this.dialog = created;
		Dialog shown = this.dialog;
		Window window = shown.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// With no window background, the translucent theme shows what lies behind the dialog.
		window.setBackgroundDrawable(null);
		window.getAttributes().windowAnimations = android.R.style.Animation_InputMethod;
		attributes.dimAmount = 0.5F;
		attributes.flags = 2;
		layout = this.root;
		shown.setContentView(layout);
		StopLoadingOnDismissListener dismissListener = new StopLoadingOnDismissListener(this);
		shown.setOnDismissListener(dismissListener);
		return dialog;
	}

	/**
	 * webView is only assigned by createDialog, so that must have run first.
	 */
	public final void loadUrl(String url) {

		AdWebView web = this.webView;
		web.loadUrl(url);
	}
}
