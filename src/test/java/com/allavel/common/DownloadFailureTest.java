package com.allavel.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.allavel.StringIds;
import com.allavel.cartoonapp.DownloadService;
import com.allavel.cartoonapp.DownloadServiceActivity;
import com.allavel.cartoonapp.R;
import com.allavel.common.data.PageInfo;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.Launch;
import stubserver.StubServer;

/** A download whose server can't be reached fails once its retries are used up, and resumes from the list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFailureTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aTaskThatCannotReachTheServerFailsAndResumesFromTheList() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		DownloadSettings.setDownloadDir(app, folder.getRoot().getPath());
		DownloadSettings.setMediaFileDir(app, folder.getRoot().getPath());
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
		// the service entrance set to a host that doesn't resolve: the network is down
		String hostKey = app.getString(StringIds.serviceHostKey);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(hostKey, "offline.invalid").commit();

		PageInfo info = new PageInfo();
		info.setTitle("森林探险队 第21集");
		info.setItemCount(1);
		info.setNextToken("http://w.videosite.example/show/201_21.html");
		DownloadTask2 task = service.createTask(info);
		// the first round failed and a retry waits; this is taken as the last of the 30 retries
		assertEquals(1, task.getRetryCount());
		assertFalse(task.isFailed());
		task.retryCount = 30;
		Launch.await(task::isFailed, 1500, 20);
		assertTrue("failed after its retries", task.isFailed());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		String failedText = task.getVideoName() + app.getString(R.string.download_failed_text);
		// the failure is told (list, progress, then the notification) on the task's thread after its state is set
		Launch.await(() -> !shadowOf(nm).getAllNotifications().isEmpty()
				&& failedText.equals(String.valueOf(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText())), 500, 20);
		assertEquals(failedText, shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());

		DownloadServiceActivity list = Robolectric.buildActivity(DownloadServiceActivity.class).setup().get();
		Launch.await(() -> list.getListAdapter().getCount() == 1, 500, 20);
		View row = list.getListAdapter().getView(0, null, list.getListView());
		assertEquals(app.getString(R.string.download_paused),
				((TextView) row.findViewById(R.id.tasklist_item_download_progressbar_info)).getText().toString());
		Button resume = (Button) row.findViewById(R.id.tasklist_item_resume);
		assertTrue(resume.isEnabled());
		assertEquals(app.getString(R.string.task_resume_download), resume.getText().toString());

		// the network is back
		PreferenceManager.getDefaultSharedPreferences(app).edit().remove(hostKey).commit();
		resume.performClick();
		Launch.await(task::isCompleted, 500, 20);
		assertTrue("completed after resuming", task.isCompleted());
		assertEquals(2, task.getChapterCount());
		for (int i = 0; i < 2; i++) {
			assertArrayEquals(stubserver.PlayerRoutes.sectionBytes("201_21", i + 1),
					Files.readAllBytes(new File((String) task.getChapterFilePaths().get(i)).toPath()));
		}
	}
}
