/*
 * A banner ad view that, until both bundled images have loaded, reads the publisher ID and server
 * address from manifest meta-data on each construction, decodes the images into AdConfig and
 * starts a timeout-check timer. In banner mode it builds a centred container with an image view, a
 * MarqueeTextView and a label, all held in static fields so the latest set is shared by every
 * instance and by the static helpers. updateLayout sizes and shows the view matching the ad type,
 * playAnimation animates the container, and refreshIfDue throttles ad requests. Public static
 * setters change shared AdConfig values only while no ad view is shown.
 */
package com.valronor.adsdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

public final class BannerView extends RelativeLayout {
	
	/**
	 * Set by each constructor that passes the SDK check; the static helpers use it to start
	 * activities and build dialogs.
	 */
	public static Context appContext;

    private static int screenWidth = 0;
    /**
     * Time of the last ad request in epoch milliseconds, compared against a 60,000 ms gap by
     * refreshIfDue.
     */
    static long lastShowTime;
   
    /**
     * Static, so each new BannerView in banner mode replaces these for all instances and for the
     * setters' on-screen checks.
     */
    static MarqueeTextView textAd = null;
	static ImageView imageAd = null;
    private static TextView labelView = null;
	private static RelativeLayout container = null;
	
	static Timer refreshTimer = new Timer();
	private static Timer initTimer = new Timer();
	
	/**
	 * Values placed in Message.what for uiHandler; showMessage is sent at the end of banner
	 * construction and refreshMessage by refreshIfDue.
	 */
	short startMessage = 1;
	short refreshMessage = 2;
	private short showMessage = 3;
	
	InterstitialListener adDisplayListener = null;
    BannerListener adClickListener = null;
	
	Handler uiHandler = new AdMessageHandler(this);

	public BannerView(Context context) {
	    super(context);
	    
	    boolean isSdkSupported = true; 
	    // Build.VERSION.SDK is the API level as a string; below level 3 the constructor returns
	    // with nothing set up.
	    int sdkVersion = Integer.parseInt(Build.VERSION.SDK); 
	    if (sdkVersion < 3) 
	    { 
	        isSdkSupported = false; 
	    }
	    
	    if (isSdkSupported == false) 
	    { 
	        return;
	    }
	    
        appContext = context;
			
	    DisplayMetrics dm = context.getResources().getDisplayMetrics();
	    screenWidth = dm.widthPixels;

	    // Repeats on every construction, including new AdRequest2 and AdLoader objects and another
	    // timer schedule, until both bundled images open without an exception.
	    if (AdConfig.assetsLoaded == false) {
		    AdConfig.adRequest = new AdRequest2();
		    AdConfig.adData = new AdLoader();

			try {
				ApplicationInfo ai;

				ai = appContext.getPackageManager().getApplicationInfo(
						appContext.getPackageName(),
						PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;

				if (bundle != null) {
					Object publishId = bundle.get("PUBLISHER_ID");

					if (publishId != null) {

						// A string ID is used as is; a numeric one is zero-padded to 12 digits,
						// e.g. 12345 becomes 000000012345.
						if (publishId instanceof String) {
							AdConfig.publisherId = bundle.getString("PUBLISHER_ID");

						} else {
							AdConfig.publisherId = String.format("%012d", publishId);
						}
					} else {
						AdConfig.publisherId = null;
					}
					
					// The server address is only overwritten when the key is present, so an
					// earlier value is kept otherwise.
					if( bundle.get("SERVERADDS") != null ){
						AdConfig.serverAddress = bundle.getString("SERVERADDS");
					}					

				} else {
					// No meta-data bundle, like an unresolvable package below, leaves the
					// publisher ID null.
					AdConfig.publisherId = null;
				}

			} catch (PackageManager.NameNotFoundException e) {
				AdConfig.publisherId = null;
			}
			
			// assetsLoaded becomes true only if both image files open, decode and close without an
			// exception; any failure leaves it false.
			try {
				AssetManager am = appContext.getAssets();
				InputStream is = am.open("SDKbanner.png");
				AdConfig.bannerBitmap = BitmapFactory.decodeStream(is);
				is.close();
				is = am.open("fsad_exit.png");
				AdConfig.exitBitmap = BitmapFactory.decodeStream(is);
				is.close();
				AdConfig.assetsLoaded = true;
			} catch( Exception e) {
				AdConfig.assetsLoaded = false;
			}
			
			// Backdates the last request by 32,767,000 ms, far past refreshIfDue's 60,000 ms gap,
			// so the first check requests an ad at once.
			lastShowTime = (new Date()).getTime() - 32767000L;
			initTimer.schedule(new TimeoutCheckTask(this), 1 * 1000, 2 * 1000);
			
		}

        // Only banner mode (displayModeIndex 0) builds the child views; in full-screen mode this
        // view stays empty.
        if( AdConfig.displayModeIndex == 0 ) {
	        this.setBackgroundColor(Color.TRANSPARENT);
	       
			// This one params object, 50 px high and centred, is shared by the container, image
			// and text views, so changing it through one affects the others still holding it.
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			        50);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			container = new RelativeLayout(this.getContext());
			container.setBackgroundColor(Color.TRANSPARENT);
			container.setLayoutParams(lp);
			this.addView(container);
	
			imageAd = new ImageView(container.getContext());
			// These IDs let updateLayout align the label to the right and bottom edges of the
			// image or text view.
			imageAd.setId(101);
			imageAd.setBackgroundColor(Color.TRANSPARENT);
			imageAd.setScaleType(ScaleType.CENTER_INSIDE);
			imageAd.setVisibility(View.GONE);
			
			imageAd.setLayoutParams(lp);
			container.addView(imageAd);
	
			textAd = new MarqueeTextView(container.getContext());
			textAd.setId(102);
			textAd.setVisibility(View.GONE);
			textAd.setLayoutParams(lp);
			container.addView(textAd);
	
			labelView = new TextView(container.getContext());
			labelView.setId(103);
			labelView.setTextSize(10);
			labelView.setText("ads by Valronor");
			labelView.setGravity(Gravity.CENTER);
	
			labelView.setVisibility(View.GONE);
			container.addView(labelView);
	
			setOnClickListener(new BannerClickListener(this));
			
			Message msg = new Message();
			msg.what = showMessage;
			uiHandler.sendMessage(msg);
        }

		
	}

	/**
	 * Records the chosen animation as AdConfig.animationIndex, 0 for random through 6 for flipX,
	 * which playAnimation reads.
	 */
	public static void setAnimation(BannerAnimation type) {
    	// As in the other static setters, the change is ignored while both ad views exist and
    	// either one is shown.
    	if ( !(textAd != null && imageAd != null && (textAd.isShown() || imageAd.isShown()) ) ){
			AdConfig.animationType = type;
			if (type == BannerAnimation.random)
				AdConfig.animationIndex = 0;
			if (type == BannerAnimation.leftPush)
				AdConfig.animationIndex = 1;
			if (type == BannerAnimation.rightPush)
				AdConfig.animationIndex = 2;
			if (type == BannerAnimation.topPush)
				AdConfig.animationIndex = 3;
			if (type == BannerAnimation.bottomPush)
				AdConfig.animationIndex = 4;
			if (type == BannerAnimation.fade)
				AdConfig.animationIndex = 5;
			if (type == BannerAnimation.flipX)
				AdConfig.animationIndex = 6;
    	}
	}
	
    /**
     * Maps fullscreen to displayModeIndex 1 and every other value, including null, to 0, the
     * banner mode the constructor checks.
     */
    public static void setDisplayStyle(DisplayStyle type){
    	if ( !(textAd != null && imageAd != null && (textAd.isShown() || imageAd.isShown()) ) ){
	    	if (type == DisplayStyle.fullscreen ){
	    		AdConfig.displayModeIndex = 1;
	    	}
	    	else{
	    		AdConfig.displayModeIndex = 0;
	    	}
    	}
    }

	// Requests a new ad once at least a minute has passed since the last request.
	static void refreshIfDue(BannerView view) {
		long now = (new Date()).getTime();
		if (now - lastShowTime >= 60000L) {
			lastShowTime = now;
			Message msg = new Message();
			msg.what = view.refreshMessage;
			view.uiHandler.sendMessage(msg);
			AdConfig.adData.requestAd();
			// RefreshTask runs once after animationDuration minus 300 ms, which is 1,200 ms with
			// the default of 1,500.
			refreshTimer.schedule(new RefreshTask(view), AdConfig.animationDuration - 300);
		}
	}
    
    public static void setPublisherId(String Id){
    	if ( !(textAd != null && imageAd != null && (textAd.isShown() || imageAd.isShown()) ) ){
    		AdConfig.publisherId = Id;
    	}
    }

	static void startAdActivity() {
		Intent intent = new Intent(appContext, ADFSView.class);
		appContext.startActivity(intent);
	    AdConfig.exitShown = true;
	}

	/**
	 * Built on appContext; the positive button goes to DialCallListener, the negative to
	 * NoOpClickListener, and the title carries the ad's phone number.
	 */
	protected static Dialog createCallDialog() {
		return (new AlertDialog.Builder(appContext))
				.setTitle("电话拨号:" + AdConfig.adData.getPhoneNumber())
				.setPositiveButton("确定", new DialCallListener())
				.setNegativeButton("取消", new NoOpClickListener()).create();
	}

    public static String getPublisherId(){
        return AdConfig.publisherId;
    }
	
	public static void setTextColorGreen() {
		if ( !(textAd != null && imageAd != null && (textAd.isShown() || imageAd.isShown()) ) ){
			AdConfig.textColor = Color.GREEN;
		}
	}
	
	public static void setLabelSize(){
		if ( !(textAd != null && imageAd != null && (textAd.isShown() || imageAd.isShown()) ) ){
			AdConfig.labelSize = 58;
		}		
	}
	
	/**
	 * Chooses an animation from AdConfig.animationIndex and starts it on the container, but only
	 * when an ad view is shown.
	 */
	final void playAnimation() {
		Animation animation = null;
		// Index 0 means random: nextInt(6) + 1 gives 1 to 6, so any case, the flip included, can
		// be picked.
		int aniIndex = AdConfig.animationIndex > 0 ? AdConfig.animationIndex:( (new Random()).nextInt(6) + 1 );
		switch (aniIndex) {
		case 1:
			// Cases 1 to 4 slide the view right, left, down or up by its own size while fading out
			// over animationDuration; case 5 only fades.
			Animation trans1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					  Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			trans1.setDuration(AdConfig.animationDuration);
			AnimationSet as1 = new AnimationSet(true);
			as1.addAnimation(trans1);
			Animation alpha1= new AlphaAnimation(1.0f, 0.0f);
			alpha1.setDuration(AdConfig.animationDuration);
			as1.addAnimation(alpha1);
			animation = as1;
			break;
		case 2:
			Animation trans2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
					  Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			trans2.setDuration(AdConfig.animationDuration);
			AnimationSet as2 = new AnimationSet(true);
			as2.addAnimation(trans2);
			Animation alpha2= new AlphaAnimation(1.0f, 0.0f);
			alpha2.setDuration(AdConfig.animationDuration);
			as2.addAnimation(alpha2);
			animation = as2;
			break;
		case 3:
			Animation trans3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					  Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
			trans3.setDuration(AdConfig.animationDuration);
			AnimationSet as3 = new AnimationSet(true);
			as3.addAnimation(trans3);
			Animation alpha3= new AlphaAnimation(1.0f, 0.0f);
			alpha3.setDuration(AdConfig.animationDuration);
			as3.addAnimation(alpha3);
			animation = as3;
			break;
		case 4:
			Animation trans4 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					  Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
			trans4.setDuration(AdConfig.animationDuration);
			AnimationSet as4 = new AnimationSet(true);
			as4.addAnimation(trans4);
			Animation alpha4= new AlphaAnimation(1.0f, 0.0f);
			alpha4.setDuration(AdConfig.animationDuration);
			as4.addAnimation(alpha4);
			animation = as4;
			break;
		case 5:
			Animation alpha5= new AlphaAnimation(1.0f, 0.0f);
			alpha5.setDuration(AdConfig.animationDuration);
			AnimationSet as5 = new AnimationSet(true);
			as5.addAnimation(alpha5);
			animation = as5;
			break;		
		case 6:
			// The flip is centred on the view and sized by its width; the default case repeats it
			// for indices above 6.
			animation = AnimationFactory.createFlipAnimation(getWidth()/2, 
                getHeight()/2, 
                getWidth());
			break;	
		default:
			animation = AnimationFactory.createFlipAnimation(getWidth()/2, 
                    getHeight()/2, 
                    getWidth());
			break;
		}
		
		if (imageAd.isShown() || textAd.isShown())
			container.startAnimation(animation);		
		
	}

	/**
	 * Sizes and shows the view for the current ad type, then pins the label to that view's
	 * bottom-right corner and makes the banner visible.
	 */
	final void updateLayout() {
		// Skips layout while no ad has loaded and no default ad type is set.
		if(AdConfig.adData.isLoaded() == false && AdConfig.adData.getDefaultAdType() == 0)
			return;
		LayoutParams lpp;
		LayoutParams lp;
		// If this view has no layout params yet or its parent is not a RelativeLayout, the access
		// or cast throws and nothing is changed.
		try{
			lpp = (LayoutParams) getLayoutParams();
			lpp.width = ViewGroup.LayoutParams.FILL_PARENT;
			lpp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			lp = (LayoutParams) container.getLayoutParams();
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}catch(Exception e){
			return;
		}
	
		// Types 1 and 3 show the text view at bannerHeight and types 2 and 4 the image; type 4
		// only switches views when an image exists.
		switch (AdConfig.adData.getAdType()) {
		case 1:
			this.imageAd.setVisibility(View.GONE);
			this.textAd.setVisibility(View.VISIBLE);
	
			if (AdConfig.adData.getContent() != null) {
				this.textAd.setText(AdConfig.adData.getContent());
				this.textAd.setupText();
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, AdConfig.bannerHeight);
				this.textAd.setLayoutParams(para);
				lp.height = AdConfig.bannerHeight;
			}
			break;
	
		case 2:
			this.textAd.setVisibility(View.GONE);
			this.imageAd.setVisibility(View.VISIBLE);
	
			if (AdConfig.adData.getImage() != null) {
				imageAd.setImageBitmap(AdConfig.adData.getImage());
				// Height is capped at 75 px and scaled to the screen width: on a 480 px screen,
				// 960x100 gives 480/960*100 = 50, 320x120 gives 75 and 200x60 keeps 60.
				int height = AdConfig.adData.getImage().getHeight() > 75 ?
				(AdConfig.adData.getImage().getWidth() < screenWidth ? 75 : 
				( (int) ((screenWidth / (float)AdConfig.adData.getImage().getWidth()) * AdConfig.adData.getImage().getHeight()) )
				) :
				(AdConfig.adData.getImage().getWidth() > screenWidth ? 
					( (int) ((screenWidth / (float)AdConfig.adData.getImage().getWidth()) * AdConfig.adData.getImage().getHeight()) ) : 
					AdConfig.adData.getImage().getHeight() );
				
				LayoutParams para = (height > 75 ? (new LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								75)) : (new LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								height)));
				para.addRule(RelativeLayout.CENTER_HORIZONTAL );
				if (height > 75)
					lp.height = 75;
				else
					lp.height = height;
				imageAd.setLayoutParams(para);
			}
			break;
	
		case 4:
			if (AdConfig.adData.getImage() != null) {
				this.textAd.setVisibility(View.GONE);
				this.imageAd.setVisibility(View.VISIBLE);
				imageAd.setImageBitmap(AdConfig.adData.getImage());
				int height = AdConfig.adData.getImage().getHeight() > 75 ?
				(AdConfig.adData.getImage().getWidth() < screenWidth ? 75 : 
				( (int) ((screenWidth / (float)AdConfig.adData.getImage().getWidth()) * AdConfig.adData.getImage().getHeight()) )
				) :
				(AdConfig.adData.getImage().getWidth() > screenWidth ? 
					( (int) ((screenWidth / (float)AdConfig.adData.getImage().getWidth()) * AdConfig.adData.getImage().getHeight()) ) : 
					AdConfig.adData.getImage().getHeight() );					
				LayoutParams para = (height > 75 ? (new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							75)) : (new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							height)));
				para.addRule(RelativeLayout.CENTER_HORIZONTAL );
				if (height > 75)
					lp.height = 75;
				else
					lp.height = height;
				imageAd.setLayoutParams(para);

			}
			break;
	
		case 3:
			this.imageAd.setVisibility(View.GONE);
			this.textAd.setVisibility(View.VISIBLE);
	
			if (AdConfig.adData.getContent() != null) {
				this.textAd.setText(AdConfig.adData.getContent());
				this.textAd.setupText();
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, AdConfig.bannerHeight);
				this.textAd.setLayoutParams(para);
				lp.height = AdConfig.bannerHeight;
			}
			break;
		}

		container.setLayoutParams(lp);
		container.invalidate();
	
		// Text ads on a banner under 27 px use bannerHeight - 15 as label text size, e.g. 25 gives
		// 10; otherwise the label uses 10.
		if (AdConfig.bannerHeight - 15 < 12 ) {
			if (AdConfig.adData.getAdType() == 1 || AdConfig.adData.getAdType() == 3) {
			    labelView.setTextSize(AdConfig.bannerHeight - 15);	
			} else {
				labelView.setTextSize(10);
			}
		} else {
			labelView.setTextSize(10);
		}
	
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	
		// The label anchors to the image for types 2 and 4 and to the text view for all other
		// types.
		if (AdConfig.adData.getAdType() == 2
				|| AdConfig.adData.getAdType() == 4) {
			params.addRule(RelativeLayout.ALIGN_RIGHT, imageAd.getId());
			params.addRule(RelativeLayout.ALIGN_BOTTOM, imageAd.getId());
		} else {
			params.addRule(RelativeLayout.ALIGN_RIGHT, textAd.getId());
			params.addRule(RelativeLayout.ALIGN_BOTTOM, textAd.getId());
		}
		params.rightMargin = 2;
		params.bottomMargin = 2;
	
		labelView.setVisibility(View.VISIBLE);
		labelView.setLayoutParams(params);
	
		setLayoutParams(lpp);
		invalidate();
	
		setVisibility(View.VISIBLE);
	}
}
