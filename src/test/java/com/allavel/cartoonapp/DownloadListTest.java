package com.allavel.cartoonapp;

import static com.allavel.cartoonapp.CatalogueTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.allavel.common.DownloadSettings;
import com.allavel.common.DownloadTask2;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.PlayerRoutes;
import stubserver.StubServer;

/** The download list over tasks saved by an earlier run: resume, delete, sort. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String dir;

	@Before
	public void start() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		DownloadSettings.setDownloadDir(app, folder.getRoot().getPath());
		DownloadSettings.setMediaFileDir(app, folder.getRoot().getPath());
		dir = DownloadSettings.getMediaFileDir();
		new File(dir).mkdirs();
	}

	/** A task as the service saves it: its properties beside its folder. */
	private void savedTask(long id, String name, String key) throws Exception {
		Properties p = new Properties();
		p.setProperty("videoName", name);
		p.setProperty("videoType", "1");
		p.setProperty("refererPage", "http://w.videosite.example/show/" + key + ".html");
		p.setProperty("taskId", String.valueOf(id));
		p.setProperty("numOfChapters", "2");
		p.setProperty("mediaFileDir", dir + id + "/");
		try (FileOutputStream out = new FileOutputStream(dir + id + ".task")) {
			p.store(out, null);
		}
	}

	private DownloadServiceActivity list(int tasks) {
		downloadService();
		DownloadServiceActivity list = Robolectric.buildActivity(DownloadServiceActivity.class).setup().get();
		await(() -> list.getListAdapter().getCount() == tasks);
		assertEquals(tasks, list.getListAdapter().getCount());
		return list;
	}

	private View row(DownloadServiceActivity list, int i) {
		return list.getListAdapter().getView(i, null, list.getListView());
	}

	@Test
	public void aStoppedTaskResumesFromTheBytesItHas() throws Exception {
		savedTask(1000L, "森林探险队 第5集", "201_5");
		byte[] whole = PlayerRoutes.sectionBytes("201_5", 1);
		new File(dir + "1000").mkdirs();
		Files.write(new File(dir + "1000/chapter1.flv.tmp").toPath(), Arrays.copyOf(whole, 1000));
		DownloadServiceActivity list = list(1);
		DownloadTask2 task = list.taskList.get(0);
		assertTrue(task.isFailed());
		Button resume = (Button) row(list, 0).findViewById(R.id.tasklist_item_resume);
		assertEquals(list.getString(R.string.task_resume_download), resume.getText().toString());
		resume.performClick();
		await(task::isCompleted);
		assertTrue(task.isCompleted());
		assertArrayEquals(whole, Files.readAllBytes(new File(dir + "1000/chapter1.flv").toPath()));
		assertEquals(PlayerRoutes.sectionBytes("201_5", 2).length, new File(dir + "1000/chapter2.flv").length());
	}

	@Test
	public void aRunningTaskPausesFromTheListAndResumesFromItsOffset() throws Exception {
		// the video host's bytes for this key come from a server that stops half-way until released
		byte[] whole = PlayerRoutes.sectionBytes("209_1", 1);
		int half = whole.length / 2;
		java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
		java.util.List<String> ranges = new java.util.concurrent.CopyOnWriteArrayList<>();
		com.sun.net.httpserver.HttpServer slow = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 5);
		slow.createContext("/", ex -> {
			byte[] body = PlayerRoutes.sectionBytes("209_1", Integer.parseInt(ex.getRequestURI().getPath().replaceAll(".*/(\\d+)\\.flv$", "$1")));
			String range = ex.getRequestHeaders().getFirst("Range");
			ranges.add(String.valueOf(range));
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			if (from > 0) {
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
			}
			ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
			try (java.io.OutputStream out = ex.getResponseBody()) {
				int stop = ranges.size() == 1 ? half : body.length;
				out.write(body, from, stop - from);
				out.flush();
				release.await(20, java.util.concurrent.TimeUnit.SECONDS);
				out.write(body, stop, body.length - stop);
			} catch (InterruptedException | IOException e) {
			}
		});
		slow.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		slow.start();
		StubServer.route("w.videosite.example", "/cdn/209_1/", req -> {
			StubServer.Response r = StubServer.Response.status(302, "moved");
			r.headers.put("Location", "http://w.videosite.example:" + slow.getAddress().getPort() + req.path);
			return r;
		});
		try {
			savedTask(5000L, "机器人少年 第9集", "209_1");
			DownloadServiceActivity list = list(1);
			DownloadTask2 task = list.taskList.get(0);
			row(list, 0).findViewById(R.id.tasklist_item_resume).performClick();
			File part = new File(dir + "5000/chapter1.flv.tmp");
			await(() -> part.length() == half);
			assertEquals(half, part.length());
			Button pause = (Button) row(list, 0).findViewById(R.id.tasklist_item_resume);
			assertEquals(list.getString(R.string.task_pause_download), pause.getText().toString());
			pause.performClick();
			assertTrue(task.isFailed());
			View paused = row(list, 0);
			assertEquals(list.getString(R.string.task_resume_download), ((Button) paused.findViewById(R.id.tasklist_item_resume)).getText().toString());
			assertTrue(((TextView) paused.findViewById(R.id.tasklist_item_download_progressbar_info)).getText().toString()
					.startsWith(list.getString(R.string.download_paused)));
			// the stopped fetch takes no more bytes, even when the server sends the rest
			release.countDown();
			Thread.sleep(300);
			assertEquals(half, part.length());
			assertFalse(new File(dir + "5000/chapter1.flv").exists());

			((Button) paused.findViewById(R.id.tasklist_item_resume)).performClick();
			await(task::isCompleted);
			assertTrue(task.isCompleted());
			assertEquals("bytes=" + half + "-", ranges.get(1));
			assertArrayEquals(whole, Files.readAllBytes(new File(dir + "5000/chapter1.flv").toPath()));
			assertArrayEquals(PlayerRoutes.sectionBytes("209_1", 2), Files.readAllBytes(new File(dir + "5000/chapter2.flv").toPath()));
		} finally {
			release.countDown();
			slow.stop(0);
		}
	}

	@Test
	public void deletingATaskRemovesItAndItsFiles() throws Exception {
		savedTask(2000L, "机器人少年 第1集", "202_1");
		new File(dir + "2000").mkdirs();
		Files.write(new File(dir + "2000/chapter1.flv").toPath(), new byte[10]);
		DownloadServiceActivity list = list(1);
		row(list, 0).findViewById(R.id.tasklist_item_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> list.downloadService.getTasks().isEmpty() && list.getListAdapter().getCount() == 0);
		assertTrue(list.downloadService.getTasks().isEmpty());
		assertFalse(new File(dir + "2000").exists());
		assertFalse(new File(dir + "2000.task").exists());
		assertEquals(0, list.getListAdapter().getCount());
	}

	@Test
	public void theListSortsByNameOrStatusEitherWay() throws Exception {
		savedTask(3000L, "b 第二", "202_2");
		savedTask(1000L, "c 第三", "202_3");
		savedTask(2000L, "a 第一", "202_1");
		DownloadServiceActivity list = list(3);
		// restored in the order of their file names, that is by id
		assertEquals("c 第三", list.taskList.get(0).getVideoName());
		list.findViewById(R.id.download_sort).performClick();
		AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(sort).clickOnItem(1);
		sort.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> true);
		assertEquals("a 第一", list.taskList.get(0).getVideoName());
		assertEquals("c 第三", list.taskList.get(2).getVideoName());
		assertEquals("a 第一", ((TextView) row(list, 0).findViewById(R.id.tasklist_item_text)).getText().toString());

		list.findViewById(R.id.download_sort).performClick();
		sort = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(sort).clickOnItem(0);
		sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> true);
		// by id in reverse: the newest task first
		assertEquals("b 第二", list.taskList.get(0).getVideoName());
		assertEquals("c 第三", list.taskList.get(2).getVideoName());
	}

	@Test
	public void exploringATaskListsItsFilesAndOpensOne() throws Exception {
		savedTask(4000L, "机器人少年 第3集", "202_3");
		new File(dir + "4000").mkdirs();
		Files.write(new File(dir + "4000/chapter1.flv").toPath(), new byte[10]);
		DownloadServiceActivity list = list(1);
		row(list, 0).findViewById(R.id.tasklist_item_explore).performClick();
		DownloadExploreListActivity explore = follow(list, DownloadExploreListActivity.class);
		assertEquals(2, explore.getListAdapter().getCount());
		View second = explore.getListAdapter().getView(1, null, explore.getListView());
		assertEquals(explore.getString(R.string.file_status_not_downloaded),
				((TextView) second.findViewById(R.id.download_file_item_status)).getText().toString());
		shadowOf(explore.getListView()).performItemClick(0);
		android.content.Intent view = shadowOf(explore).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/*", view.getType());
		assertTrue(view.getData().getPath().endsWith("/4000/chapter1.flv"));
		// a file not yet downloaded only says so
		shadowOf(explore.getListView()).performItemClick(1);
		assertNull(shadowOf(explore).getNextStartedActivity());
	}

	@Test
	public void offlinePlayRecordsGoToTheServerOnceADay() {
		android.content.SharedPreferences offline = RuntimeEnvironment.getApplication().getSharedPreferences(com.allavel.common.PrefKeys.offlinePrefName, 0);
		offline.edit().putString("201_3", "120").commit();
		DownloadServiceActivity list = list(0);
		await(() -> offline.contains(com.allavel.common.PrefKeys.offlineDrPrefKey));
		assertTrue(StubServer.seen.contains("w.videosite.example/kslog/offlinedr.jsp"));
		assertFalse(offline.contains("201_3"));
		assertNotNull(list);
	}
}
