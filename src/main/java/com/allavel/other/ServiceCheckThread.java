/*
 * Worker that probes each of the help activity's server URLs in order. For each URL it posts one
 * message to the activity's uiHandler, with the resolved host in obj and the probe status in arg1.
 */
package com.allavel.other;

import android.os.Message;

import com.allavel.StringIds;

final class ServiceCheckThread extends Thread{
	
	public ServiceCheckThread(KSHelpActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		for (int index = 0; index < activity.serverUrls.length; index++) {            		
			int status = KSHelpActivity.probeUrl(activity.serverUrls[index]);
			
            // statusText follows status codes 0 to 2; any other code leaves the text from the
            // previous URL, or null on the first.
            switch (status) {
            case 0:
            	statusText = activity.getString(StringIds.serverStatusOk);
            	break;
            	
            case 1:
            	statusText = activity.getString(StringIds.serverStatusWarning);
            	break;
            	
            case 2:
            	statusText = activity.getString(StringIds.serverStatusError);
            	break;
            }

            // message ids 1..n select the row to update in the handler
            Message msg = Message.obtain(activity.uiHandler);
            msg.what = ++sentCount;
            msg.obj = KSHelpActivity.resolveHost(activity.serverUrls[index]);
            msg.arg1 = status;
            msg.sendToTarget();
		}
    }	
	
	private final KSHelpActivity activity;
    private String statusText;
    private int sentCount;
}
