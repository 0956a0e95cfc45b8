package com.allavel.other;

import static com.allavel.user.message.UserMessageListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.ListPreference;
import android.preference.Preference;

import com.allavel.StringIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingActivityTest {
	private PreferenceSettingActivity activity;

	@Before
	public void open() throws Exception {
		StubServer.start();
		com.allavel.user.AccountManager2.getInstance().setUsername(null);
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("com.allavel.user.history", 0).edit().putString("42", "{\"lable\":\"机器人 第3集\"}").commit();
		app.getSharedPreferences(app.getPackageName() + ".activeinfo", 0).edit()
				.putString("ACTIVEINFO", "{\"status\":0,\"token\":\"1234567890\"}").commit();
		activity = Robolectric.buildActivity(PreferenceSettingActivity.class).setup().get();
	}

	private Preference pref(int key) {
		return activity.findPreference(activity.getString(key));
	}

	private void click(int key) {
		activity.onPreferenceTreeClick(activity.getPreferenceScreen(), pref(key));
	}

	@Test
	public void showsEachSettingWithItsCurrentValue() {
		assertTrue(pref(StringIds.setting_download_dir_key).getSummary().toString().endsWith("/"));
		assertEquals("3", ((ListPreference) pref(StringIds.setting_download_threads_key)).getValue());
		assertEquals("全部站点", pref(StringIds.setting_play_site_key).getSummary());
		assertEquals("机器人 第3集", pref(StringIds.setting_play_history_key).getSummary());
		assertEquals(com.allavel.common.CodecUtil.toBase32Prefix("1234567890"), pref(StringIds.setting_token_key).getSummary());
	}

	@Test
	public void clearsThePlayHistory() {
		click(StringIds.setting_play_history_key);
		assertEquals("播放历史已清除", pref(StringIds.setting_play_history_key).getSummary());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.allavel.user.history", 0).getAll().isEmpty());
	}

	@Test
	public void opensTheFolderPickerAndAsksToLogInForCloudShare() {
		com.allavel.user.AccountManager2.getInstance().logout(activity);
		click(StringIds.setting_download_dir_key);
		assertTrue(ShadowDialog.getLatestDialog() instanceof FolderPickerDialog);
		click(StringIds.setting_cloudshare_key);
		assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		com.allavel.user.AccountManager2.getInstance().setUsername("tester");
		click(StringIds.setting_cloudshare_key);
		assertEquals("com.allavel.CloudShare.CloudShareManagerActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listsTheServicesFromTheServerThenToastsANoticeChange() throws Exception {
		ListPreference service = (ListPreference) pref(StringIds.serverServiceKey);
		waitFor(() -> service.getEntries() != null);
		assertEquals("[通用线路, 备用线路]", java.util.Arrays.toString(service.getEntries()));
		assertEquals("w.videosite.example", service.getEntryValues()[1]);
		assertEquals("通用线路", service.getSummary());
		assertEquals("service.portal.example", service.getValue());
		android.preference.CheckBoxPreference notice = (android.preference.CheckBoxPreference) pref(StringIds.setting_notice_key);
		notice.setChecked(!notice.isChecked());
		assertEquals("通知设置已修改", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playSourceTakesSeveralChoices() {
		ListPreferenceMultiSelect source = (ListPreferenceMultiSelect) pref(StringIds.setting_play_source_key);
		source.setValue("0,2");
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
		source.onPrepareDialogBuilder(builder);
		assertTrue(source.checkedStates[0] && !source.checkedStates[1] && source.checkedStates[2]);
		source.checkedStates[1] = true;
		source.checkedStates[2] = false;
		source.onDialogClosed(true);
		assertEquals("0,1", source.getValue());
	}
}
