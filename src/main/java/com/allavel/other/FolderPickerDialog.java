/*
 * Shows a folder browser dialog for choosing the download path. On create it starts from the root
 * of the media folder, sets up a ".." header row, the list and the buttons, and posts the first
 * listing to its handler. The click listeners then change currentPath and post new listings, and
 * the handler swaps in a fresh adapter and path label. The handler, currentPath, context and
 * activity are package-visible state that those listeners share, so navigation, creation and
 * saving all read and write the same currentPath.
 */
package com.allavel.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.allavel.ColorIds;
import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.FileUtil;
import com.allavel.common.Logger;

public final class FolderPickerDialog extends Dialog {
	
	/**
	 * The folder being browsed. It starts empty, is set in onCreate, and is then changed by
	 * navigation and folder creation.
	 */
	String currentPath;
	/**
	 * Receives what-0 messages carrying a list of folder names and what-1 messages carrying toast
	 * text.
	 */
	Handler handler;
	private View headerView;
	Context context;
	/**
	 * The message codes, 0 for listings and 1 for toasts, match the cases in PickerHandler.
	 */
	private final int whatList;
	private final int whatToast;
	final PreferenceSettingActivity activity;

	public FolderPickerDialog(PreferenceSettingActivity activity, Context context) {
		super(context, ColorIds.colorId);
		this.activity = activity;
		
		this.whatList = 0;
		this.whatToast = 1;
		this.currentPath = "";
		this.headerView = null;
		this.handler = new PickerHandler(this);
		this.context = context;
	}
	
	/**
	 * Returns the names of the subfolders of curPath in the order sortFilesByName gives, skipping
	 * names that start with a dot. A null path, a non-directory or any exception yields an empty
	 * list, never null. Example: entries ".cache", "Movies" and "a.txt" give just "Movies".
	 */
	static List listSubfolders(String curPath){
		List folders=new ArrayList();
		try {
			if(curPath!=null){
				File path=new File(curPath);
				if(path.isDirectory()){
					File[] files=FileUtil.sortFilesByName(path);
					if(files!=null&&files.length>0){
						for (int i=0;i<files.length;i++) {
							File file=files[i];
							if(file.isDirectory()){
								String fileName=file.getName();
								if(!fileName.startsWith(".")){
									folders.add(file.getName());
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return folders;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.folderPicker);
		if(com.allavel.common.DownloadSettings.getMediaFileDir() != null) {
			// The start path is the media folder cut just before the first match of the media
			// directory name. For example, "/sdcard/media/" with the name "media" gives
			// "/sdcard/".
			this.currentPath = com.allavel.common.DownloadSettings.getMediaFileDir().substring(0,com.allavel.common.DownloadSettings.getMediaFileDir().indexOf(activity.getString(StringIds.mediaDirName)));
		}
		// For the "tcltv" channel, a start folder that is missing, not writable, not a directory
		// or under 1 GiB in total blocks falls back to "/mnt/". The Long keeps
		// blockCount*blockSize from overflowing int. A missing folder is not measured, as StatFs
		// throws on it.
		if ("tcltv".equals(activity.getString(StringIds.channelName))){
			File file =  new File(this.currentPath);
			StatFs sf = file.exists() ? new StatFs(file.getAbsolutePath()) : null;
			Logger.verbose(activity.logTag, " sf.getBlockCount() = " + (sf == null ? 0 : sf.getBlockCount()));
			if(!file.exists()||new Long(sf.getBlockCount())*sf.getBlockSize()< 1024*1024*1024||!file.canWrite()||!file.isDirectory()){
					this.currentPath = "/mnt/";
			}
		}
		TextView pathView = (TextView)findViewById(ResourceIds.pathText);
		if(pathView!=null){
			pathView.setText(this.currentPath);
		}
		
		Button confirmButton = (Button)findViewById(ResourceIds.confirmButton);
		confirmButton.setOnClickListener(new SavePathClickListener(this));
		Button cancleButton = (Button)findViewById(ResourceIds.cancelButton);
		cancleButton.setOnClickListener(new CancelClickListener(this));
		Button createDirButton = (Button)findViewById(ResourceIds.newFolderButton);
		createDirButton.setOnClickListener(new NewFolderClickListener(this));
		ListView folderList = (ListView)findViewById(ResourceIds.folderList);
		// The header is a ".." row at list position 0, which the item click listener treats as
		// going up one level.
		this.headerView = View.inflate(context, LayoutIds.folderItem, null);
		TextView folderName = (TextView)this.headerView.findViewById(ResourceIds.folderName);
		if(folderName!=null){
			folderName.setText("..");
		}
		folderList.addHeaderView(headerView);
		folderList.setOnItemClickListener(new FolderItemClickListener(this));
		
		// The first listing goes through the handler like all later ones, so the adapter and the
		// path label are set in one place.
		Message message = Message.obtain(this.handler);
		message.obj = listSubfolders(currentPath);
		message.what = whatList;
		message.sendToTarget();
	}

	@Override
	protected final void onStop() {
		Logger.debug("TAG", "+++++++++++++++++++++++++++");
	}
}
