package com.allavel.cartoonapp;

import static com.allavel.cartoonapp.CatalogueTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import com.allavel.common.DownloadSettings;
import com.allavel.common.DownloadTask2;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private DownloadService service;

	@Before
	public void start() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		DownloadSettings.setDownloadDir(app, folder.getRoot().getPath());
		DownloadSettings.setMediaFileDir(app, folder.getRoot().getPath());
		service = downloadService();
	}

	/** Opens an episode and asks for its download the way its "download now" button does. */
	private EpisodeAssetActivity downloadFromTheDetailScreen(String key) {
		Intent intent = new Intent();
		intent.putExtra("assetKey", key);
		intent.putExtra("assetType", "13");
		EpisodeAssetActivity episode = Robolectric.buildActivity(EpisodeAssetActivity.class, intent).setup().get();
		await(() -> episode.findViewById(R.id.downloadlast) != null && episode.findViewById(R.id.downloadlast).isEnabled());
		assertTrue(episode.findViewById(R.id.downloadlast).isEnabled());
		episode.findViewById(R.id.downloadlast).performClick();
		await(() -> service.getTasks().size() == 1);
		return episode;
	}

	@Test
	public void aDownloadFromTheDetailScreenRunsToCompletion() {
		downloadFromTheDetailScreen("201_3");
		DownloadTask2 task = service.getTasks().get(0);
		assertEquals("http://w.videosite.example/show/201_3.html", task.getReferer());
		await(task::isCompleted);
		assertTrue("task completed", task.isCompleted());
		assertEquals(2, task.getChapterCount());
		for (Object path : task.getChapterFilePaths()) {
			File f = new File((String) path);
			assertTrue(f + " exists", f.exists());
			assertEquals(stubserver.PlayerRoutes.sectionBytes("201_3", 1).length, f.length());
		}
		assertTrue(task.getDirectory().startsWith(DownloadSettings.getMediaFileDir()));
		assertTrue(new File(DownloadSettings.getMediaFileDir(), task.getTaskId() + ".task").exists());
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
	}

	@Test
	public void theDownloadListShowsTheTaskAndPlaysItsFiles() {
		downloadFromTheDetailScreen("201_4");
		DownloadTask2 task = service.getTasks().get(0);
		await(task::isCompleted);
		DownloadServiceActivity list = Robolectric.buildActivity(DownloadServiceActivity.class).setup().get();
		await(() -> list.getListAdapter().getCount() == 1);
		assertEquals(1, list.getListAdapter().getCount());
		// the server's tips, as text
		assertTrue(list.tipsView.getText().toString().contains("WiFi下下载更省流量"));
		android.view.View row = list.getListAdapter().getView(0, null, list.getListView());
		assertEquals(task.getVideoName(), ((android.widget.TextView) row.findViewById(R.id.tasklist_item_text)).getText().toString());
		assertFalse(((Button) row.findViewById(R.id.tasklist_item_resume)).isEnabled());
		row.findViewById(R.id.tasklist_item_play).performClick();
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(com.allavel.videoplayer.VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(2, play.getStringArrayListExtra("urls").size());
		assertEquals(android.net.Uri.fromFile(new File((String) task.getChapterFilePaths().get(0))).toString(), play.getStringArrayListExtra("urls").get(0));
		assertTrue(play.getStringArrayListExtra("urls").get(0).endsWith("/chapter1" + task.getFileExtension()));
	}
}
