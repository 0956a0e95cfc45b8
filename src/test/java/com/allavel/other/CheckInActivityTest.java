package com.allavel.other;

import static com.allavel.user.message.UserMessageListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.allavel.ResourceIds;
import com.allavel.exchange.model.KsAppInfo;
import com.allavel.user.AccountManager2;
import com.allavel.user.message.UserMessageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SocialRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {
	private CheckInActivity activity;

	@Before
	public void openForAnAsset() throws Exception {
		StubServer.start();
		SocialRoutes.reset();
		Context app = RuntimeEnvironment.getApplication();
		// a user of its own, with no share account bound by an earlier test
		AccountManager2.getInstance().logout(Robolectric.buildActivity(android.app.Activity.class).setup().get());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		app.getSharedPreferences("KuaiShouUserService", 0).edit().putString("username", "tester").putString("password", "secret").commit();
		AccountManager2.getInstance().setUsername("tester");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		Intent intent = new Intent(app, CheckInActivity.class).putExtra("assetid", 1001L).putExtra("itemid", 1L)
				.putExtra("assetname", "机器人").putExtra("assetcode", "A1001").putExtra("assettype", "cartoon")
				.putExtra("bigimageurl", "http://w.videoportal.example/i/1001.jpg").putExtra("assetKey", "k1001");
		activity = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
		waitFor(() -> CheckInActivity.listAdapter != null && CheckInActivity.listAdapter.getCount() >= 3);
	}

	private KsAppInfo row(int i) {
		return CheckInActivity.listAdapter.getRecord(i);
	}

	private void submit(String text) {
		((EditText) activity.findViewById(ResourceIds.commentInput)).setText(text);
		activity.findViewById(ResourceIds.submitButton).performClick();
	}

	@Test
	public void checksInWithACommentShownFirstThenOffersSharing() throws Exception {
		assertEquals("配音不错", row(0).getLogoUrl());
		assertEquals("2012-05-17", row(0).getAppName());
		int finds = StubServer.seen("/sign/find");
		activity.getListView().setSelection(1); // scrolled down to the last comment: the next page comes empty
		waitFor(() -> StubServer.seen("/sign/find") >= finds + 2);
		submit("今天看完了第三集");
		waitFor(() -> "今天看完了第三集".equals(row(0).getLogoUrl()));
		assertEquals("配音不错", row(1).getLogoUrl());
		assertTrue(HttpFetch.get("http://w.videoportal.example/sign/find?assetid=1001&itemid=1&rows=1&start=0").contains("今天看完了第三集"));
		assertEquals("tester", row(0).getVersionName());
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		android.app.AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, share.getListView().getAdapter().getCount());
		shadowOf(share).clickOnItem(0);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("您未绑定"));

		int requests = StubServer.seen("/sign/add");
		submit("今天看完了第三集");
		assertEquals(activity.getString(com.allavel.Strings.sameCommentWarning), ShadowToast.getTextOfLatestToast());
		assertEquals(requests, StubServer.seen("/sign/add"));

		submit("再签一次");
		waitFor(() -> "请勿短时间内重复签到".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(requests, StubServer.seen("/sign/add"));
	}

	@Test
	public void firstCheckInOnAnAssetWithNoCommentsIsItsOnlyRow() throws Exception {
		Intent intent = new Intent(activity.getIntent()).putExtra("assetid", 1002L);
		activity = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
		waitFor(() -> activity.footerView.findViewById(ResourceIds.loadMoreProgressBar).getVisibility() == android.view.View.GONE);
		submit("第一条评论");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, CheckInActivity.listAdapter.getCount());
		assertEquals("第一条评论", row(0).getLogoUrl());
	}

	@Test
	public void votesACommentUsefulOnceAndMessagesItsAuthor() throws Exception {
		int index = 0;
		while (!"lili".equals(row(index).getVersionName()))
			index++;
		long useful = row(index).getId();
		activity.getListView().performItemClick(null, index, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		int at = index;
		waitFor(() -> row(at).getId() == useful + 1);
		String list = HttpFetch.get("http://w.videoportal.example/sign/find?assetid=1001&itemid=1&rows=20&start=0");
		assertTrue(list, list.contains("\"useful\":\"" + (useful + 1) + "\""));

		activity.getListView().performItemClick(null, index, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitFor(() -> StubServer.seen.size() > 0);
		assertEquals(useful + 1, row(index).getId());

		activity.getListView().performItemClick(null, index, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent message = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserMessageDetailActivity.class.getName(), message.getComponent().getClassName());
		assertEquals("lili", message.getStringExtra("fromUser"));
	}

	@Test
	public void followsACommenter() throws Exception {
		int index = 0;
		while (!"xiaohong".equals(row(index).getVersionName()))
			index++;
		activity.getListView().performItemClick(null, index, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(com.allavel.user.message.UserMessageManager.getInstance().checkFriend("xiaohong"));
	}

	@Test
	public void pagesTheCommentListByStart() {
		String first = CheckInManager.buildQueryUrl(com.allavel.common.AppConfig.signFindUrl, activity.assetInfo);
		assertTrue(first, first.endsWith("assetid=1001&itemid=1&rows=20&start=0"));
		assertTrue(CheckInManager.replaceStartParam(first, 20).endsWith("rows=20&start=20"));
		assertEquals(2, CheckInManager.getSignList(CheckInManager.replaceStartParam(first, 1).replace("rows=20", "rows=2")).length());
		assertEquals(0, CheckInManager.getSignList(CheckInManager.replaceStartParam(first, 50)).length());
	}
}
