/*
 * Updates the asset screen's watch and download buttons, and shows toasts, in response to messages
 * posted to the activity's handler. Message 0 reads the last-played preference for this asset and
 * looks for the matching entry in the sharer's playable list and in its full list. It then labels
 * and enables the buttons according to how many items each list holds. Messages 1 and 2 only show
 * a toast. After any message, a pending MODE_PLAY request is used once: the mode goes back to
 * MODE_ASK, and the watch button is clicked if it is enabled.
 */
package com.allavel.cartoonapp;

import com.allavel.common.PrefKeys;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.DownloadSettings;
import com.allavel.common.Logger;
import com.allavel.common.UrlItem;

import java.util.ArrayList;

final class AssetHandler extends Handler {
	final AssetActivity activity;

	AssetHandler(AssetActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		Button watchNowButton = (Button) activity.findViewById(R.id.play);
		Button watchAllButton = (Button) activity.findViewById(R.id.choose_playlist);
		String watchNowString = activity.activity.getString(R.string.watch_now_text);
		Button downloadNowButton = (Button) activity.findViewById(R.id.downloadlast);
		Button downloadAllButton = (Button) activity.findViewById(R.id.choose_downloadlist);
		String downloadNowString = activity.activity.getString(R.string.label_download_now);
		switch (msg.what) {
		case 0: {
			if (activity.sharer != null) {
				// 更新播放按钮文字
				ArrayList<UrlItem> urlList = activity.sharer.getMp4Items();
				// The preference is keyed by the asset id and read as "source,type". After the
				// split, currPlay[0] is compared with item.source and currPlay[1] is parsed as the
				// int type. With no preference, both slots stay null, so equals fails first and
				// parseInt is never reached.
				String lastPlayVideo = DownloadSettings.getStringPref(activity.activity, PrefKeys.lastPlayPrefName, String.valueOf(activity.asset.getAssetId()));
				String[] currPlay = new String[2];
				if (lastPlayVideo != null) {
					currPlay = lastPlayVideo.split(",");
				}
				UrlItem item = null;
				// Walks the list from the end and stops at the first match. If nothing matches,
				// the loop still ends on index 0. For example, with 3 items and a match at index
				// 1, item is index 1; with no match, the first item is used for the label.
				for (int i = urlList.size() - 1; i >= 0; i--) {
					item = urlList.get(i);
					if (item.source.equals(currPlay[0]) && item.type == Integer.parseInt(currPlay[1])) {
						break;
					}
				}
				
				// Zero items disables both buttons. One item enables only the watch-now button.
				// Two or more items also enable watch-all and set its text.
				switch (urlList.size()) {
				case 0:
					watchNowButton.setEnabled(false);
					watchAllButton.setEnabled(false);
					break;
				case 1:
					// The bracketed part is the label up to its first space. For example, a label
					// "HD 720p" with watch text "Watch" gives "Watch[HD]".
					String watchNowLabel = watchNowString+"["+item.label.substring(0, item.label.indexOf(" "))+"]";
					watchNowButton.setText(watchNowLabel);
					Logger.verbose(activity.tag, "watchNowLabel is: " + watchNowLabel);
					watchNowButton.setEnabled(true);
					watchAllButton.setEnabled(false);
					break;
				default:
					watchNowLabel = watchNowString+"["+item.label.substring(0, item.label.indexOf(" "))+"]";
					watchNowButton.setText(watchNowLabel);
					Logger.verbose(activity.tag, "watchNowLabel is: " + watchNowLabel);
					watchNowButton.setEnabled(true);
					watchAllButton.setText(activity.activity.getString(R.string.watch_all_text));
					watchAllButton.setEnabled(true);
					break;
				}
				
				//更新下载按钮文字
				ArrayList<UrlItem> otherUrlList = activity.sharer.getAllItems();
				currPlay = new String[2];
				if (lastPlayVideo != null) {
					currPlay = lastPlayVideo.split(",");
				}
				item = null;
				for (int i = otherUrlList.size() - 1; i >= 0; i--) {
					item = otherUrlList.get(i);
					if (item.source.equals(currPlay[0]) && item.type == Integer.parseInt(currPlay[1])) {
						break;
					}
				}
				switch (otherUrlList.size()) {
					case 0:
						downloadNowButton.setEnabled(false);
						downloadAllButton.setEnabled(false);
						break;
					case 1:
						downloadNowButton.setText(downloadNowString+"["+item.label.substring(0, item.label.indexOf(" "))+"]");
						downloadNowButton.setEnabled(true);
						downloadAllButton.setEnabled(false);
						break;
					default:
						downloadNowButton.setText(downloadNowString+"["+item.label.substring(0, item.label.indexOf(" "))+"]");
						downloadNowButton.setEnabled(true);
						downloadAllButton.setText(activity.activity.getString(R.string.label_download_all));
						downloadAllButton.setEnabled(true);
						break;
				}
			}
			TextView textView = (TextView)activity.findViewById(R.id.other_play_link_title);
			// String.replace swaps every "0" in the counter text for the total item count. For
			// example, "0 links" with 12 items becomes "12 links".
			textView.setText(activity.activity.getString(R.string.other_play_links_counter).replace("0", activity.sharer.getAllItems().size()+""));
			break;
		}
		case 1: {
			Toast.makeText(activity.activity, activity.getString(R.string.abstract_no_packages_flashmsg), Toast.LENGTH_LONG).show();
			break;
		}
		case 2: {
			// Message 2 carries its toast text as a String in msg.obj.
			String message = (String) msg.obj;
			Toast.makeText(activity.activity, message, Toast.LENGTH_LONG).show();
			break;
		}
		}
		super.handleMessage(msg);
		// Runs for every message, including the toast ones. For message 0, the enabled state
		// checked below was set just above.
		if (activity.playMode == AssetActivity.MODE_PLAY) {
			activity.playMode = AssetActivity.MODE_ASK;
			if (watchNowButton.isEnabled()) {
				watchNowButton.performClick();
			}
		} else {
			activity.playMode = AssetActivity.MODE_ASK;
		}
	}
}
