/*
 * Shows the text of msg.obj as a short toast on the feedback activity's appContext when what is 1;
 * other what values are ignored.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FeedbackToastHandler extends Handler {
	
	FeedbackToastHandler(KSUserOpinionFeedActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void handleMessage(Message msg) {
    	switch (msg.what) {
    	case 1:
    		// A null obj with what 1 throws at this line.
    		String msgText = msg.obj.toString();
    		Toast.makeText(activity.appContext, msgText, Toast.LENGTH_SHORT).show();
    		break;  		
    	}
    }
    
    private final KSUserOpinionFeedActivity activity;
}
