/*
 * Turns messages posted to UpdateUtil.handler into dialogs and toasts, all built on
 * UpdateUtil.context, so checkUpdate must have stored a context before any message arrives. The
 * what code picks the content: 0 offers an update for an AppInfo, 2 shows a download-denied toast,
 * 3 shows a NoticeInfo, and 4 warns about a slow CPU. Button clicks go to the small listener
 * classes that receive this handler.
 */
package com.allavel.common;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.ksfamily.AppInfo;

final class UpdateHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			final NoticeInfo ni = (NoticeInfo) msg.obj;
			LayoutInflater factory2 = LayoutInflater.from(UpdateUtil.context);
			final View noticeView = factory2.inflate(LayoutIds.noticeDialog, null);
			TextView tv3 = (TextView) noticeView.findViewById(ResourceIds.messageText);
			tv3.setText(ni.getContent());
			new AlertDialog.Builder(UpdateUtil.context).setIcon(DrawableIds.icon).setTitle(ni.getTitle().toString()).setView(noticeView).setPositiveButton(StringIds.noticeConfirm, new AcknowledgeClickListener(this))
					.create().show();
			break;
		case 0: {
			final AppInfo ai = (AppInfo) msg.obj;
			// 更新
			LayoutInflater factory = LayoutInflater.from(UpdateUtil.context);
			final View updateView = factory.inflate(LayoutIds.updateDialog, null);
			TextView tv = (TextView) updateView.findViewById(ResourceIds.messageText);
			// The message text is name, space, version, newline, description, so an app "App" at
			// version "2.1" described as "Fixes" reads "App 2.1" above "Fixes".
			tv.setText(ai.getName() + " " + ai.getVersion() + "\n" + ai.getDescription());
			LinearLayout llNote = (LinearLayout) updateView.findViewById(ResourceIds.noteLayout);
			TextView tvNote = (TextView) updateView.findViewById(ResourceIds.noteText);
			// The note row shows only when UpdateUtil.updateNote is non-empty; checkUpdate resets
			// it to an empty string, so the row stays hidden unless the note is set after that
			// reset.
			llNote.setVisibility(UpdateUtil.updateNote == null || "".equals(UpdateUtil.updateNote) ? View.GONE : View.VISIBLE);
			tvNote.setText(UpdateUtil.updateNote);
			new AlertDialog.Builder(UpdateUtil.context).setIcon(DrawableIds.icon).setTitle(StringIds.updateTitle).setView(updateView).setPositiveButton(StringIds.updateConfirm, new UpdateConfirmListener(this, ai))
					.setNegativeButton(StringIds.updateCancel, new IgnoreClickListener(this)).create().show();
			break;
		}
		case MESSAGE_DOWNLOAD_DENIED:
			Toast.makeText(UpdateUtil.context, UpdateUtil.context.getString(StringIds.downloadDenied), Toast.LENGTH_SHORT).show();
			break;
		case MESSAGE_LOW_CPU:
			AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUtil.context);
			builder.setIcon(DrawableIds.icon).setTitle(StringIds.lowCpuTitle).setMessage(StringIds.lowCpuMessage).setPositiveButton(StringIds.lowCpuConfirm, new DismissClickListener(this))
					.setNegativeButton(StringIds.lowCpuTitle, new SettingsOpenListener(this)).create().show();
		}
		// Every code, including unknown ones that show nothing, is also passed on to the base
		// Handler.
		super.handleMessage(msg);
	}

	public static final int MESSAGE_DOWNLOAD_DENIED = 2;

	public static final int MESSAGE_LOW_CPU = 4;
}
