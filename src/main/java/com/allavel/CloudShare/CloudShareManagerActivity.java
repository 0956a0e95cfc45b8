/*
 * Lists the cloud devices bound to the current user and lets them add, select or delete one. Each
 * user's devices are kept as one JSON array string in a preferences file, under the key from
 * buildStorageKey. addDevice, removeDevice and loadDevices each read that string, and the first
 * two write it back only when they succeed. refresh starts a DeviceListLoader thread that posts
 * the list to messageHandler. That loader also fills userKey, so adding or removing a device fails
 * until a loader has run.
 */
package com.allavel.CloudShare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.StringIds;
import com.allavel.common.CodecUtil;
import com.allavel.common.DownloadSettings;
import com.allavel.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 云设备管理类
 * 
 */
public class CloudShareManagerActivity extends ListActivity {

	private String tag = CloudShareManagerActivity.class.getSimpleName();

	/**
	 * Codes returned by addDevice and removeDevice. The callbacks match on the raw numbers 0, 1
	 * and 2, so these values cannot change on their own.
	 */
	private final int resultUnknown = -1;

	private final int resultSuccess = 0;

	private final int resultFailed = 1;

	private final int resultDuplicate = 2;

	Handler messageHandler = new CloudShareHandler(this);
	
	/**
	 * Id of the most recently started loader thread. A loader whose id differs drops its result,
	 * so only the latest refresh updates the list.
	 */
	long dataThreadId = 0;

	private View placeholderView = null; 

	private TextView footerView = null;

	Context activityContext = null;

	/**
	 * Username written by DeviceListLoader on its own thread. It is null before the first load,
	 * and addDevice and removeDevice return 1 for a blank value.
	 */
	String userKey = null; 

	/**
	 * Appends a device unless one with the same token is already stored. Example: with [{token:A}]
	 * stored, adding {token:A} returns 2 and writes nothing, while {token:B} returns 0 and stores
	 * both. When nothing is stored yet, the device becomes the only entry without its token being
	 * read.
	 */
	int addDevice(String key, org.json.JSONObject device) {
		int ret;
		if (device == null) {
			ret = resultFailed;
		} else if (key == null || key.trim().length() == 0) {
			ret = resultFailed;
		} else {
			String deviceListStr = "";
			String keyname = null;
			org.json.JSONArray deviceList = null;
			org.json.JSONObject device2 = null;
			ret = resultSuccess;

			keyname = buildStorageKey(key);
			deviceListStr = DownloadSettings.getStringPref(
					getApplication(), getString(StringIds.cloudDevicePrefs), keyname);
			if (deviceListStr == null || deviceListStr.trim().length() == 0) {
				// 设备列表记录不存在
				deviceList = new org.json.JSONArray();
				deviceList.put(device);
				deviceListStr = deviceList.toString();
			} else {
				// A stored string that fails to parse, or a record without a token, lands in the
				// catch and returns 1, leaving the stored value as it was.
				try {
					// 解析JSON格式化的键值对列表
					deviceList = new org.json.JSONArray(deviceListStr);
					for (int i = 0; i < deviceList.length(); i++) {
						device2 = (org.json.JSONObject) deviceList.get(i);
						if (device.getString("token").equals(device2.getString("token"))){
							ret = resultDuplicate;
							break;
						} 
					}
					if(ret == resultSuccess){
						deviceList.put(device);
						deviceListStr = deviceList.toString(); 
					}
				} catch (Exception e) { 
					deviceListStr = "";
					ret = resultFailed;
				} 
			}

			if(ret == resultSuccess){
				DownloadSettings.putStringPref(getApplication(),
						getString(StringIds.cloudDevicePrefs), keyname, deviceListStr);
			} 
		}

		return ret;
	}

	/**
	 * Stores the array again without every entry whose token equals the given one. Example:
	 * removing A from [{A},{B}] stores [{B}] and returns 0. A token that is not present still
	 * returns 0 and rewrites the same list.
	 */
	int removeDevice(String key, String token) {
		int ret;
		if (token == null) {
			ret = resultFailed;
		} else if (key == null || key.trim().length() == 0) {
			ret = resultFailed;
		} else {
			String deviceListStr = "";
			String keyname = null;  
			org.json.JSONArray deviceList = new org.json.JSONArray(); 
			org.json.JSONArray deviceListTmp = null;
			org.json.JSONObject device2 = null;
			ret = resultSuccess;

			keyname = buildStorageKey(key);
			deviceListStr = DownloadSettings.getStringPref(
					getApplication(), getString(StringIds.cloudDevicePrefs), keyname);
			if (deviceListStr == null || deviceListStr.trim().length() == 0) {
				// 设备列表记录不存在
				deviceListStr = deviceList.toString();
			} else {
				// A record lacking a token makes getString throw, so the whole removal returns 1
				// and nothing is written.
				try {
					// 解析JSON格式化的键值对列表
					deviceListTmp = new org.json.JSONArray(deviceListStr);
					for (int i = 0; i < deviceListTmp.length(); i++) {
						device2 = (org.json.JSONObject) deviceListTmp.get(i); 
						if(!token.equals(device2.getString("token"))){
							deviceList.put(device2);
						}
					}
					deviceListStr = deviceList.toString(); 
				} catch (Exception e) { 
					deviceListStr = null;
					ret = resultFailed;
				} 
			}

			if(ret == resultSuccess){
				DownloadSettings.putStringPref(getApplication(),
						getString(StringIds.cloudDevicePrefs),
						keyname, deviceListStr);
			} 
		}

		return ret;
	}

	/**
	 * Returns null for a blank key, or when any record fails to parse or lacks mac, manufacturer,
	 * model, token or deviceid. Returns an empty list when nothing is stored.
	 */
	List loadDevices(String key) {
		List deviceList = null;
		if (key == null || key.trim().length() == 0) {
			// key必须填写，且不能为空
			deviceList = null;
		} else {
			deviceList = new ArrayList();
			String deviceListStr = null;
			String keyname = null;
			org.json.JSONArray jsonArray = null;
			org.json.JSONObject device = null;
			CloudDevice clouddev = null;
			
			keyname = buildStorageKey(key);
			deviceListStr = DownloadSettings.getStringPref(
					getApplication(), getString(StringIds.cloudDevicePrefs), keyname);
			try{
				if(deviceListStr != null && deviceListStr.trim().length() != 0){
					jsonArray = new org.json.JSONArray(deviceListStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						device = (org.json.JSONObject) jsonArray.get(i);
						clouddev = new CloudDevice();
						clouddev.setMac(device.getString("mac"));
						clouddev.setManufacturer(device.getString("manufacturer"));
						clouddev.setModel(device.getString("model"));
						clouddev.setToken(device.getString("token"));
						clouddev.setDeviceId(device.getString("deviceid")); 
						deviceList.add(clouddev);
					}
				}
			} catch (Exception e){
				deviceList = null;
			} 
		}

		return deviceList;

	}


	/**
	 * The file name is repeated as a prefix: with a prefs name p and user alice the key is
	 * p_alice, giving each user a separate list.
	 */
	private String buildStorageKey(String key){
		String storageKey = "";
		String prefix = getString(StringIds.cloudDevicePrefs);
		storageKey = prefix + "_" + key;
		return storageKey;
	}

	/**
	 * The id is recorded before start, so a new loader never fails its own freshness check.
	 * Example: refresh starts thread 10 and then thread 11; when 10 finishes, it sees 11 and posts
	 * nothing.
	 */
	protected final synchronized void refresh(boolean initialLoad) {
		Logger.verbose(tag, "refresh/initialDataThreadId"+initialLoad+"/"+dataThreadId);
		Thread dataThread = new DeviceListLoader(this, initialLoad);
		dataThreadId = dataThread.getId();
		Logger.verbose(tag,"Change DataThreadId to " + dataThreadId);
		dataThread.start(); 
	}

	/**
	 * Shares an initially empty list with the adapter, then loads with initialLoad false, since
	 * appending to an empty list needs no clear.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cloudShareManager);

		activityContext = this; 

		getListView().setHeaderDividersEnabled(true);
		getListView().setFooterDividersEnabled(true);

		// init footer view (add new device requires)
		footerView = new TextView(this);
		footerView.setText("添加云设备码");
		footerView.setTextSize(22);
		footerView.setPadding(6, 18, 0, 18);
		getListView().addFooterView(footerView, null, true);

		List device_info = new ArrayList();
		setListAdapter(new DeviceListAdapter(this, this,
				LayoutIds.cloudDeviceItem, device_info));
		getListView().setTextFilterEnabled(true);

		refresh(false); 
	}

	/**
	 * A position equal to the device count is the footer. With three devices at 0 to 2, the footer
	 * is at 3 and opens the machine-code dialog; any other position opens that device's menu.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// 配置一个自定义的对话框:
		final Context mContext = activityContext;
		if(position == this.getListAdapter().getCount()){
			final EditText editText = new EditText(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
				layoutParams.setMargins(10, 10, 10, 10);
				editText.setLayoutParams(layoutParams);
			editText.setHint("请输入云设备的机器码");
			AlertDialog dlg = new AlertDialog.Builder(mContext)
				.setIcon(DrawableIds.dialogIcon)
				.setTitle(getString(StringIds.addDeviceTitle))
				.setView(editText)
				.setPositiveButton(StringIds.confirm,
						new MachineCodeBindListener(this, editText))
				.setNegativeButton(StringIds.cancel,
						new CancelClickListener(this))
				.create();
			dlg.show();
		} else {
			DeviceListAdapter adapter = (DeviceListAdapter) getListAdapter();
			CloudDevice device = (CloudDevice) adapter.getItem(position);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("云设备:" + CodecUtil.toBase32Prefix(device.getToken()));
			// The order matters: DeviceActionListener treats index 0 as select and index 1 as
			// delete.
			String[] menuItems = { "绑定设备", "删除设备" };
			builder.setItems(menuItems, new DeviceActionListener(this, device));
			Dialog dlg = builder.create();
			dlg.show();
		}
	}



}
