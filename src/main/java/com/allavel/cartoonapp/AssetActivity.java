/*
 * Base screen for one video asset: it resolves the asset, shows its cover and buttons, and starts
 * share, download, vote and upload work. onCreate sets activity and savedState, builds the
 * navigation bar, cover placeholder and slide animation, and starts and binds DownloadService.
 * initData resolves asset and parentAsset from an assetKey and assetType taken from the intent or
 * saved state, and initViews wires buttons around them. Long work runs through AsyncTaskRunner
 * with task and callback classes, or on threads that report to voteHandler and errorHandler.
 * assetKey and assetType are written back in onSaveInstanceState for the saved-state path.
 */
package com.allavel.cartoonapp;

import com.allavel.common.PrefKeys;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.CloudShare.StatusInfo;
import com.allavel.common.ApiUrls;
import com.allavel.common.AssetListSaxHandler;
import com.allavel.common.BitmapLoader;
import com.allavel.common.CodecUtil;
import com.allavel.common.DownloadSettings;
import com.allavel.common.FileList;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.SiteUrls;
import com.allavel.common.UrlItem;
import com.allavel.common.VideoAsset;
import com.allavel.common.VideoAssetManager;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.user.AccountManager2;
import com.allavel.user.favorite.FavoriteService;
import com.allavel.user.history.HistoryService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

public class AssetActivity extends Activity {

	/**
	 * Display title of asset, set in initData; empty until an asset is found.
	 */
	public String assetPath = "";
	
	/**
	 * Lookup key and type for VideoAssetManager, saved in onSaveInstanceState.
	 */
	private String assetKey = "", assetType = "";
	
	protected final int sourceType = 1;
	
	/**
	 * playMode starts as MODE_UNSET, and initData fills it only while it is still unset, so a
	 * value set earlier is kept.
	 */
	protected static int MODE_UNSET = 0, MODE_PLAY = 1, MODE_ASK = 2;
	protected int playMode = MODE_UNSET;

	/**
	 * The two groups reuse the values 0 to 2, so STATE_IDLE equals STATE_ERROR and STATE_LOADING
	 * equals STATE_DOWNLOADING; compare within one group only.
	 */
	private final int STATE_IDLE = 0, STATE_LOADING = 1, STATE_READY = 2,
			STATE_ERROR = 0, STATE_DOWNLOADING = 1, STATE_FINISHED = 2,
			STATE_PAUSED = 3;

	/**
	 * Set true after bindService whatever it returned; onDestroy unbinds only while it is true and
	 * then clears it.
	 */
	private boolean serviceBound = false;
	/**
	 * Budget in GBK bytes for the share text; showShareDialog subtracts the content's byte length
	 * and shows half the rest as a character count.
	 */
	private int shareCharLimit = 274;
	int remainingChars = 274;
	private final int defaultShareType = 2;
	private List pendingList = new ArrayList();
	
	/**
	 * sharePlatform values sina, qq, renren and kaixin map to share targets 1, 2, 4 and 3 in
	 * showShareDialog; any other value adds no target.
	 */
	String tag = "AssetActivity", sharePlatform = "";
	
	VideoAsset asset = null;
	/**
	 * Entry for the first episode, looked up in initData for types other than "10"; initViews
	 * falls back to asset when it is null.
	 */
	VideoAsset parentAsset = null;
	DownloadService downloadService = null;
	SiteUrls sharer = new SiteUrls();
	Animation slideAnimation;

	private LocalActivityManager localActivityManager = null;
	List shareTargets = null, menuItems = null;
	private Bundle savedState;
	private ServiceConnection serviceConnection = null;
	
	static AccountManager2 userManager;

	ImageView coverImage = null;
	private View.OnClickListener clickListener = new AssetClickListener(this);
	/**
	 * Set to this in onCreate and used as the Context for runners, dialogs and system services, so
	 * those methods need onCreate to have run.
	 */
	AssetActivity activity;
	
	Handler voteHandler = new AssetInfoHandler(this);
	Handler errorHandler = new AssetHandler(this);
	
	/**
	 * Posts what 2 with the text to errorHandler; startShare instead posts what 1 with no text.
	 */
	void postErrorMessage(String errorMessage) {
		Message msg = Message.obtain(errorHandler);
		msg.what = 2;
		msg.obj = errorMessage;
		msg.sendToTarget();
	}

	// Fills the share channel list shown in the share dialog, once
	void initShareMenuItems() {
		// Built only when null or empty, so repeat calls keep the same four entries, each a map of
		// a title string and an img drawable id.
		if (menuItems == null || menuItems.size() == 0) {
			menuItems = new ArrayList();
			Map item = new HashMap();
			item.put("title", getString(R.string.recomend2sinaweibo));
			item.put("img", R.drawable.sinaimg);
			menuItems.add(item);
			Map item1 = new HashMap();
			item1.put("title", getString(R.string.recomend2qqweibo));
			item1.put("img", R.drawable.tecent);
			menuItems.add(item1);
			Map item2 = new HashMap();
			item2.put("title", getString(R.string.recomend2kaixin));
			item2.put("img", R.drawable.kaixin_light);
			menuItems.add(item2);
			Map item3 = new HashMap();
			item3.put("title", getString(R.string.recomend2renren));
			item3.put("img", R.drawable.renren_light);
			menuItems.add(item3);
		}
	}
	
	public final VideoAsset getAsset() {
		return asset;
	}
	
	public final void styleTextView(TextView textView) {
        	textView.setText(getString(R.string.NO_SHARES_TEXT));
        	textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        	textView.setTextSize(14);
        	textView.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
        	textView.setGravity(Gravity.CENTER);
        	textView.setBackgroundResource(R.drawable.bookmark_stroke);
        	textView.setPadding(3, 6, 3, 6);
        	textView.setTextColor(Color.BLACK);
        	// -1 is MATCH_PARENT for width and height; weight 1 lets the view share a row with
        	// sibling views.
        	LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(-1,-1);
        	l.weight = (float) 1;
        	l.setMargins(1, 0, 1, 0);            					
        	textView.setLayoutParams(l);
        }
	/**
	 * Returns early, posting what 1 to errorHandler, when the download directories cannot be
	 * written. Otherwise it records history, then runs a share task when the SHARE_FLAG resource
	 * is "true" and the share preference is on, or a download task otherwise.
	 */
	public final void startShare(UrlItem videoInfo)
	{
		if (!DownloadSettings.canWriteDownloadDirs())
		{
			Message msg = Message.obtain(errorHandler);
			msg.what = 1;
			msg.sendToTarget();
			return;
		}

		// History goes under the parent entry when one was found, with the current episode's
		// number and title; a null asset gives 0 and an empty title.
		VideoAsset baseAsset = (parentAsset == null) ? asset : parentAsset;
		long episodeNumber = (asset == null) ? 0 : asset.getEpisodeNumber();
		String episodeTitle = (asset == null) ? "" : asset.getEpisodeTitle();

		HistoryService.getInstance().addHistory(baseAsset, this,
				episodeNumber, episodeTitle);

		getString(R.string.package_name);

		boolean shareEnabled = DownloadSettings.getBooleanPref(getApplication(),getString(R.string.DOWNLOAD_SHARE_KEY), getString(R.string.DOWNLOAD_SHARE_RETURN));
		
		String shareFlag = getString(R.string.SHARE_FLAG);

		if ("true".equals(shareFlag) && shareEnabled) {
			String videoLink = videoInfo.url;
			VideoAsset videoAsset = asset;
			// The status carries the display title as message, the link as detail and the item's
			// type as status.
			StatusInfo statusInfo = new StatusInfo();
			String shareText = videoAsset.getDisplayTitle(((Application) 
					activity.getApplicationContext()));
			statusInfo.setMessage(shareText);
			statusInfo.setDetail(videoLink);
			statusInfo.setStatus(videoInfo.type);
			statusInfo.markCounted();

			String msg = DownloadSettings.getDefaultText(getApplication());
			
			AsyncTaskRunner taskRunner = new AsyncTaskRunner(activity);	
			String promptMessage = getString(R.string.SHARE_PROMPT_MESSAGE);
			// The {videoname} placeholder in the prompt is replaced by the display title.
			promptMessage = CodecUtil.replaceAllOccurrences(promptMessage, "{videoname}", statusInfo.getMessage());
			taskRunner.setMessage(promptMessage);
			taskRunner.setTask(new PushShareTask(this, msg, statusInfo,videoAsset));
			taskRunner.setOnResultListener(new ResponseToastCallback(this));
			taskRunner.setOnErrorListener(new ErrorToastCallback(this));
			taskRunner.execute();
		} else {
			
			AsyncTaskRunner taskRunner = new AsyncTaskRunner(activity);
			taskRunner.setMessage("下载视频文件获取中...");
			taskRunner.setTask(new AssetDownloadTask(this, videoInfo));
			taskRunner.setOnResultListener(new AssetStatisticsCallback(this, videoInfo));			
			taskRunner.setOnErrorListener(new AssetErrorCallback(this));
			taskRunner.execute();
		}
	}

	/**
	 * First uploads the upload prefs file when it exists, then sends a vote for the current asset
	 * unless the vote prefs already hold its id, in which case voteHandler gets what 2.
	 */
	public final void voteAsset(final String type) {
		String deviceId = "";
		// A null or blank device id falls back to the current time in milliseconds; MAC stays
		// empty when the Wi-Fi lookup throws.
		final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		if ((deviceId = tm.getDeviceId()) == null || deviceId.trim().length() == 0)
			deviceId = String.valueOf(System.currentTimeMillis());
		
		String mac = "";
		try
		{
			final WifiManager wifi = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
			mac = wifi.getConnectionInfo().getMacAddress();
		}
		catch (Exception e)
		{

		}
		//////////上传历史记录文件start//////////////
		String appcode = getString(R.string.upload_prefs_name);
		String snifferPrefName = PrefKeys.votePrefName;
		// Checks the backing XML file under the app's shared_prefs directory, so
		// getSharedPreferences is only called when the file already exists.
		String pathName = new File(getApplicationInfo().dataDir, "shared_prefs").getPath();
		File file = new File(pathName, appcode + ".xml");
		
		if (file.exists())
		{
			final SharedPreferences dataPrefs = getSharedPreferences(appcode, Context.MODE_PRIVATE);
			Set assetidSet = dataPrefs.getAll().keySet();
			// All keys are joined with commas and the trailing comma is cut off; keys 12 and 34
			// give "12,34" in key-set order, and no keys give an empty string.
			final String[] assetids = (String[]) assetidSet.toArray(new String[dataPrefs.getAll().size()]);
			String uploadAssetids = "";
			for (int i = 0; i < assetids.length; i++) {
				uploadAssetids += String.valueOf(assetids[i]) + ",";
			}
			if (uploadAssetids.length() > 0)
				uploadAssetids = uploadAssetids.substring(0, uploadAssetids.length() - 1);
			
			final String usercode = AccountManager2.getInstance().getUsername();
			String uploadUrl = PrefKeys.uploadUrl;
			// Four ap objects, built from a field name and a value, go with the URL and the file
			// to FileUploadThread.
			org.apache.commons.b.ap[] p = { 
					new org.apache.commons.b.ap("assetids", uploadAssetids),
			    		new org.apache.commons.b.ap("usercode", usercode),
			   		new org.apache.commons.b.ap("deviceid",deviceId),
			   		new org.apache.commons.b.ap("mac",mac),
	           	    };
			FileUploadThread fileUploadThread = new FileUploadThread(this,
					uploadUrl, p, file);
			fileUploadThread.start();
		}
		//////////上传历史记录文件end//////////////
		
		final SharedPreferences snifferDataPrefs = getSharedPreferences(snifferPrefName, Context.MODE_PRIVATE);
		// asset must be non-null here; the vote prefs are keyed by the asset id as a string.
		final String assetId = asset.getId() + "";
		final String assetInSharedPref = snifferDataPrefs.getString(assetId, "");
		Logger.verbose("message", "type:" + type + "assetid="+ assetId + "cookValue=" + assetInSharedPref);
		if ("".equals(assetInSharedPref))
		{
			// voteUrl2 is followed directly by the assetid, assettype, type, usercode, deviceid
			// and mac parameters, each starting with &.
			final String appurl = PrefKeys.voteUrl2
			+ "&assetid="+ assetId
			+ "&assettype="+ asset.getAssetType()
			+ "&type=" + type 
			+ "&usercode="+ AccountManager2.getInstance().getUsername()
			+ "&deviceid="+ deviceId
			+ "&mac="+ mac ;
			
			Logger.verbose("sentvoteUrl=",appurl);
			final String username = AccountManager2.getInstance().getUsername();
			new RatingFetchThread(this, appurl, type, username,deviceId,mac).start();
		}else 
		{
			Message msg = Message.obtain(voteHandler);
			msg.what = 2;
			msg.sendToTarget();
		}
	}
	
	public final void showShareDialog()
	{
		Button shareButton =  (Button) findViewById(R.id.title_bar_share);

		shareTargets = new ArrayList();
		Display display = getWindowManager().getDefaultDisplay();
		View shareDialogView = android.view.View.inflate(activity,R.layout.renn_dialog_share_layout, null);
		
		// The share dialog is rebuilt and shareTargets reset on every call.
		final Dialog dialog = new Dialog(activity,R.style.renn_dialog);		
		dialog.setContentView(shareDialogView);		
		
		Button cancel = (Button) shareDialogView.findViewById(R.id.sina_auth_button_cancel);
		Button sure = (Button) shareDialogView.findViewById(R.id.sina_auth_button_affirm);
				
		if(cancel!=null) {
			cancel.setOnClickListener(new DismissDialogClickListener(this,dialog));
		}	
		
		//以下的代码就是改变大小的操作
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = 450;        
        int[] l = new int[2];
        shareButton.getLocationInWindow(l);
        // Example: screen height 800 gives 400; a button at window y 100 gives btnMiddle 130, diff
        // 270, offset 225, so lp.y is -45.
        double scrHeight = display.getHeight()*0.5;
        int btnMiddle = l[1] + 30;        
        int diff = (int) scrHeight - btnMiddle;
        int offset = (int) (lp.height*0.5);
		// When diff equals offset the branch gives 0, the same as offset - diff, so lp.y is always
		// offset - diff.
		lp.y = (diff != offset) ? offset - diff : 0;
        dialogWindow.setGravity(Gravity.RIGHT);
		shareDialogView.startAnimation(slideAnimation);		
        dialogWindow.setAttributes(lp);
		dialog.show();//display dialog

		if(this.sharePlatform.equals("sina")) {
			shareTargets.add(Integer.valueOf(1));
		}else if(this.sharePlatform.equals("qq")) {
			shareTargets.add(Integer.valueOf(2));
		}else if(this.sharePlatform.equals("renren")) {
			shareTargets.add(Integer.valueOf(4));
		}else if(this.sharePlatform.equals("kaixin")) {
			shareTargets.add(Integer.valueOf(3));
		}
		EditText shareText = (EditText) shareDialogView.findViewById(R.id.shareText);
		TextView chLimit = (TextView) shareDialogView.findViewById(R.id.shareLimit);
		
		String title = this.asset.getTitle();
		// Titles longer than 20 characters are cut to their first 20.
		if(title.length() > 20) {
			title = title.substring(0, 20);
		}
		
		String assetType = this.asset.getAssetType();
		String identify = this.asset.getSummary();
		
		String tryWatchUrl =  ApiUrls.buildUrl(assetType,identify);
		
		String contentString = "【"+title+"】"+tryWatchUrl;
		
		try {
			// Example: limit 274 and content of 60 GBK bytes leave 214, shown as 107; if GBK is
			// unsupported the earlier value stays.
			remainingChars = (shareCharLimit - (contentString.getBytes("gbk").length));
    	} catch (UnsupportedEncodingException e) {
    		
    	}
    	
    	// Halving counts two GBK bytes per character in the shown limit.
    	chLimit.setText(String.valueOf(remainingChars/2));
    	shareText.addTextChangedListener(new CharCountWatcher(this, chLimit, shareText));
		if(sure!=null) {
			sure.setOnClickListener(new ShareClickListener(this,shareText,contentString,dialog));
		}
	}
	
	/**
	 * Without a saved default download preference, only the settings question is shown and urlItem
	 * is not used. Otherwise history is recorded as in startShare and AssetPlayVideoCallback runs
	 * as the task.
	 */
	public final void showDownloadDialog(final UrlItem urlItem) {
		if (!DownloadSettings.hasDefaultPref(getApplication(),getString(R.string.DOWNLOAD_DEFAULT_KEY)))
			new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.DOWNLOAD_SETTINGS_TITLE).setMessage(
					R.string.DOWNLOAD_SETTINGS_MESSAGE)
				.setPositiveButton(R.string.DOWNLOAD_SETTINGS_POSITIVE, new AssetPositiveDialogListener(this))
				.setNegativeButton(R.string.DOWNLOAD_SETTINGS_NEGATIVE,new AssetNegativeDialogListener(this))
				.create().show();
		else	{
			VideoAsset baseAsset = (parentAsset == null) ? asset : parentAsset;
			long episodeNumber = (asset == null) ? 0 : asset.getEpisodeNumber();
			String episodeTitle = (asset == null) ? "" : asset.getEpisodeTitle();
			getString(R.string.package_name);
			HistoryService.getInstance().addHistory(baseAsset, this,episodeNumber, episodeTitle);
			AsyncTaskRunner taskRunner = new AsyncTaskRunner(activity);
		   	taskRunner.setMessage(getString(R.string.DOWNLOADING_PREP_TEXT));
		   	taskRunner.setTask(new AssetPlayVideoCallback(this, urlItem));
		   	taskRunner.setOnResultListener(new AssetStatisticsCallback(this, urlItem));
		   	taskRunner.setOnErrorListener(new AssetErrorCallback(this));
		   	taskRunner.execute();
		}
	}
	
	public final void refreshAsset() {
		// Each call starts a new thread.
		new AssetLoadThread(this).start();
	}

	public void initData() {
				
		// Intent extras are read first; when no intent exists and no saved state either, finish()
		// only schedules closing and the rest of the method still runs.
		if (getIntent()!=null) {
			assetKey = getIntent().getStringExtra("assetKey");
			assetType = getIntent().getStringExtra("assetType");
		} else if (savedState!=null) {
			assetKey = savedState.getString("assetKey");
			assetType = savedState.getString("assetType");
		} else
			finish();
		
		//only set this if it hasn't been set already
		if (playMode == MODE_UNSET) {
			playMode = getIntent().getIntExtra("immediatePlay", MODE_ASK); 
			Logger.verbose("immediatePlay in initData: ", ""+playMode);
		}
		
		// Null when the key is unknown; initViews then posts ASSET_MISSING.
		asset = VideoAssetManager.getInstance().getAssetByKey(assetKey, assetType, getApplication());
		if (asset!=null) {
			assetPath = asset.getDisplayTitle(getApplication());
			
			if(!asset.getAssetType().equals("10")){
				// The summary up to its first underscore plus "_0" keys the parent; summary 5521_3
				// gives 5521_0, and parentAsset stays null when that lookup fails.
				String assetKey_first = asset.getSummary().split("_")[0] + "_0";
				parentAsset = VideoAssetManager.getInstance().getAssetByKey(assetKey_first, asset.getAssetType(),
					getApplication());
				Logger.verbose("assetKey", assetKey_first);
			}
		}
	}
	
	public void initViews() {
		if (asset != null) {
			Logger.verbose("MovieAssetActivity", "Asset is " + asset.getTitle());
			coverImage = (ImageView) findViewById(R.id.asset_image);

			if (coverImage != null) {
				// The tag holds the sort key; the bitmap is set here only when fetchBitmap returns
				// one, otherwise the placeholder stays.
				coverImage.setTag(asset.getSortKey());
				Bitmap bmp = BitmapLoader.getInstance().fetchBitmap(
						asset.getSortKey(), new CoverImageCallback(this));
				if (bmp != null)
					coverImage.setImageBitmap(bmp);
			} else
				Logger.verbose(tag, "imageView is null!");

			Button favoritesButton = (Button) findViewById(R.id.favorites_button);
			if (parentAsset==null)
				parentAsset = asset;
			// The favorites prefs are keyed by the parent id, and a null or empty value means the
			// asset is not a favorite.
			String v = DownloadSettings.getStringPref(getApplication(),FavoriteService.PREFS_NAME, String.valueOf(parentAsset.getId()));
			if (favoritesButton != null) {
				
				if (v == null || "".equals(v))
					favoritesButton.setText(getString(R.string.ADD_TO_FAVORITES));
				else
					favoritesButton.setText(getString(R.string.REMOVE_FROM_FAVORITES));
				
				favoritesButton.setOnClickListener(new FollowClickListener(this, favoritesButton));
			}
			
		} else {
			Logger.verbose(tag, "asset is null!");
			postErrorMessage(getString(R.string.ASSET_MISSING));
		}
		
		// These buttons are looked up and wired whether or not asset loaded, so the layout must
		// contain them.
		Button voteok = (Button)findViewById(R.id.voteok);
		voteok.setOnClickListener(new VoteGoodClickListener(this));
		Button voteno = (Button)findViewById(R.id.voteno);
		voteno.setOnClickListener(new VoteBadClickListener(this));
		
		Button checkin = (Button)findViewById(R.id.checkin);
		checkin.setOnClickListener(new CheckInClickListener(this));
		
		// Stops here when there is no asset, or when charge type is "0" and asset type is not
		// "10"; only other assets get the play and download bar.
		if (asset == null || (asset.getChargeType().equals("0") && !asset.getAssetType().equals("10")))
			return;
		
		LinearLayout ll = (LinearLayout)findViewById(R.id.layout_group);				
		LayoutInflater in =  (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflating with ll as root attaches the bar to ll, so its buttons are found through the
		// returned view.
		View gp =  in.inflate(R.layout.playurl_bar,ll);
		
		Button playlast = (Button) gp.findViewById(R.id.play);
		// All four bar buttons start disabled.
		playlast.setEnabled(false);
		playlast.setOnClickListener(new PlayLastUrlClickListener(this));
		Button choose_playlist = (Button) gp.findViewById(R.id.choose_playlist);
		choose_playlist.setEnabled(false);
		choose_playlist.setOnClickListener(new ChoosePlayUrlClickListener(this));
		Button downloadlast = (Button) gp.findViewById(R.id.downloadlast);
		downloadlast.setEnabled(false);
		downloadlast.setOnClickListener(new DownloadLastUrlClickListener(this));
		Button choose_downloadlist = (Button) gp.findViewById(R.id.choose_downloadlist);
		choose_downloadlist.setEnabled(false);
		choose_downloadlist.setOnClickListener(new ChooseDownloadUrlClickListener(this));
	       					        	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// activity and savedState are set first, because later code and the listener classes
		// created below read them.
		activity = this;
		savedState = icicle;
		
		NavigationBar.setupNavigationBar(this);
		
		localActivityManager = new LocalActivityManager(this, false);
		// Passes the saved state to the embedded LocalActivityManager so its child activities
		// follow this activity's create.
		localActivityManager.dispatchCreate(icicle);
		
		ProgressBar progress = (ProgressBar) findViewById(R.id.download_progress);
		progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_mini));
		
		coverImage = (ImageView) findViewById(R.id.asset_image);
		if (coverImage!=null)
			coverImage.setImageResource(R.drawable.default_cover);
		
		// Slides the view down from one own height above into place over 200 ms; showShareDialog
		// plays it on the dialog content.
		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideAnimation.setDuration(200);
		
		Button btnLogin = (Button)findViewById(R.id.title_bar_share);
		 if (btnLogin != null) { 
			 btnLogin.setOnClickListener(new LoginClickListener(this));
		 }
			
		 if (serviceConnection == null)
			 serviceConnection = new DownloadServiceConnection(this);

		 // Starting the service before binding keeps it running after this activity unbinds.
		 startService(new Intent(this, DownloadService.class));
		 
		 if (bindService(new Intent(this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE))
			 Logger.verbose(tag, "succeeding in binding service");
		 else
			 Logger.verbose(tag, "failed in binding service");
		 
		 serviceBound = true;		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		// Only id 2 builds a dialog, a list of share channels from menuItems as filled by
		// initShareMenuItems; any other id returns null.
		switch (id) {
				case 2:
					MenuItemAdapter menuItemAdapter = new MenuItemAdapter(this,
							this, menuItems);
					dialog = (new AlertDialog.Builder(activity))
					.setTitle(getString(R.string.CHOOSE_SHARE_METHOD))
					.setAdapter(menuItemAdapter, new ShareChannelListener(this))
					.create();
					
                    break;

		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.asset_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back by initData when the intent is absent.
		outState.putString("assetKey", assetKey);
		outState.putString("assetType", assetType);
	}

	
	/**
	 * Fetches and parses one page of a Solr asset list; null when the fetch or the parse fails.
	 */
	FileList fetchDetailXml(String url) {
		FileList result = new FileList();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// The handler fills result during parsing; a network or parse exception is logged and
			// null returned, so callers tell failure from an empty list by null.
			factory.newSAXParser().parse(HttpUtil.getStream(url), new AssetListSaxHandler(this, result));
		} catch (Exception e) {
			Logger.verbose(tag, "cannot load " + url + ": " + e);
			return null;
		}
		return result;
	}
}
