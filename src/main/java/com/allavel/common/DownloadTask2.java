/*
 * Downloads a multi-part video for one page. The chapter URL list is fetched from the page. Each
 * chapter is downloaded into a temporary file, renamed to its final chapter path when done, and
 * then the next chapter is requested. Control runs start2 → fetchChapterList →
 * prepare/initChapters → downloadChapter, then through the callbacks passed to
 * MediaCacheManager.requestDownload, which either advance to the next chapter or call retry. retry
 * hands off to RetryThread, which re-enters fetchChapterList. A chapter counts as done when its
 * final file exists on disk, so an interrupted task resumes at its first missing chapter.
 * toProperties and restore save and rebuild a task through a Properties file.
 */
package com.allavel.common;

import android.app.Application;

import com.allavel.common.data.PageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * 封装一个下载任务，入口是一个网页地址（refererPage）。任务会从这个网页解析出各分段视频文件的URL，
 * 然后依次下载到任务目录中，失败时自动重试。
 */
public final class DownloadTask2 implements DownloadCallback{

	/**
	 * Also used as the log tag by RetryThread.
	 */
	static String TAG = "DownloadTask";

	/**
	 * Taken from PageInfo's total count when positive, otherwise set to the creation time in
	 * milliseconds. It names the default task directory.
	 */
	private long taskId = 0;

	private String videoName = null;

	/**
	 * Chooses the chapter file extension in initChapters (1, 2 and 3 are fixed; other values use
	 * the task info's subtitle) and is passed to VideoSourceFetcher.
	 */
	private int videoType = 0;

	private String fileExtension = "";// 文件扩展名

	private String refererPage = null;// 一个网页地址

	private int chapterCount = 0;// 展开这个网页之后一共包含的文件数量

	private int finishedChapters = 0;// 已经下载完毕了的文件

	private long reserved = 0;

	// 用来存放任务文件的目录 一般默认为： ../../下载目录/任务ID/
	private String mediaFileDir = null;

	// 从引用网页解析出的各分段视频文件的URL
	private ArrayList chapterUrls = null;

	// 接上面的chapterUrls，这里取得了这些视频文件在本地的路径
	// 默认保存到：任务目录/chapter序号.扩展名
	private ArrayList chapterFilePaths = new ArrayList();

	private PageInfo taskInfo = null;

	private MediaCacheManager downloader = MediaCacheManager.getInstance();

	/**
	 * Temporary paths of chapters handed to the downloader, kept so cancel can stop them. An entry
	 * is removed when its chapter completes or fails.
	 */
	private ArrayList pendingFiles = new ArrayList();
	// 分段临时文件的状态：0 待下载，1 下载中，2 已下载，3 下载失败
	private HashMap chapterStates = new HashMap();

	// 任务状态：0 准备中，1 已就绪，2 下载中，3 未开始或失败，4 已完成
	private int status = 3;

	/**
	 * Raised by retry up to 30. start2 resets it, and cancel sets it to 30 so the next retry ends
	 * in failure.
	 */
	int retryCount = 0;

	Application application = null;

	DownloadInfo currentItem = null;

	long currentBytes = 0;

	long lastBytes = 0;

	/**
	 * Index of the chapter being downloaded, -1 until the first request. onComplete uses it to
	 * find the final path for the renamed file.
	 */
	int currentChapter = -1;

	long lastTime = 0;
	long nowTime = 0;

	/**
	 * Bytes per millisecond between the last two progress reports; -1 until the first report.
	 */
	long speed = -1;
	long lastSpeed = 1;


	/**
	 * Reads the task settings from PageInfo fields: title is the video name, item count the video
	 * type, next token the page address, total count the task id, error message the directory and
	 * page number the chapter count. A known chapter count builds the chapter paths at once;
	 * otherwise they wait for the fetched list.
	 */
	public DownloadTask2(PageInfo taskInfo, Application application) {
		this.taskInfo = taskInfo;
		this.videoName = taskInfo.getTitle();
		this.videoType = taskInfo.getItemCount();
		this.refererPage = taskInfo.getNextToken();
		this.application = application;

		Logger.verbose(TAG, "tId = " + taskInfo.getTotalCount());
		Logger.verbose(TAG, "vFileDir = " + taskInfo.getErrorMessage());

		if (taskInfo.getTotalCount() > 0) {
			this.taskId = taskInfo.getTotalCount();
			// A saved id with no saved directory uses DownloadSettings.getDownloadDir() plus the
			// id. New tasks go through getDirectory instead, which uses
			// DownloadSettings.getMediaFileDir().
			if (taskInfo.getErrorMessage() == null || taskInfo.getErrorMessage().trim().length() == 0) {
				this.mediaFileDir = DownloadSettings.getDownloadDir() + this.taskId + "/";
			} else {
				this.mediaFileDir = taskInfo.getErrorMessage();
			}
		} else {
			this.taskId = System.currentTimeMillis();

			this.mediaFileDir = this.getDirectory();
		}

		if (taskInfo.getPageNumber() > 0) {
			this.chapterCount = taskInfo.getPageNumber();
			this.initChapters();
		}

		Logger.verbose(TAG, "mediaFileDir = " + mediaFileDir);
	}

	/**
	 * Completion is reported to the listener through onStart.
	 */
	private void markCompleted() {
		this.status = 4;
		if (this.listener != null) {
			this.listener.onStart();
		}
	}

	/**
	 * Each call below the limit schedules one delayed refetch on a new RetryThread. At 15 seconds
	 * per attempt, the 30 attempts sleep 450 seconds in total before the 31st call marks the task
	 * failed.
	 */
	private void retry() {
		// 最多重试30次
		if (retryCount < 30) {
			retryCount++;
			new RetryThread(this).start();
		} else {
			this.status = 3;
			if (this.listener != null) {
				this.listener.onFailed();
			}
		}

	}

	/**
	 * Sets status to 1 after initChapters, replacing the 4 that initChapters sets when every file
	 * already exists. fetchChapterList then finds all files present and completes the task.
	 */
	private void prepare() {
		this.initChapters();
		this.status = 1;
		if (this.listener != null) {
			this.listener.onReady();
		}
	}

	private void notifyProgress() {
		Logger.verbose(TAG, videoName + " progress updated, status:" + status);
		if (this.listener != null) {
			this.listener.onProgress();
		}
	}

	/**
	 * Returns null when the file is missing, is empty (it is then deleted), or building the task
	 * throws. A load failure is only printed, which leaves the properties empty so the defaults
	 * apply. The keys mirror toProperties, and taskId goes into total count so the constructor
	 * reuses it.
	 */
	public static DownloadTask2 restore(File configFile, Application application) {
		DownloadTask2 task = null;
		if (configFile.exists()) {
			try {
				if (configFile.length() <= 0) {
					configFile.delete();

					return task;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				return task;
			}
			Properties props = new Properties();
			try {
				FileInputStream ps = new FileInputStream(configFile);
				props.load(ps);
				ps.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				String dir = NumberParser.getStringOr(props.get("mediaFileDir"), "");
				// Without a saved directory, the task folder sits next to the config file and is
				// named by the task id.
				if (dir == null || dir.trim().length() == 0) {
					dir = configFile.getParent() + "/" + props.get("taskId") + "/";
				}

				PageInfo pageInfo = new PageInfo();
				pageInfo.setTitle(NumberParser.getStringOr(props.get("videoName"), ""));
				pageInfo.setItemCount(NumberParser.getIntOr(props.get("videoType"), 0));
				pageInfo.setNextToken(NumberParser.getStringOr(props.get("refererPage"), ""));
				pageInfo.setPageNumber(NumberParser.getIntOr(props.get("numOfChapters"), 0));
				pageInfo.setTotalCount(NumberParser.getLongOr(props.get("taskId"), 0));
				pageInfo.setSubtitle(NumberParser.getStringOr(props.get("fileType"), ""));
				pageInfo.setOffset(NumberParser.getLongOr(props.get("assetId"), 0));
				pageInfo.setPageSize(NumberParser.getIntOr(props.get("assetType"), 0));
				pageInfo.setDuration(NumberParser.getLongOr(props.get("itemId"), 0));
				pageInfo.setUpdateTime(NumberParser.getLongOr(props.get("idx"), 0));
				pageInfo.setCacheKey(NumberParser.getStringOr(props.get("showtime"), ""));
				pageInfo.setErrorMessage(dir);

				task = new DownloadTask2(pageInfo, application);
			} catch (Exception ex) {

			}

		}
		return task;
	}

	private static String tempName(String fileName) {
		return fileName + ".tmp";
	}

	/**
	 * Requests the first chapter from idx onward whose final file is missing, downloading it to
	 * its .tmp path, then returns; completion and errors arrive later through the callbacks.
	 * Reaching an existing last chapter completes the task. If the loop never runs (no URLs, or
	 * idx past the last chapter), the task retries. chapterUrls must hold at least chapterCount
	 * entries.
	 */
	private void downloadChapter(int idx) {
		for (int i = idx; chapterUrls.size() != 0 && i < chapterCount; i++) {
			String chapterURL = (String) chapterUrls.get(i);
			String tmpChapterFile = tempName((String) chapterFilePaths.get(i));
			String flvFile = (String) chapterFilePaths.get(i);

			if (!new File(flvFile).exists()) {
				pendingFiles.add(tmpChapterFile);
				this.currentChapter = i;
				Logger.verbose(TAG, "startDownload the " + i + "th at Round " + retryCount);
				downloader.requestDownload(chapterURL, this.refererPage, tmpChapterFile, this, application);
				return;
			} else {
				if (i >= chapterCount - 1) {
					this.markCompleted();
					return;
				}
			}
		}

		this.retry();
	}

	/**
	 * Refetches the URL list when forced or not yet ready. The list is accepted if it matches a
	 * known chapter count, or if it is non-empty while the count is still 0 (5 URLs then set
	 * chapterCount to 5). A null list, a fetch exception or a count mismatch triggers a retry.
	 * Once ready, the first chapter without a final file starts downloading.
	 */
	void fetchChapterList(boolean forceUpdate) {
		if (forceUpdate || status != 1) {
			status = 0;
			try {
				chapterUrls = VideoSourceFetcher.fetchFlvUrls(this.refererPage, application, this.videoType);
			} catch (ApiException e1) {
				e1.printStackTrace();
				this.retry();
				return;
			}
			if (chapterUrls == null) {
				this.retry();
				return;
			} else if (chapterUrls != null && chapterUrls.size() == chapterCount && chapterCount > 0) {
				this.prepare();
			} else if (chapterUrls != null && chapterUrls.size() > 0 && chapterCount == 0) {
				chapterCount = chapterUrls.size();
				this.prepare();
			} else {
				this.retry();
				return;
			}
		}

		if (status == 1 && chapterCount > 0) {
			for (int i = 0; i < chapterCount; i++) {
				File f = new File((String) chapterFilePaths.get(i));
				if (!f.exists()) {
					status = 2;
					downloadChapter(i);
					return;
				} else {
					if (i == chapterCount - 1) {
						this.markCompleted();
					}
				}
			}
		} else {
			Logger.verbose(TAG, "we cannot start Task " + this.taskId);
		}
	}

	/**
	 * Builds 1-based chapter paths (index 0 maps to chapter1 plus the extension) and recounts
	 * finished chapters from disk. chapterStates is keyed by the temporary name: 2 for a file
	 * already present, 0 otherwise. The directory is created first so downloads can write into it.
	 */
	private void initChapters() {
		File mediaDir = new File(this.getMediaDir());
		mediaDir.mkdirs();

		switch (videoType) {
		default:
			this.fileExtension = "." + this.taskInfo.getSubtitle();
			break;
		case 1:
			this.fileExtension = ".flv";
			break;
		case 2:
			this.fileExtension = ".mp4";
			break;
		case 3:
			this.fileExtension = ".m3u8";
			break;
		}
		Logger.verbose(TAG, "total " + chapterCount + " chapters.");
		this.finishedChapters = 0;
		chapterFilePaths.clear();
		boolean exists = true;
		for (int i = 0; i < this.chapterCount; i++) {
			String fName = this.getMediaDir() + "chapter" + (i + 1) + fileExtension;
			chapterFilePaths.add(fName);
			Logger.verbose(TAG, "-------filePath = " + fName);
			if (new File(fName).exists()) {
				chapterStates.put(tempName(fName), new Integer(2));
			} else {
				chapterStates.put(tempName(fName), new Integer(0));
			}

			if (new File(fName).exists()) {
				this.finishedChapters++;
			} else {
				exists = false;
			}
		}

		if (exists && this.chapterCount > 0) {
			this.status = 4;
		}
	}

	/**
	 * Gives the same result as getDirectory.
	 */
	private String getMediaDir() {
		return this.mediaFileDir == null ? getDirectory() : mediaFileDir;
	}

	/**
	 * Passes the event on as listener.onChapterDone.
	 */
	@Override
	public final void onWifiUnavailable() {
		if(this.listener!=null){
			this.listener.onChapterDone();
		}
	}

	/**
	 * 开始下载一个分段时调用，重置进度和速度的统计。
	 * 
	 * @param info
	 *            正在下载的分段
	 */
	@Override
	public final void onStarted(DownloadInfo info) {
		this.chapterStates.put(info.path, new Integer(1));
		this.currentItem = info;
		this.currentBytes = 0;
		this.lastBytes = 0;
		lastTime = System.currentTimeMillis();
		lastSpeed = 1;
	}

	private TaskListener listener;

	public final void setListener(TaskListener listener) {
		this.listener = listener;
	}

	/**
	 * Marks the chapter failed, removes it from the pending list and schedules a retry, which
	 * refetches the URL list before resuming.
	 */
	@Override
	public final void onError(final Exception e, String path) {

		this.chapterStates.put(path, new Integer(3));

		e.printStackTrace();

		pendingFiles.remove(path);
		this.retry();
	}

	@Override
	public final void onProgress(Long r) {
		status = 2;
		this.currentBytes = r.longValue();
		nowTime = System.currentTimeMillis();
		// Integer division in bytes per millisecond: 50,000 new bytes over 100 ms gives 500, while
		// 99 bytes over 100 ms gives 0.
		speed = (currentBytes - lastBytes) / (nowTime-lastTime);

		

		lastBytes = currentBytes;

		lastTime = nowTime;
		// A negative value means the byte count went backwards; it is treated as a failed transfer
		// and retried.
		if (speed >= 0) {
			Logger.verbose(TAG, "currentDownload speed is !" + speed);
			this.notifyProgress();
		} else {
			Logger.verbose(TAG, "speed is negative, weird!");
			this.retry();
		}

		lastSpeed = speed;
	}

	/**
	 * Ignored while downloading or completed. Otherwise the retry budget is reset and the list
	 * fetch runs on the calling thread.
	 */
	public final void start2(boolean forceUpdate) {
		if (status != 2 && status != 4) {
			this.retryCount = 0;
			this.fetchChapterList(forceUpdate);
		}
	}

	public final int getRetryCount() {
		return retryCount;
	}

	/**
	 * 一个分段下载完成后调用：把临时文件改名为正式文件，再继续下载下一个分段。
	 * 
	 * @param info
	 *            已经下载完成的分段
	 */
	@Override
	public final void onComplete(DownloadInfo info) {
		File f = new File(info.path);
		// The finished temp file moves to the path of currentChapter, so currentChapter must still
		// name the chapter whose download just ended.
		if (f.renameTo(new File((String) chapterFilePaths.get(this.currentChapter)))) {
			this.chapterStates.put(info.path, new Integer(2));
			this.finishedChapters++;
			if (this.currentChapter < this.chapterCount - 1) {
				downloadChapter(this.currentChapter + 1);
				this.notifyProgress();
			} else {
				this.markCompleted();
			}
		} else {
			Logger.verbose("VideoCallback", "rename " + (String) chapterFilePaths.get(this.currentChapter) + " failed.");
			this.retry();
		}

		pendingFiles.remove(info.path);
	}

	public final long getSpeed() {
		return speed;
	}

	public final DownloadInfo getCurrentItem() {
		return currentItem;
	}

	/**
	 * Page address and video type joined together, so the same page fetched as another type gives
	 * a different key.
	 */
	public final String getKey() {
		return this.refererPage + this.videoType;
	}

	public final String getDirectory() {
		return this.mediaFileDir != null ? mediaFileDir : DownloadSettings.getMediaFileDir() + this.taskId + "/";
	}

	/**
	 * The keys written here match those restore reads. mediaFileDir stores the resolved directory,
	 * so a restored task reuses it.
	 */
	public final Properties toProperties() {
		Properties props = new Properties();
		props.setProperty("videoName", this.videoName);
		props.setProperty("videoType", this.videoType + "");
		props.setProperty("refererPage", this.refererPage);
		props.setProperty("taskId", this.taskId + "");
		props.setProperty("numOfChapters", this.chapterCount + "");
		props.setProperty("mediaFileDir", this.getDirectory() + "");
		props.setProperty("fileType", this.taskInfo.getSubtitle() + "");
		props.setProperty("assetId", this.taskInfo.getOffset() + "");
		props.setProperty("assetType", this.taskInfo.getPageSize() + "");
		props.setProperty("itemId", this.taskInfo.getDuration() + "");
		props.setProperty("idx", this.taskInfo.getUpdateTime() + "");
		props.setProperty("showtime", this.taskInfo.getCacheKey());

		return props;
	}

	public final PageInfo getTaskInfo() {
		return taskInfo;
	}

	public final String getVideoName() {
		return videoName;
	}

	public final String getReferer() {
		return this.refererPage;
	}

	public final int getChapterCount() {
		return chapterCount;
	}

	public final ArrayList getChapterFilePaths() {
		return chapterFilePaths;
	}

	public final void resume() {
		this.start2(false);
	}

	public final int getFinishedChapters() {
		return finishedChapters;
	}

	public final int getStatus() {
		return this.status;
	}

	public final boolean isCompleted() {
		return this.status == 4;
	}

	public final boolean isFailed() {
		return this.status == 3;
	}

	/**
	 * 删除文件
	 */
	public final boolean deleteFiles() {
		// Deletes only the directory's direct entries, then the directory itself. The result
		// becomes false if any entry fails to delete, but it ignores whether the directory was
		// removed. An exception returns the result gathered so far.
		boolean result = true;
		try {
			File dirFile = new File(this.getMediaDir());
			if (dirFile.exists()) {
				File[] files = dirFile.listFiles();
				for (File f : files) {
					if (f.exists()) {
						if (!f.delete()) {
							result = false;
						}
					}
				}

				dirFile.delete();
			}
		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * 停止下载，停止所有未完成的分段并将任务标记为失败
	 */
	public final void cancel() {
		// Setting the count to the limit makes any retry caused by the stopped downloads end in
		// failure rather than a new attempt.
		this.retryCount = 30;

		for (int i = 0; i < this.pendingFiles.size(); i++) {
			downloader.stopDownload((String) this.pendingFiles.get(i));
		}

		this.status = 3;
	}

	public final long getTaskId() {
		return this.taskId;
	}

	/**
	 * Percent of the current chapter; 300 of 1200 bytes gives 25. As a side effect it stores the
	 * byte count in currentItem.offset. A value above 100 is reported as 0. With no current item
	 * or a zero size the result is 0.
	 */
	public final int getChapterPercent() {
		int percent = 0;
		if (this.isCompleted()) {
			percent = 100;
		} else if (currentItem != null && currentItem.size != 0) {
			File file = new File(currentItem.path);
			if (file.exists()) {
				percent = new Long(100 * currentBytes / currentItem.size).intValue();
				currentItem.offset = currentBytes;
				Logger.verbose(TAG, "current progress is " + currentBytes + "/" + this.currentItem.size);
			}
			
			if (percent > 100) {
				Logger.verbose(TAG, "progress is greater than 100 for " + file.getAbsolutePath());
				percent = 0;
			}
		}

		return percent;
	}

	public final int getPercent() {
		int percent = 0;

		if (this.chapterCount <= 0) {
			percent = getChapterPercent();
		} else {
			// Whole finished chapters plus the current chapter's share: with 2 of 5 done and the
			// current one at 50%, the result is 40 + 10 = 50.
			percent = (int) ((int) (1.0 * finishedChapters / this.chapterCount * 100) + getChapterPercent() * 1.0 / this.chapterCount);
		}

		if (percent > 100) {
			percent = 100;
		} else if (percent < 0) {
			percent = 0;
		}

		return percent;
	}

	public final String getFileExtension() {
		return fileExtension;
	}
	
	
}
