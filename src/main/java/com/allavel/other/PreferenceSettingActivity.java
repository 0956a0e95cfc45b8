/*
 * Drives the app's settings screen. onCreate loads the preference layout and fills summaries and
 * list entries from DownloadSettings, shared preferences and activation info. It then removes the
 * preferences and groups that string resources switch off, and loads system configuration in the
 * background through AsyncTaskRunner. Click handlers clear play history, open a folder picker, or
 * open the cloud share manager, whose result (request code 1) refreshes the cloud share summary in
 * onActivityResult. Change handlers update list summaries and copy the menu and service switches
 * into their own preference files.
 */
package com.allavel.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.CloudShare.CloudShareManagerActivity;
import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.LayoutIds2;
import com.allavel.ResourceArrays;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.ActivationHelper;
import com.allavel.common.CodecUtil;
import com.allavel.common.DownloadSettings;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.user.AccountManager2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;

public class PreferenceSettingActivity extends PreferenceActivity implements
        OnSharedPreferenceChangeListener, OnPreferenceChangeListener,
        OnPreferenceClickListener {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("CheckStartActivity", "onActivityResult and resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Request code 1 is the one onPreferenceTreeClick uses to start CloudShareManagerActivity.
        // On RESULT_OK the summary is rebuilt from DownloadSettings.getDefaultText exactly as in
        // onCreate; any other result leaves it unchanged.
        case 1:
            if (resultCode == RESULT_OK) {
                final Preference cloudsharePrefrence = findPreference(getString(StringIds.setting_cloudshare_key));
                String rcvCfg = DownloadSettings.getDefaultText(getApplication());
                String fskey = CodecUtil.toBase32Prefix(rcvCfg);
                cloudsharePrefrence.setSummary(fskey);
            }
            break;
        }
    }

    /**
     * Set to this activity in onCreate and passed to ActivationHelper.loadActiveInfo; it stays
     * null until then.
     */
    Context settingsContext = null;
    String logTag = "PreferenceSettingActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom-title feature must be requested before super.onCreate and before any content
		// is added. setFeatureInt then installs the custom_title layout, which supplies the
		// back_button and title_text looked up next.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.custom_title);
	    
	    Button btn = (Button)findViewById(ResourceIds.back_button);
	    if (btn != null) {
	    	btn.setOnClickListener(new SettingsFinishListener(this));
	    }
	    
	    TextView t = (TextView)findViewById(ResourceIds.title_text);
		if (t != null) {
	    	t.setText(StringIds.setting_title);
		}
		
        settingsContext = this;
		// Every findPreference call after this point looks up keys from this layout resource, so
		// the resource must be added first.
		addPreferencesFromResource(LayoutIds2.layoutResId);

		final Preference downloadDirPreference = findPreference(getString(StringIds.setting_download_dir_key));
		
		String currDownloadDir = DownloadSettings.getMediaFileDir();
		Logger.verbose(logTag, "currDownloadDir = " + currDownloadDir);
		// A null or blank directory is reset by passing null to setMediaFileDir and then read
		// back, so the suffix check below works on the value DownloadSettings now holds.
		if (currDownloadDir == null || "".equals(currDownloadDir.trim())) {
			DownloadSettings.setMediaFileDir(this, null);
			currDownloadDir = DownloadSettings.getMediaFileDir();
		}
		// The summary shows the folder above the download folder. When the path ends with the
		// download_dir_suffix string, the path is cut at that string's last occurrence, and a
		// trailing slash is added if the remainder lacks one.
		if (currDownloadDir.endsWith(getString(StringIds.download_dir_suffix))) {
			currDownloadDir = currDownloadDir.substring(0,currDownloadDir.lastIndexOf(getString(StringIds.download_dir_suffix)));
			if (!currDownloadDir.endsWith("/")) {
				currDownloadDir = currDownloadDir + "/";
			}
		}
		
		Logger.verbose(logTag, "currDownloadDir = " + currDownloadDir);
		downloadDirPreference.setSummary(currDownloadDir);
		
		ListPreference threadNumberPreference = (ListPreference)findPreference(getString(StringIds.setting_download_threads_key));

        // The thread-count list has three entries whose labels and values are both "1", "2" and
        // "3". For i = 2 the loop writes "3", which is the default picked below when nothing has
        // been chosen.
        final CharSequence[] entrys = new CharSequence[3];
        final CharSequence[] entryValues = new CharSequence[3];

        for (int i = 0; i < entrys.length; i++) {
            entrys[i] = (i + 1) + "";
            entryValues[i] = (i + 1) + "";
        }

        threadNumberPreference.setEntries(entrys);
        threadNumberPreference.setEntryValues(entryValues);
        if (threadNumberPreference.getEntry() != null
                && !"".equals(threadNumberPreference.getEntry())) {
            // 如果选择过了，则直接显示
            threadNumberPreference.setSummary(threadNumberPreference.getEntry());
        } else {
            // 如果没有选择，则默认为"3"，并且直接显示
            threadNumberPreference.setSummary(entrys[2]);
            threadNumberPreference.setValue((String) entryValues[2]);
        }
        
        ListPreference playSitePreference = (ListPreference)findPreference(getString(StringIds.setting_play_site_key));

        final String[] stringArray = getResources().getStringArray(ResourceArrays.play_site_entries);
        // Play-site values are the entry indexes as strings, so with three entry names the stored
        // values are "0", "1" and "2", and index 0 is the default.
        final CharSequence[] playEntryValues2 = new CharSequence[stringArray.length];
        for (int i = 0; i < stringArray.length; i++) {
        	playEntryValues2[i] = i+"";
        }

        playSitePreference.setEntries(stringArray);
        playSitePreference.setEntryValues(playEntryValues2);
        if (playSitePreference.getEntry() != null
                && !"".equals(playSitePreference.getEntry())) {
            // 如果选择过了，则直接显示
            playSitePreference.setSummary(playSitePreference.getEntry());
        } else {
            // 如果没有选择，则默认为第一项，并且直接显示
            playSitePreference.setSummary(stringArray[0]);
            playSitePreference.setValue((String) playEntryValues2[0]);
        }
        
        CheckBoxPreference noticePreference = (CheckBoxPreference)findPreference(getString(StringIds.setting_notice_key));
        // Each checkbox is set from DownloadSettings rather than from its own stored value, so
        // every creation of the screen reflects the current DownloadSettings state.
        noticePreference.setChecked(DownloadSettings.isCacheEnabled(getApplication()));
        
		CheckBoxPreference wifiPreference = (CheckBoxPreference)findPreference(getString(StringIds.setting_download_wifi_key));
		wifiPreference.setChecked(DownloadSettings.isFeatureEnabled(getApplication()));
		
		CheckBoxPreference autoResumePreference = (CheckBoxPreference)findPreference(getString(StringIds.setting_download_autoResume_key));
		autoResumePreference.setChecked(DownloadSettings.isOptionEnabled(getApplication()));
			
		CheckBoxPreference menuSwitchPreference = (CheckBoxPreference)findPreference(getString(StringIds.setting_menu_switch_key));
	    menuSwitchPreference.setChecked(DownloadSettings.isAppFlagSet(getApplication()));
	    
		CheckBoxPreference messagePreference = (CheckBoxPreference)findPreference(getString(StringIds.setting_message_key));
	    messagePreference.setChecked(DownloadSettings.isMessageEnabled(getApplication()));
	    
		CheckBoxPreference servicePreference = (CheckBoxPreference)findPreference(getString(StringIds.setting_service_key));
	    servicePreference.setChecked(DownloadSettings.isServiceFlagSet(getApplication()));
		
		/* 共享设置首选项 */
		final Preference cloudsharePrefrence = findPreference(getString(StringIds.setting_cloudshare_key));
        String rcvCfg = DownloadSettings.getDefaultText(this.getApplication());
        String fskey = CodecUtil.toBase32Prefix(rcvCfg);
		cloudsharePrefrence.setSummary(fskey);
		
		final Preference playHistoryPreference = findPreference(getString(StringIds.setting_play_history_key));
		// The play-history summary is the "lable" field of the first value returned when iterating
		// this preferences file. With no entries the summary stays as in the layout, and a value
		// that is not JSON or lacks the field is ignored.
		SharedPreferences cachePreferences = getSharedPreferences(getString(StringIds.play_history_prefs), Activity.MODE_PRIVATE);
		Collection c = cachePreferences.getAll().values();
		Iterator it = c.iterator();
	    String info = "";
		if (it.hasNext()) {
			info = it.next().toString();
			try {
				playHistoryPreference.setSummary(new JSONObject(info).getString("lable"));
			} catch (JSONException e) {
				
			}
		}

		// The token summary shows the encoding of "0" when no activation info is stored or it has
		// no "token" field.
		String fs = "0";
		JSONObject params = ActivationHelper.loadActiveInfo(settingsContext);
		if (params != null)
			try {
				fs = params.getString("token");
			} catch (Exception e) {
				Logger.verbose(logTag, "JSONException = " + e.getMessage());
			}
		findPreference(getString(StringIds.setting_token_key)).setSummary(CodecUtil.toBase32Prefix(fs));

		final PreferenceScreen root = (PreferenceScreen)findPreference("settingScreen");
		final PreferenceGroup mSystemManage = (PreferenceGroup) findPreference("settingGroup_system");
	    final PreferenceGroup mDownloadManage = (PreferenceGroup) findPreference("settingGroup_download");
	    final PreferenceGroup mPlayManage = (PreferenceGroup) findPreference("settingGroup_play");
	    final PreferenceGroup mSoftShareManage = (PreferenceGroup) findPreference("settingGroup_cloudshare");
	    final PreferenceGroup mSoftAcceptManage = (PreferenceGroup) findPreference("settingGroup_cloudaccept");
	    final PreferenceGroup mFavoriteManage = (PreferenceGroup) findPreference("settingGroup_favorite_notice");

		// 配置为"false"时隐藏对应的首选项
		//自动续传首选项
		if ("false".equals(getString(StringIds.setting_download_autoResume_show))) {
			// Here and below, a preference or group is removed only when its visibility string
			// resource is exactly "false"; any other value keeps it.
			mDownloadManage.removePreference(autoResumePreference);
		}
		
		//有WIFI网络时启动首选项
		if ("false".equals(getString(StringIds.setting_download_wifi_show))) {
			mDownloadManage.removePreference(wifiPreference);
		}
		
		//设置下载文件目录首选项
		if ("false".equals(getString(StringIds.setting_download_dir_show))) {
			mDownloadManage.removePreference(downloadDirPreference);
		}
		
		//管理下载文件线程数目首选项
		if ("false".equals(getString(StringIds.setting_download_threads_show))) {
			mDownloadManage.removePreference(threadNumberPreference);
		}
		
		if ("false".equals(getString(StringIds.setting_play_source_show))) {
			// Play source is looked up here only for removal; its summary is updated in
			// onSharedPreferenceChanged.
			mSystemManage.removePreference((ListPreference)findPreference(getString(StringIds.setting_play_source_key)));
		}
		
		if ("false".equals(getString(StringIds.setting_menu_switch_show))) {
			mPlayManage.removePreference(menuSwitchPreference);
		}

		if ("false".equals(getString(StringIds.setting_message_show))) {
			mPlayManage.removePreference(messagePreference);
		}
		
		if ("false".equals(getString(StringIds.setting_notice_show))) {
			mSystemManage.removePreference(noticePreference);
		}
		
		//播放列表来源首选项
		if ("false".equals(getString(StringIds.setting_play_site_show))) {
			mSystemManage.removePreference(playSitePreference);
		}
		
		//共享设置首选项
		if ("false".equals(getString(StringIds.setting_cloudshare_show))) {
			root.removePreference(mSoftShareManage);
		}
		
		//接收设置首选项
		if ("false".equals(getString(StringIds.setting_cloudaccept_show))) {
			root.removePreference(mSoftAcceptManage);
		}
		
		//播放历史首选项
		if ("false".equals(getString(StringIds.setting_play_history_show))) {
			mPlayManage.removePreference(playHistoryPreference);
		}
		
		// With downloads disabled, both the download group and the cloud-accept group are removed.
		// The null checks cover a group absent from the layout. If setting_cloudaccept_show
		// already removed the accept group, removing it again only returns false.
		if ("false".equals(getString(StringIds.download_enabled))) {
			if (null != mDownloadManage) {
				root.removePreference(mDownloadManage);
			}
			if (null != mSoftAcceptManage) {
				root.removePreference(mSoftAcceptManage);
			}
		}

		//收藏首选项
		if ("false".equals(getString(StringIds.setting_favorite_notice_show))) {
			root.removePreference(mFavoriteManage);
		}
		
		// The runner is given its message, result listener, task and error listener before execute
		// starts the background load; both callbacks receive this activity.
		AsyncTaskRunner runner = new AsyncTaskRunner(this);
		runner.setMessage("正在载入系统配置信息...");
		runner.setOnResultListener(new LoadSystemConfigCallback(this));
		runner.setTask(new LoadSystemConfigTask(this));
		runner.setOnErrorListener(new LoadSystemConfigErrorCallback(this, this));
		runner.execute();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue表示修改之后的值
		Logger.verbose(logTag, "preference is changed");
		Logger.verbose(logTag, "preference.key----------->>"+preference.getKey());
		// Returning true lets the new value be saved. The autoResume, wifi, download-directory and
		// menu-switch keys are accepted, and any other key is rejected with false.
		if (preference.getKey().equals(getString(StringIds.setting_download_autoResume_key))) {
			Logger.verbose(logTag, "setting_download_autoResume_key preference is changed");

		} else if (preference.getKey().equals(getString(StringIds.setting_download_wifi_key))) {
			Logger.verbose(logTag, "setting_download_wifi_key preference is changed");

		} else if (preference.getKey().equals(getString(StringIds.setting_download_dir_key))) {
			return true;
			
		} else if (preference.getKey().equals(getString(StringIds.setting_menu_switch_key))) {
			Logger.verbose(logTag, "--------------newValue = " + newValue);
			// For the menu switch, the flag in menu_flag_prefs is written as false whatever
			// newValue is; onSharedPreferenceChanged writes the stored switch value to the same
			// flag.
			SharedPreferences flagPreferences = getSharedPreferences(getString(StringIds.menu_flag_prefs), Activity.MODE_PRIVATE);
            Editor editor = flagPreferences.edit();
            editor.putBoolean(getString(StringIds.menu_flag_key), false);
            editor.commit();
			
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Logger.verbose(logTag, "preference.key====="+preference.getKey());
		// Clears every entry in the play-history preferences file and blanks the summary.
		// Returning false leaves the click unconsumed, so normal click handling still goes on.
		if (preference.getKey().equals(getString(StringIds.setting_play_history_key))) {
			final Preference playHistoryPreference2 = findPreference(getString(StringIds.setting_play_history_key));
        	SharedPreferences cachePreferences = getSharedPreferences(getString(StringIds.play_history_prefs), Activity.MODE_PRIVATE);
	 	    Editor editor = cachePreferences.edit();
	 	    editor.clear();
	 	    editor.commit();
        	playHistoryPreference2.setSummary("");
		}
		return false;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		 String k = preference.getKey();
		 Logger.verbose(logTag, "key=====" + k);
		 if (k != null) {
			// Cloud share needs a logged-in user: a null or blank username shows a login prompt
			// instead of opening the manager.
			if (k.equals(getString(StringIds.setting_cloudshare_key))) {
				AccountManager2 companion = AccountManager2.getInstance();
			    String loginName = companion.getUsername();
			    if (loginName == null || loginName.trim().length() == 0) {
			    	final AlertDialog.Builder ad = new AlertDialog.Builder(this);   
			    	ad.setIcon(DrawableIds.alert_icon)                      
			    	  .setTitle(getString(StringIds.login_prompt_title))
			    	  .setPositiveButton(StringIds.login_button,   
			    	      new PreferenceConfirmListener(this))  
			    	  .setNegativeButton(StringIds.cancel_button, new CancelDialogListener2(this)).create().show();
			    	return super.onPreferenceTreeClick(preferenceScreen, preference);
			    }
		 	    
		 	    Intent intent = new Intent();
		 	    intent.setClass(this, CloudShareManagerActivity.class);
		 	    //1代表云共享管理
		 	    startActivityForResult(intent, 1);
		 	    return super.onPreferenceTreeClick(preferenceScreen, preference);
			} else if (preference.getKey().equals(getString(StringIds.setting_play_history_key))) {
				// Clearing history here sets the summary to the play_history_cleared string,
				// rather than blanking it as onPreferenceClick does.
				final Preference playHistoryPreference2 = findPreference(getString(StringIds.setting_play_history_key));
		 	    SharedPreferences cachePreferences = getSharedPreferences(getString(StringIds.play_history_prefs), Activity.MODE_PRIVATE);
		 	    Editor editor = cachePreferences.edit();
		 	    editor.clear();
		 	    editor.commit();
		 	    playHistoryPreference2.setSummary(getString(StringIds.play_history_cleared));
		 	    return super.onPreferenceTreeClick(preferenceScreen, preference);
			} else if (preference.getKey().equals(getString(StringIds.setting_download_dir_key))) {
				final FolderPickerDialog settingsDialog = new FolderPickerDialog(this, this);
				settingsDialog.show();
				return super.onPreferenceTreeClick(preferenceScreen, preference);
			}
		 }
		 return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		Logger.verbose(logTag, "key------------------"+key);
		// Each branch compares the changed key with a key from string resources. List preferences
		// refresh their summary to the chosen entry, and the two switches copy their boolean,
		// defaulting to false, into separate flag preference files.
		if (key.equals(getString(StringIds.setting_play_source_key))) {
			
			final ListPreference playSrcPreference = (ListPreference) findPreference(getString(StringIds.setting_play_source_key));
			playSrcPreference.setSummary(playSrcPreference.getEntry());

		} else if (key.equals(getString(StringIds.setting_menu_switch_key))) {
			boolean newValue = sharedPreferences.getBoolean(getString(StringIds.setting_menu_switch_key), false);
			Logger.verbose(logTag, "---newValue = " + newValue);
            SharedPreferences flagPreferences = getSharedPreferences(getString(StringIds.menu_flag_prefs), Activity.MODE_PRIVATE);
            Editor editor = flagPreferences.edit();
            editor.putBoolean(getString(StringIds.menu_flag_key), newValue);
            editor.commit();
		} else if (key.equals(getString(StringIds.setting_download_threads_key))) {
			final ListPreference downloadThreadsPreference = (ListPreference) findPreference(getString(StringIds.setting_download_threads_key));
			downloadThreadsPreference.setSummary(downloadThreadsPreference.getEntry());
		} else if (key.equals(getString(StringIds.setting_notice_key))) {
			// The notice setting only triggers a toast here; this method does not copy its value
			// anywhere.
			Toast.makeText(getApplication(), StringIds.notice_changed_toast, Toast.LENGTH_SHORT).show();
		} else if (key.equals(getString(StringIds.setting_play_site_key))) {
			final ListPreference flagPreference = (ListPreference) findPreference(getString(StringIds.setting_play_site_key));
			flagPreference.setSummary(flagPreference.getEntry());
		} else if (key.equals(getString(StringIds.setting_service_key))) {
			boolean newValue = sharedPreferences.getBoolean(getString(StringIds.setting_service_key), false);
			Logger.verbose(logTag, "---newValue = " + newValue);
            SharedPreferences flagPreferences = getSharedPreferences(getString(StringIds.service_flag_prefs), Activity.MODE_PRIVATE);
            Editor editor = flagPreferences.edit();
            editor.putBoolean(getString(StringIds.service_flag_key), newValue);
            editor.commit();
        }
	}

}
