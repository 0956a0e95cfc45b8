/*
 * Turns one ad's JSON node into a click action and composes banner bitmaps for it. The protected
 * constructor reads the click URL, ad type, e-mail fields and install flags. It then builds an
 * Intent whose action and URI scheme depend on the action kind; for the app-launch kind,
 * resolveUri builds the Intent and may clear the resolvable flag. The static helpers all size
 * their output from the screen size AdManager reports. scaleToScreen stretches a creative into a
 * mutable copy, the two banner builders wrap text into at most two drawn lines over a creative,
 * and drawLogo stamps a bundled asset near the bottom-right of a given area.
 */
package cn.obtevel.android.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;

import cn.obtevel.android.ad.log.Utils;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Vector;

/**
 * Holds the parsed click settings for the package; intent stays null whenever no Intent could be
 * built.
 */
public final class AdAction
{
	private String actionType = null;
	private String url = null;
	private String type = null;
	private String emailBody = null;
	private String emailSubject = null;
	private String appName = null;
	private String downloadFileName = null;

	private boolean installConfirm = false;
	private int confirmType = 0;
	private boolean autoRun = false;
	private Intent intent = null;
	private AdResponse owner;
	/**
	 * False after the no-arg constructor; the JSON constructor sets it true, and only resolveUri
	 * can clear it again.
	 */
	private boolean resolvable = false;
	private boolean reportClick = false;

	/**
	 * Leaves every field at its default, so getIntent returns null and isResolvable returns false.
	 */
	public AdAction()
	{
	}

	protected AdAction(AdResponse owner,JSONObject eleNodes)
	{
		this.owner = owner;
		this.resolvable = true;
		this.actionType = ActionKind.ACTION_URL.getValue();
		this.url = eleNodes.optString("click_url",null);
		// An absent ad_type counts as 0 and selects OUTAPP_UDB; every other value selects
		// DOWNLOAD.
		int addeType = eleNodes.optInt("ad_type", 0);
		if (addeType == 0) {
			this.type =ActionType.OUTAPP_UDB.getValue() ;
		} else {
			this.type =ActionType.DOWNLOAD.getValue() ;
		}
		eleNodes.optString("loadingtype", "0");
		this.emailBody = eleNodes.optString("email_body",null);
		this.emailSubject = eleNodes.optString("email_subject",null);
		this.appName = eleNodes.optString("app_name","");
		// Only ad_type 1 derives a file name, so any other nonzero type is DOWNLOAD with a null
		// downloadFileName.
		if((addeType==1)){
			downloadFileName=AdResponse.fileNameOf(owner, url, appName);
		}
		Utils.logDebug(this, "获取到下载文件名:"+downloadFileName);

		// Install confirmation defaults to on when the key is absent, while auto_run and
		// report_click default to off.
		this.installConfirm = eleNodes.optBoolean("install_confirm", true);
		this.confirmType = eleNodes.optInt("confirm_type", 0);
		this.autoRun = eleNodes.optBoolean("auto_run", false);
		this.reportClick = eleNodes.optBoolean("report_click", false);
		Intent actionIntent=null;
		if(actionType==null){
			Utils.logError(owner, "Invalid action type!");
		}else {
			// Each break out of this block skips the shared Intent building below, leaving
			// actionIntent null unless case 9 has already set it.
			buildIntent:
			{
				String act;
				String uli;
				String emailBodyKey;
				// cases are ActionKind ordinals
				switch (ActionKind.fromValue(actionType).ordinal()) {
					case 0:
					case 5:
						if(url==null){
							Utils.logError(owner, "URL is null!");
							break buildIntent;
						}
						act = Intent.ACTION_VIEW;
						uli = url;
						emailBodyKey = null;
						break;
					case 2:
						if(url==null){
							Utils.logError(owner, "Map data is null!");
							break buildIntent;
						}
						// A map target gets a geo: prefix, for example "30.5,114.3" becomes
						// "geo:30.5,114.3".
						uli = "geo:"+url;
						act = Intent.ACTION_VIEW;
						emailBodyKey = null;
						break;
					case 3:
						act = Intent.ACTION_SENDTO;
						if(url==null){
							Utils.logError(owner, "SMS destination is null!");
							break buildIntent;
						}
						uli = "smsto:"+url;
						// SMS apps read the message body from the sms_body extra rather than
						// EXTRA_TEXT.
						emailBodyKey = "sms_body";
						break;
					case 4:
						act = Intent.ACTION_SENDTO;
						if(url==null){
							Utils.logError(owner, "Mail destination is null!");
							break buildIntent;
						}
						uli = "mailto:"+url;
						// The body goes in EXTRA_TEXT; the subject is added further down only when
						// actionType equals the ACTION_MAIL value.
						emailBodyKey = Intent.EXTRA_TEXT;
						break;
					case 6:
						if(url==null){
							Utils.logError(owner, "TEL number is null!");
							break buildIntent;
						}
						act = Intent.ACTION_DIAL;
						uli = "tel:"+url;
						emailBodyKey = null;
						break;
					case 7:
					case 8:
						if(url==null){
							Utils.logError(owner, "URL is null!");
							break buildIntent;
						}
						act = Intent.ACTION_VIEW;
						uli = url;
						emailBodyKey = null;
						break;
					// This case hands the URI to resolveUri and leaves the block directly, so the
					// NEW_TASK flag and extras below are never applied to it.
					case 9:
						if(url==null){
							Utils.logError(owner, "URL is null!");
							break buildIntent;
						}
						uli = url;
						Uri uri =Uri.parse(uli);
						if(uri!=null){
							actionIntent= resolveUri(uri);
							break buildIntent;
						}
						act = null;
						emailBodyKey = null;
						break;
					default:
						Utils.logError(owner, "非法的点击动作类型");
						break buildIntent;
				}

				Uri uri =Uri.parse(uli);
				if(uri!=null){
					Utils.logDebug(owner, "Intent uri:"+uri.toString());
					actionIntent = new Intent(act, uri);
					actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Both a body and a key are needed, so VIEW and DIAL intents never carry the
					// body.
					if(emailBody!=null&&emailBodyKey!=null)
						actionIntent.putExtra(emailBodyKey, emailBody);
					if(emailSubject!=null&&actionType.equals(ActionKind.ACTION_MAIL.getValue()))
						actionIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
				}
				else{
					Utils.logError(owner, "创建操作url失败...");
				}
			}
		}

		this.intent = actionIntent;
	}
	/**
	 * Builds either an explicit launch Intent for the custom launch scheme or a plain ACTION_VIEW
	 * Intent, then checks it against the PackageManager. It returns null when nothing can be
	 * launched.
	 */
	private Intent resolveUri(Uri packageStringUri){
		Utils.logDebug(owner, "Launch App Uri = "+packageStringUri);
		Intent appIntent = null;
		if("umoblaunchapp".equalsIgnoreCase(packageStringUri.getScheme())){
			String packageName = packageStringUri.getHost();
			String actName = packageStringUri.getPath();
			String queryParams = packageStringUri.getQuery();
			Utils.logVerbose(this, "pkgName: "+packageName + "activityName: "+actName + "queryParams: "+queryParams);

			// The host carries the package name; without it there is nothing to launch.
			if(packageName==null||packageName.equals("")){
				Utils.logError(owner, "Package name is null or empty.");
				return null;
			}else if(actName==null||actName.equals("")){
				Utils.logVerbose(owner, "Activity is null");
				// With no activity path, the package's own launcher entry is used, which is null
				// if the package is not installed.
				appIntent = AdResponse.contextOf(owner).getPackageManager().getLaunchIntentForPackage(packageName);
				if(appIntent!=null){
					appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}else{
				Utils.logVerbose(owner, "Activity is not null");
				// Drops the leading slash of the path, so "/a.b.Main" becomes the class name
				// "a.b.Main".
				actName = actName.substring(1);
				appIntent = new Intent();
				ComponentName cn = new ComponentName(packageName, actName);
				appIntent.setComponent(cn);
			}
			if(appIntent!=null&&queryParams!=null&&!queryParams.equals("")){
				Utils.logDebug(owner, "QueryParams : "+queryParams);
				// Query pairs become string extras. For example, "k=v&flag&x=1=2" yields k→v and
				// x→1; "flag" has no value and is skipped.
				String[] params = queryParams.split("&");
				for (int i = 0; i < params.length; i++) {
					String keyValue = params[i];
					String[] keyAndValue = keyValue.split("=");
					if (keyAndValue.length > 1) {
						appIntent.putExtra(keyAndValue[0], keyAndValue[1]);
					}
				}
			}
		}else{
			// Other schemes get a bare VIEW Intent with no NEW_TASK flag, unlike the Intents built
			// in the constructor.
			appIntent = new Intent(Intent.ACTION_VIEW, packageStringUri);
		}

		if (appIntent == null) {
			resolvable = false;
		} else {
			ResolveInfo info = AdResponse.contextOf(owner).getPackageManager().resolveActivity(appIntent, PackageManager.MATCH_DEFAULT_ONLY);
			if (info == null) {
				resolvable = false;
			} else if (appIntent.getComponent() != null
					&& (info.activityInfo == null || !info.activityInfo.exported)) {
				Utils.logError(owner, "Activity is not exported.");
				resolvable = false;
				appIntent = null;
			}
		}
		return appIntent;
	}

	/**
	 * Returns a mutable ARGB_8888 copy stretched to the screen size, so later Canvas drawing such
	 * as drawLogo can write to it. Any exception yields null.
	 */
	protected static Bitmap scaleToScreen(Bitmap source,Context context){
		Bitmap result = null;
		try{
			int sw = AdManager.getInstance().getScreenWidth(context);
			int sh = AdManager.getInstance().getScreenHeight(context);
			Bitmap bmp = Bitmap.createScaledBitmap(source, sw, sh, false);
			result = bmp.copy(Config.ARGB_8888	, true);

		}catch(Exception e){

		}
		return result;
	}

	/**
	 * Composes a banner with the logo on the left and at most two lines of text to its right. The
	 * layout is chosen by the screen height returned from AdManager: 38, 50 or 75, with
	 * anything else using the largest layout. Throws on missing input or on any drawing failure.
	 */
	protected static  Bitmap buildIconBanner(Bitmap source,Bitmap logo, String text,long textColor, Context context)throws Exception {
		if (source == null || logo == null || text == null
				|| text.length() <= 0) {
			throw new Exception("广告信息不完整");
		}
		Bitmap ret = null;
		int w = AdManager.getInstance().getScreenWidth(context);
		int h = AdManager.getInstance().getScreenHeight(context);
		// Uses ARGB_8888 here, while the text-only banner uses RGB_565.
		Bitmap bmp = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawBitmap(source, 0, 0, null);
		int len = text.length();
		try {
			int charLen = 0;
			Paint p = new Paint();
			p.setColor((int)textColor);
			p.setAlpha(255);
			p.setAntiAlias(true);
			float padding = 5;
			float margin = 5;
			float textSize = 12;
			Bitmap logoFixed = null;
			int singleLine = 0;
			float top = 0;
			if (h == 38) {
				logoFixed = Bitmap.createScaledBitmap(logo, 32, 32, false);
				// The integer subtraction halves before widening, so h 50 with a 42-pixel logo
				// gives a top offset of 4.
				top = (h - logoFixed.getHeight()) / 2;
				// singleLine is how many full-width glyphs fit beside the logo. For example, w 320
				// at h 50 gives floor((320-42-6-8-18)/18) = 13, a budget of 26 half-width units.
				singleLine = (int) Math
						.floor((w - logoFixed.getWidth() - padding - margin
								- textSize)
								/ textSize);
			} else if (h == 50) {
				padding = 6;
				margin = 8;
				textSize = 18;
				logoFixed = Bitmap.createScaledBitmap(logo, 42, 42, false);
				top = (h - logoFixed.getHeight()) / 2;
				singleLine = (int) Math
						.floor((w - logoFixed.getWidth() - padding - margin
								- textSize)
								/ textSize);
			} else if (h == 75) {
				padding = 8;
				margin = 12;
				textSize = 24;
				logoFixed = Bitmap.createScaledBitmap(logo, 63, 63, false);
				top = (h - logoFixed.getHeight()) / 2;
				singleLine = (int) Math
						.floor((w - logoFixed.getWidth() - padding - margin
								- textSize)
								/ textSize);
			} else {
				padding = 8;
				margin = 15;
				textSize = 32;
				logoFixed = Bitmap.createScaledBitmap(logo, 84, 84, false);
				top = (h - logoFixed.getHeight()) / 2;
				singleLine = (int) Math
						.floor((w - logoFixed.getWidth() - padding - margin
								- textSize)
								/ textSize);
			}
			canvas.drawBitmap(logoFixed, padding, top, null);
			p.setTextSize(textSize);
			p.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
			char c = 0;
			String line = "";
			Vector<String> lines = new Vector<String>();
			// ASCII characters cost one unit and all others cost two. With singleLine 2, the text
			// "abcdef" splits into "abcd" and "ef", because "e" pushes the count to 5 and the
			// count drops back to 1.
			for (int i = 0; i < len; i++) {
				c = text.charAt(i);
				if (c >= 0x0 && c <= 0x7f) {
					charLen++;
				} else {
					charLen += 2;
				}
				// The overflowing character is not lost: after the reset, the count is within
				// budget, so the checks below start the new line with it.
				if(charLen>singleLine*2){
					lines.add(line);
					 line = "";
					 charLen = charLen-2*singleLine;
				}
				if (charLen <= singleLine*2 && i < len - 1)
					line += c;
				if (charLen <= singleLine*2 && i == len - 1) {
					line += c;
					lines.add(line);
				}
			}
			// Two baselines straddle the middle. At h 50 they fall at 20 and 44, while a single
			// line sits at 25 + 9 = 34.
			if(lines.size()>1){
				canvas.drawText(lines.get(0),
						padding + logoFixed.getWidth() + margin, h / 2 - 5,
						p);
				String pstr = "";
				if(lines.size()>2){
					// When a third line exists, the second loses its last two characters and gains
					// ".." to show the cut.
					pstr = lines.get(1).substring(0, lines.get(1).length()-2)+"..";
				}else{
					pstr = lines.get(1);
				}
				canvas.drawText(pstr,
						padding + logoFixed.getWidth() + margin, h / 2
								+ textSize + 1, p);
			}else{
				// A single wrapped line means the whole text fits, so the original string is drawn
				// directly.
				canvas.drawText(text, padding + logoFixed.getWidth() + margin,
						h / 2 + textSize / 2, p);
			}

			ret = bmp;
		} catch (Exception e) {
			throw new Exception("icontext广告组装失败");
		}

		return ret;
	}
	/**
	 * Same wrapping and two-line layout as buildIconBanner, but with no logo, so text starts at
	 * the padding and fills the width. For example, w 320 at h 38 gives floor((320-5-12)/12) = 25
	 * glyphs. The RGB_565 output has no alpha channel.
	 */
	protected static Bitmap buildTextBanner(Bitmap source, String text, long textColor,
			Context context) throws Exception {
		if (source == null || text == null || text.length() <= 0) {
			throw new Exception("广告信息不完整");

		}
		Bitmap ret = null;
		try {

			int w = AdManager.getInstance().getScreenWidth(context);
			int h = AdManager.getInstance().getScreenHeight(context);
			Bitmap bmp = Bitmap.createBitmap(w, h, Config.RGB_565);
			Canvas canvas = new Canvas(bmp);
			canvas.drawBitmap(source, 0, 0, null);
			int len = text.length();
			int charLen = 0;
			Paint p = new Paint();
			p.setColor((int)textColor);
			p.setAlpha(255);
			p.setAntiAlias(true);
			float padding = 5;
			float textSize = 12;
			int singleLine = 0;
			if (h == 38) {
				padding = 5;
				textSize = 12;
				singleLine = (int) Math
						.floor((w - padding - textSize) / textSize);
			} else if (h == 50) {
				padding = 8;
				textSize = 18;
				singleLine = (int) Math
						.floor((w - padding - textSize) / textSize);
			} else if (h == 75) {
				padding = 12;
				textSize = 24;
				singleLine = (int) Math
						.floor((w - padding - textSize) / textSize);
			} else {
				padding = 15;
				textSize = 32;
				singleLine = (int) Math
						.floor((w - padding - textSize) / textSize);
			}
			p.setTextSize(textSize);
			p.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
			char c = 0;
			String line = "";
			Vector<String> lines = new Vector<String>();
			for (int i = 0; i < len; i++) {
				c = text.charAt(i);
				if (c >= 0x0 && c <= 0x7f) {
					charLen++;
				} else {
					charLen += 2;
				}
				if(charLen>singleLine*2){
					lines.add(line);
					 line = "";
					 charLen = charLen-2*singleLine;
				}
				if (charLen <= singleLine*2 && i < len - 1)
					line += c;
				if (charLen <= singleLine*2 && i == len - 1) {
					line += c;
					lines.add(line);
				}
			}
			if(lines.size()>1){
				canvas.drawText(lines.get(0),
						padding, h / 2 - 5,
						p);
				String pstr = "";
				if(lines.size()>2){
					pstr = lines.get(1).substring(0, lines.get(1).length()-2)+"..";
				}else{
					pstr = lines.get(1);
				}
				canvas.drawText(pstr,
						padding, h / 2
								+ textSize + 1, p);
			}else{
				canvas.drawText(text, padding,
						h / 2 + textSize / 2, p);

			}
			ret = bmp;
		} catch (Exception e) {
			throw new Exception("text广告组装失败");
		}

		return ret;
	}

	/**
	 * Decodes a bitmap from the app's assets and returns null after logging if opening or decoding
	 * fails. The stream is closed in the finally block either way.
	 */
	private static Bitmap loadAsset(String resource, Context ctx) {
		AssetManager am = ctx.getAssets();

		InputStream is = null;
		Bitmap logo = null;
		try {

			is = am.open(resource);
			logo = BitmapFactory.decodeStream(is);
		}

		catch (Exception e) {
			Log.d("UMOBSDK", "load " + resource + " error");
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				Log.d("UMOBSDK", "asset stream close error");
			}
		}

		return logo;
	}

	/**
	 * Picks a logo asset and offset by screen width. For example, width 320 uses logo320.png drawn
	 * at (w-45, h-17), so w and h should be the source's own size. A null source is ignored.
	 */
	protected static void drawLogo(Bitmap source, int w, int h,
			Context context) {

		if (source != null) {

			String resName = "";
			int px = 0;
			int py = 0;
			if (AdManager.getInstance().getScreenWidth(context) <= 240) {

				resName = "logo240.png";
				px = 40;
				py = 15;
			} else if (AdManager.getInstance().getScreenWidth(context) <= 320) {
				resName = "logo320.png";
				px = 45;
				py = 17;
			} else if (AdManager.getInstance().getScreenWidth(context) <= 480) {
				resName = "logo480.png";
				px = 60;
				py = 22;
			} else {
				resName = "logo640.png";
				px = 70;
				py = 25;
			}

			// A Canvas can only wrap a mutable bitmap, such as the copy scaleToScreen returns.
			Canvas canvas = new Canvas(source);
			Bitmap logo = loadAsset(resName, context);
			canvas.drawBitmap(logo, w - px, h - py, null);
		}
	}

	protected final String getActionType() {
		return actionType;
	}

	protected final String getUrl() {
		return url;
	}

	protected final String getType() {
		return type;
	}

	protected final String getAppName() {
		return appName;
	}

	protected final boolean isInstallConfirm() {
		return installConfirm;
	}

	protected final int getConfirmType() {
		return confirmType;
	}

	/**
	 * Null when the URL was missing, the action kind was unknown, or resolveUri rejected the
	 * target.
	 */
	protected final Intent getIntent() {
		return intent;
	}

	/**
	 * False when resolveUri found no matching activity or found an unexported explicit one.
	 */
	protected final boolean isResolvable() {
		return resolvable;
	}

	protected final String getDownloadFileName() {
		return downloadFileName;
	}

}
