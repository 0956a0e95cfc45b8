/*
 * Applies server-check results to the help screen on the handler's thread. A message with what 0
 * sets the app icon and app name in the header when obj is non-null. Messages with what 1 to 9
 * each update one row: the status text from textForStatus(arg1), the progress view hidden, the
 * label shown and the host added to the row title. These ids match the 1-based ids
 * ServiceCheckThread gives its messages, so a tenth id has no case and changes nothing.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.NumberParser;
import com.allavel.ksfamily.AppInfo;

final class ServiceStatusHandler extends Handler {
	
	ServiceStatusHandler(KSHelpActivity activity) {
		this.activity = activity;
	}	
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// obj is cast to AppInfo before the null check, so a non-null obj of another type
			// throws ClassCastException. Its fields are never read; it only gates the update.
			if ((AppInfo)msg.obj != null){
				ImageView kSAppIconImage = (ImageView) activity.findViewById(ResourceIds.ksAppIcon);
				// Each view is looked up and skipped if it is absent from the current layout.
				if (kSAppIconImage != null){
					kSAppIconImage.setImageResource(activity.getApplicationInfo().icon);
				}
				
				TextView kSAppDesc = (TextView) activity.findViewById(ResourceIds.ksAppDesc);
				if (kSAppDesc != null){
					kSAppDesc.setText(activity.getString(StringIds.appName));
				}
			}
			break;
		case 1:
			activity.row1Label.setText(activity.textForStatus(msg.arg1));
			activity.row1Progress.setVisibility(View.GONE);
			activity.row1Label.setVisibility(View.VISIBLE);
			// The title is rebuilt from the same literal prefix that ServiceRecheckListener set,
			// plus a space and the text for obj. A repeated check therefore replaces the host
			// instead of stacking hosts.
			activity.row1Title.setText("页面服务器 " + NumberParser.asString(msg.obj, ""));
			break;
			
		case 2:
			activity.row2Label.setText(activity.textForStatus(msg.arg1));
			activity.row2Progress.setVisibility(View.GONE);
			activity.row2Label.setVisibility(View.VISIBLE);
			activity.row2Title.setText("官网服务器 " + NumberParser.asString(msg.obj, ""));
			break;
			
		case 3:
			activity.row3Label.setText(activity.textForStatus(msg.arg1));
			activity.row3Progress.setVisibility(View.GONE);
			activity.row3Label.setVisibility(View.VISIBLE);
			activity.row3Title.setText("搜索服务器 " + NumberParser.asString(msg.obj, ""));
			break;
			
		case 4:
			activity.row4Label.setText(activity.textForStatus(msg.arg1));
			activity.row4Progress.setVisibility(View.GONE);
			activity.row4Label.setVisibility(View.VISIBLE);
			activity.row4Title.setText("service " + NumberParser.asString(msg.obj, ""));
			break;
			
		case 5:
			activity.row5Label.setText(activity.textForStatus(msg.arg1));
			activity.row5Progress.setVisibility(View.GONE);
			activity.row5Label.setVisibility(View.VISIBLE);
			activity.row5Title.setText("service1 " + NumberParser.asString(msg.obj, ""));
			break;
			
		case 6:
			activity.row6Label.setText(activity.textForStatus(msg.arg1));
			activity.row6Progress.setVisibility(View.GONE);
			activity.row6Label.setVisibility(View.VISIBLE);
			activity.row6Title.setText("service2 " + NumberParser.asString(msg.obj, ""));
			break;
			
		case 7:
			activity.row7Label.setText(activity.textForStatus(msg.arg1));
			activity.row7Progress.setVisibility(View.GONE);
			activity.row7Label.setVisibility(View.VISIBLE);
			activity.row7Title.setText("service3 " + NumberParser.asString(msg.obj, ""));
			break;
			
		case 8:
			activity.row8Label.setText(activity.textForStatus(msg.arg1));
			activity.row8Progress.setVisibility(View.GONE);
			activity.row8Label.setVisibility(View.VISIBLE);
			activity.row8Title.setText("service4 " + NumberParser.asString(msg.obj, ""));
			break;
			
		case 9:
			activity.row9Label.setText(activity.textForStatus(msg.arg1));
			activity.row9Progress.setVisibility(View.GONE);
			activity.row9Label.setVisibility(View.VISIBLE);
			activity.row9Title.setText("service5 " + NumberParser.asString(msg.obj, ""));
			break;
		}
		// Every message, handled or not, is passed on to the base Handler after the switch.
		super.handleMessage(msg);
	}
	
	private final KSHelpActivity activity;
}
