/*
 * Binds each download task to a list row: its title, source text, status text and progress bar,
 * plus the play, explore, resume and delete buttons. Row views are recycled, so values set in one
 * branch, such as the title listener, title colour and button state, are reset in the other
 * branch. Each bound row also registers the activity with the service's watchTask for progress
 * updates.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.DownloadTask2;
import com.allavel.common.FileUtil;
import com.allavel.common.Logger;
import com.allavel.common.StorageUtil;

import java.util.ArrayList;

final class DownloadTaskAdapter extends ArrayAdapter<DownloadTask2> {
	final DownloadServiceActivity activity;
	final private ArrayList<DownloadTask2> tasks;
	final int initialMode = 0;
	boolean cancelled;

	public DownloadTaskAdapter(DownloadServiceActivity activity, Context context, ArrayList<DownloadTask2> tasks) {
		super(context, R.layout.download_tasklist_item, tasks);
		this.activity = activity;
		cancelled = false;
		this.tasks = tasks;
	}

	ThreadGroup monitoringGroup = new ThreadGroup("monitoring threads");

	public final void cancel() {
		cancelled = true;
	}
	
	@Override
	public final View getView(final int position, View view, ViewGroup group) {
		// Inflate a new row only when the list has no old row to reuse.
		if (view == null) {
			LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = li.inflate(R.layout.download_tasklist_item, null);
		}
		final DownloadTask2 task = tasks.get(position);
		if (null != task) {
			TextView tt = (TextView) view.findViewById(R.id.tasklist_item_text);
			TextView desc = (TextView) view.findViewById(R.id.tasklist_item_desc);
		
			if (null != tt) {
				tt.setText(task.getVideoName());
				
				// The title is underlined and clickable only when the task has asset info with a
				// positive id and type. Otherwise its listener is cleared, so a recycled row can't
				// open a stale asset.
				if(task.getTaskInfo() != null && task.getTaskInfo().getAssetId() > 0 && task.getTaskInfo().getAssetType() > 0){
					tt.setText(Html.fromHtml("<u>" + task.getVideoName() + "</u>"));
					tt.setOnClickListener(new AssetOpenClickListener(this, task));
				}else{
					tt.setOnClickListener(null);
				}
				
				// The task whose id equals the parsed playingTaskId is shown in green; for
				// example, playingTaskId "42" highlights task 42.
				if( null!=activity.playingTaskId && !"".equals(activity.playingTaskId) && task.getTaskId()==Long.parseLong(activity.playingTaskId) ){
					tt.setTextColor(Color.GREEN);
				}else{
					tt.setTextColor(Color.WHITE);
				}
			}
			
			if(desc != null){
				desc.setText(task.getReferer());
			}
			
			final Button play = (Button)view.findViewById(R.id.tasklist_item_play);
			
			if( task.getFinishedChapters() > 0 ){
				play.setOnClickListener(new PlayVideoClickListener(this, task));
			}
			
			TextView progressInfo = (TextView) view.findViewById(R.id.tasklist_item_download_progressbar_info);
			if (null != progressInfo) {
				String info = "";
				switch (task.getStatus()) {
				case 0: {
					info = activity.getString(R.string.download_waiting);
					break;
				}
				case 1: {
					info = activity.getString(R.string.download_connecting);
					if(task.getRetryCount() > 0){
						// The retry count is zero-based here: a count of 2 shows the third
						// attempt, "第3次", followed by the connecting text.
						info = "第"+(Integer)(task.getRetryCount() + 1) + "次" + info;
					}
					break;
				}
				case 2: {
					// Speeds of 10 KB/s or more are shown as numbers. A speed of -1 means no
					// connection yet, and 0 to 9 shows the reading-data text.
					if (task.getSpeed() >= 10) {
						info = task.getSpeed() + "KB/s．";
					} else if(task.getSpeed() == -1){
						info = activity.getString(R.string.download_connecting);
					} else {
						info = activity.getString(R.string.download_readdata);
					}
					break;
				}
				case 3: {
					info = activity.getString(R.string.download_paused);
					break;
				}
				case 4: {
					info = activity.getString(R.string.download_complete);
					break;
				}

				}

				// 得到任务的文本描述信息
				String taskStatus = DownloadServiceActivity.getTaskStatusText(activity, task,play);

				Logger.verbose(DownloadServiceActivity.logTag, "status is " + task.getStatus() + ", " + taskStatus);
				info += taskStatus;
				if(task.getStatus() == 4){
					// The extension's first character is dropped, so ".mp4" becomes "mp4文件 ",
					// followed by the formatted size of the task directory.
					info += task.getFileExtension().substring(1, task.getFileExtension().length())+"文件 " + StorageUtil.formatSize(FileUtil.getDirectorySize(task.getDirectory()));
				}
				progressInfo.setText(info);
				// A failed task (status -1) has the whole text built above replaced with the
				// failure warning.
				if(task.getStatus() == -1){
					progressInfo.setText(activity.getString(R.string.download_failed_warn));
				}
			}

			Button explore = (Button) view.findViewById(R.id.tasklist_item_explore);
			explore.setOnClickListener(new ExploreClickListener(this, task));

			final Button resumeBtn = (Button) view.findViewById(R.id.tasklist_item_resume);
			resumeBtn.setOnClickListener(new ResumeDownloadClickListener(this,task,resumeBtn));

			// Resume/pause can be used only while the task is neither complete nor at status -1.
			// Its label reads resume for a failed task and pause otherwise.
			if (!task.isCompleted() && task.getStatus() != -1) {
				resumeBtn.setEnabled(true);
				if(task.isFailed()){
					resumeBtn.setText(R.string.task_resume_download);
				}else{
					resumeBtn.setText(R.string.task_pause_download);
				}
			} else {
				resumeBtn.setEnabled(false);
			}

			Button del = (Button) view.findViewById(R.id.tasklist_item_delete);
			del.setOnClickListener(new DeleteDownloadClickListener(this, task));
			
			Logger.verbose(DownloadServiceActivity.logTag, "registerProgressUpdater for " + task.getTaskId() + " " + activity);
			activity.downloadService.watchTask(task, activity);
			
		}

		final ProgressBar pb = (ProgressBar) view.findViewById(R.id.tasklist_item_download_progressbar);
		TextView pbi = (TextView) view.findViewById(R.id.tasklist_item_download_progressbar_size);
		
		pbi.setVisibility(View.GONE);
		pb.setMax(100);
		// For unfinished tasks, the bar shows the chapter percent out of 100. The size label
		// appears only while a current item exists, shown as downloaded/total.
		if (!task.isCompleted() && task.getStatus() != -1) {
			pb.setVisibility(View.VISIBLE);
			pb.setProgress(task.getChapterPercent());
			
			if (task.getCurrentItem() != null) {
				pbi.setVisibility(View.VISIBLE);
				pbi.setText(StorageUtil.formatSizeRounded(task.getCurrentItem().downloadedSize) + "/"
						+ StorageUtil.formatSizeRounded(task.getCurrentItem().totalSize));
			}
		} else {
			pb.setVisibility(View.GONE);
		}
		return view;
	}
}
