/*
 * Polls for a user notification each time a broadcast arrives and posts it as a system
 * notification. onReceive saves the context and notification manager, then, only when
 * DownloadSettings reports the service flag set, starts an AsyncTaskRunner whose task and callback
 * objects are given this receiver. requestUserNotify fills the placeholders of a URL template with
 * package name, stored username, device id and MAC and fetches the body. showUserNotify turns that
 * body into a ContentItem with parseNotifyInfo and posts it. The id of the last posted item is
 * kept in preferences so a positive id is shown only once.
 */
package com.allavel.cartoonapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.allavel.common.CodecUtil;
import com.allavel.common.DownloadSettings;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.VideoAsset;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.other.ContentItem;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver
{
    String tag = "AlarmReceiver";

    
    /**
     * Set in onReceive on every broadcast; requestUserNotify and showUserNotify read it, so they
     * need onReceive to have run first.
     */
    Context context = null;
    
    NotificationManager notificationManager;

    
    /**
     * Used both as the preferences file name and as the key that stores the last posted notify id
     * as a decimal string.
     */
    public static String localNotifyTag = "LOCAL_NOTIFY_TAG";

    
    /**
     * Maps the notify JSON onto ContentItem fields: id to timestamp, content to cover, assetid to
     * url and assettype to summary. Returns null for null or blank input, or when the text is not
     * a JSON object. On any other JSONException the stack trace is printed and the partly filled
     * item is returned.
     */
    static ContentItem parseNotifyInfo(String data)
    {
	if (data ==null || data.trim().length() <= 0)
		return null;
	
	JSONObject jsonObject = null;
	ContentItem contentItem = null;
	try
	{
	    jsonObject = new JSONObject(data);
	    contentItem = new ContentItem();
	    // id, title, content and data are required, and a missing one throws and stops filling at
	    // that point.
	    long id = jsonObject.getLong("id");
	    contentItem.setTimestamp(id);
	    String title = jsonObject.getString("title");
	    contentItem.setTitle(title);
	    String content = jsonObject.getString("content");		
	    contentItem.setCover(content);
	    // Read before the optional keys, so a missing data array also leaves url and summary
	    // unset.
	    JSONArray assetObjs = jsonObject.getJSONArray("data");
	    if(jsonObject.has("assetid")) {
		String assetID = jsonObject.getString("assetid");
		contentItem.setUrl(assetID);
	    }
	    if(jsonObject.has("assettype")) {
		String assetType = jsonObject.getString("assettype");
		contentItem.setSummary(assetType);
	    }
	    // Each element needs assetId, asseType, assetName, total and showTime, spelled exactly so;
	    // showTime is stored as the episode title.
	    if (assetObjs != null && assetObjs.length() > 0)
	    {
		List list = new ArrayList();
		JSONObject assetObj = null;
		VideoAsset va = null;
		for (int i = 0; i < assetObjs.length(); i++)
		{
		    // A non-object element throws ClassCastException, which is not caught here and goes to
		    // the caller.
		    assetObj = (JSONObject)assetObjs.get(i);
		    va = new VideoAsset();			
		    va.setId(assetObj.getLong("assetId"));
		    String typess = assetObj.getString("asseType");			
		    va.setAssetType(typess);
		    String titles = assetObj.getString("assetName");
		    va.setTitle(titles);
		    String totals = assetObj.getString("total");
		    va.setPlayCountFromString(totals);
		    String updated_at = assetObj.getString("showTime");			
		    va.setEpisodeTitle(updated_at);
		    list.add(va);

		}
		// The item list is set only when the array has at least one element.
		contentItem.setItems(list);
	    }

	}
	catch (JSONException e)
	{
	    e.printStackTrace();
	}
	return contentItem;

    }


    /**
     * Returns the response body for the filled USERNOTIFY URL, or null when the fetch throws.
     */
    final String requestUserNotify()
    {
	
	final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	String deviceid = tm.getDeviceId();
	// A null or blank device id is replaced by the current time in milliseconds, so the value then
	// changes on every call.
	if (deviceid == null || deviceid.trim().length() == 0)
	    deviceid = String.valueOf(System.currentTimeMillis());
	// Stays empty when the Wi-Fi lookup throws.
	String mac = "";
	try
	{
	    final WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	    mac = wifi.getConnectionInfo().getMacAddress();
	}
	catch (Exception e)
	{

	}
	
        String appcode = context.getString(R.string.package_name);
        String username = DownloadSettings.getStringPref(context, "KuaiShouUserServiceHistory", "his_username");
	String usernotify = context.getString(R.string.USERNOTIFY);
	// Each placeholder is replaced in turn; a template without one of them is left unchanged for
	// that value.
	usernotify = CodecUtil.replaceAllOccurrences(usernotify, "{packageName}", appcode);
	usernotify = CodecUtil.replaceAllOccurrences(usernotify, "{usercode}", username);
	usernotify = CodecUtil.replaceAllOccurrences(usernotify, "{deviceId}", deviceid);
	usernotify = CodecUtil.replaceAllOccurrences(usernotify, "{mac}", mac);
	Logger.verbose("AlarmReceiver", "usercode=" + username + ",appcode=" + appcode + ",deviceId=" + deviceid+",mac=" + mac);
	Logger.verbose("AlarmReceiver", "usernotify = " + usernotify);
	String notifystring = null;
	try
	{
	    notifystring = HttpUtil.getString(usernotify);
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}	
	return notifystring;


    }

    // Shows a system notification for the fetched notify info, unless it was already shown
    void showUserNotify(String userNotifyInfo)
    {
	// Any exception, including one thrown when parseNotifyInfo returns null, is swallowed by the
	// outer catch and nothing is posted.
	try
	{
	    String localNotifyInfo = DownloadSettings.getStringPref(context, localNotifyTag, localNotifyTag);
	    Logger.verbose(tag, "localUserNotifyInfo = " + localNotifyInfo + ",userNotifyInfo=" + userNotifyInfo);
	    if (userNotifyInfo != null && !"".equals(userNotifyInfo.trim()))
	    {
		ContentItem contentItem = parseNotifyInfo(userNotifyInfo);
		Logger.verbose(tag, contentItem.toString() + "---");
		if (contentItem.getTimestamp() > -1L)
		{
		    long lastNotifyId = 0L;
		    try
		    {
			// A missing or non-numeric stored value leaves lastNotifyId at 0, so any positive id
			// is then shown.
			lastNotifyId = Long.parseLong(localNotifyInfo.trim());
		    }
		    catch (Exception e)
		    {

		    }
		    Logger.verbose(tag, String.valueOf(lastNotifyId));
		    // Example: stored 41 and incoming 42 posts and stores 42; a second 42 posts nothing.
		    if (lastNotifyId < contentItem.getTimestamp())
		    {
			contentItem.setCover(contentItem.getCover());
			Intent intent = new Intent();
			// A missing url or a url of "-1" opens MyKSActivity. Otherwise assettype "10" opens the episode screen
			// and any other value opens the movie screen, with the asset key built as assetid +
			// "_0".
			if (contentItem.getUrl() == null || contentItem.getUrl().equals("-1"))
			{
			    intent.setClass(context, MyKSActivity.class);
			}
			else
			{
			    if ("10".equals(contentItem.getSummary()))
				intent.setClass(context, EpisodeAssetActivity.class);
			    else
				intent.setClass(context, MovieAssetActivity.class);
			    intent.putExtra("assetKey", contentItem.getUrl() + "_0");
			    intent.putExtra("assetType", contentItem.getSummary());
			    intent.putExtra("gohome", "true");
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("userNotify", contentItem);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent for the
			// same activity class and replaces its extras with this item's.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification.Builder(context).setSmallIcon(2130837756).setTicker(contentItem.getCover()).setWhen(System.currentTimeMillis())
				.setContentTitle(contentItem.getTitle()).setContentText(contentItem.getCover()).setContentIntent(pendingIntent).build();
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.contentIntent = pendingIntent;
			// The notification id is always 0, so a new post replaces an earlier one from this
			// receiver that is still showing.
			notificationManager.notify(0, notification);
			// Stored only after notify returns, so a throw while building leaves the old id and
			// the item is tried again next time.
			DownloadSettings.putStringPref(context, localNotifyTag, localNotifyTag, String.valueOf(contentItem.getTimestamp()));
			Logger.verbose(tag, "\u7cfb\u7edf\u901a\u77e5\u5b8c\u6bd5");
		    }
		}
		else
		{
		    contentItem.setCover(contentItem.getCover());
		    Intent intent = new Intent();
		    intent.setClass(context, MyKSActivity.class);
		    Bundle bundle = new Bundle();
		    bundle.putSerializable("userNotify", contentItem);
		    intent.putExtras(bundle);
		    intent.putExtra("gohome", "true");
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    // Flags 0 means an existing matching pending intent for MyKSActivity keeps its earlier
		    // extras.
		    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		    Notification notification = new Notification.Builder(context).setSmallIcon(2130837756).setTicker(contentItem.getCover()).setWhen(System.currentTimeMillis())
			.setContentTitle(contentItem.getTitle()).setContentText(contentItem.getCover()).setContentIntent(pendingIntent).build();
		    notification.defaults = Notification.DEFAULT_SOUND;
		    notification.flags |= Notification.FLAG_AUTO_CANCEL;
		    notification.contentIntent = pendingIntent;
		    notificationManager.notify(0, notification);
		}
	    }
	}
	catch (Exception e)
	{

	}
    }

  
    /**
     * Both fields are set before the runner is built, because the task and callbacks receive this
     * receiver and the instance methods read them.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	Logger.verbose(tag, "\u5b9a\u65f6\u4efb\u52a1\u2026\u2026");
	this.context = context;
	notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

	if (DownloadSettings.isServiceFlagSet(context))
	{
	    AsyncTaskRunner alarmTask = new AsyncTaskRunner(this.context);
            alarmTask.setOnResultListener(new AlarmResultCallback(this));
            alarmTask.setOnErrorListener(new AlarmFailureCallback(this));
            alarmTask.setTask(new PollAlarmTask(this));
            alarmTask.execute();
	}

    }

 
}
