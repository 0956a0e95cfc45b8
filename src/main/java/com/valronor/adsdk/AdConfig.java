package com.valronor.adsdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.sql.Date;

/**
 * Process-wide shared state. BannerView and ADFSView read and write these static fields without
 * any locking.
 */
public final class AdConfig 
{
    //valronor ads serving address
	public static String serverAddress = null;

    //persistent ad data
    public static AdLoader adData = null;
    /**
     * Created together with adData in the first BannerView constructor.
     */
    public static AdRequest2 adRequest = null;
    
    //persistent app info
    public static String publisherId = null;
    public static int backgroundColor = Color.BLACK;
    public static int textColor = Color.WHITE;
    
    //banner and label sizes
    public static int bannerHeight = 50;
    /**
     * setLabelSize changes this to 58.
     */
    public static short labelSize = 59;
    public static int labelHeight = 30;
    
    //ads cache images
    public static Bitmap bannerBitmap;
    /**
     * Loaded from assets by BannerView. It stays null if loading fails.
     */
    public static Bitmap exitBitmap;
    
    //serving role
    public static boolean bannerReady = false;
	/**
	 * Cleared only by code outside this set of classes.
	 */
	public static boolean autoRefresh = true;
    
    //display effect
    public static int animationDuration = 1500;
    
    //transient data
    public static Date startDate = null;
	public static boolean exitShown = false;
	/**
	 * While false, each new BannerView reloads metadata and assets and starts another timeout
	 * task.
	 */
	public static boolean assetsLoaded = false;
	
	public static boolean showValronorLabel = true;
	
    //display mode (for banner)
    public static int displayModeIndex = 0;
    /**
     * displayModeIndex holds the value that takes effect: 0 is banner, 1 is fullscreen.
     */
    public static DisplayStyle displayStyle = DisplayStyle.banner;
    public static BannerAnimation animationType = BannerAnimation.random;
    /**
     * Index 0 means a random pick from 1 to 6 (see BannerView.setAnimation).
     */
    public static int animationIndex = 0;
}
