package com.allavel.CloudShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import com.allavel.common.CodecUtil;
import com.allavel.common.DownloadSettings;
import com.allavel.user.AccountManager2;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CloudShareManagerActivityTest {
	private CloudShareManagerActivity activity;

	@Before
	public void loggedIn() throws Exception {
		StubServer.start();
		assertEquals(1, AccountManager2.getInstance().loginWithPassword("demo", "demo123", 0, RuntimeEnvironment.getApplication()).getCode());
		activity = Robolectric.buildActivity(CloudShareManagerActivity.class).setup().get();
		waitFor(() -> activity.userKey != null);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		stubserver.Launch.await(condition, 100, 100);
		assertTrue(condition.getAsBoolean());
	}

	private int devices() {
		return ((CloudShareManagerActivity) activity).getListView().getAdapter().getCount() - 1;
	}

	/** Types a machine code into the add dialog that the footer row opens, and confirms. */
	private void addByMachineCode(String code) {
		ListView list = activity.getListView();
		shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void addsListsSelectsAndDeletesADevice() throws Exception {
		assertEquals(0, devices());
		addByMachineCode(CodecUtil.toBase32Prefix("12345678"));
		waitFor(() -> devices() == 1);
		assertEquals("机器码绑定成功", ShadowToast.getTextOfLatestToast());
		CloudDevice device = (CloudDevice) activity.getListView().getAdapter().getItem(0);
		assertEquals("E900", device.getModel());

		// the same code again is refused
		addByMachineCode(CodecUtil.toBase32Prefix("12345678"));
		waitFor(() -> "机器码已存在，请勿重复绑定。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, devices());

		shadowOf(activity.getListView()).performItemClick(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// the settings screen reads the chosen device's token
		assertEquals("12345678", DownloadSettings.getDefaultText(activity));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		shadowOf(activity.getListView()).performItemClick(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> devices() == 0);
	}

	@Test
	public void aMachineCodeTheServerDoesNotKnowShowsItsMessage() throws Exception {
		addByMachineCode(CodecUtil.toBase32Prefix("12345679"));
		waitFor(() -> "机器码不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, devices());
	}
}
