/*
 * Applies picker updates on the looper the handler was created on. A what-0 message installs a
 * fresh adapter for the given folder-name list and refreshes the path label with the free space; a
 * what-1 message shows a short toast.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.StorageUtil;

final class PickerHandler extends Handler {
	final FolderPickerDialog dialog;

	PickerHandler(FolderPickerDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 0://list
				try {
					// msg.obj must be a List of folder names, as listSubfolders returns; a wrong
					// type is caught and only printed.
					List folders = (List) msg.obj;
					ArrayAdapter<String> arrayAdapter = new FolderListAdapter(dialog,dialog.context, LayoutIds.folderItem,folders);
					ListView folderList = (ListView)dialog.findViewById(ResourceIds.folderList);
					folderList.setAdapter(arrayAdapter);
					arrayAdapter.notifyDataSetChanged();
					TextView pathView = (TextView)dialog.findViewById(ResourceIds.pathText);
					if(pathView!=null){
						// The label shows the path and its formatted available space. It reads
						// dialog.currentPath when the message is handled, not when it was sent.
						pathView.setText(dialog.currentPath+"(可用:"+StorageUtil.formatSize(StorageUtil.getAvailableBytes(dialog.currentPath))+")");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1://toast
				String toast = (String) msg.obj;
				Toast.makeText(dialog.activity.getApplication(), toast, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
