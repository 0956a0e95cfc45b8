/*
 * UI handler for two messages. Message 0 refreshes the seek bar, buffer bar and time label and
 * then reposts itself every 100 ms; message 1 hides the controls.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

final class PlaybackProgressHandler extends Handler {
	
	final VideoPlayerV4Activity activity;
	
	PlaybackProgressHandler(VideoPlayerV4Activity activity) { 
		this.activity = activity;
	}
	
	@Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                int pos = activity.videoView.getCurrentPosition();                

                activity.seekBar.setProgress(pos);
                if (activity.online) {
	                int percent = activity.videoView.getBufferPercentage();
	                // The buffer percent is scaled to the bar's range, so 40% of a max of 250000
	                // gives 100000.
	                activity.seekBar.setSecondaryProgress(percent*activity.seekBar.getMax()/100);
                } else {
                	activity.seekBar.setSecondaryProgress(0);
                }
                
                // Example: 3725000 ms gives 3725 s and 62 min, which is shown as 01:02:05.
                int totalsec = (pos / 1000);
                int totalmin = totalsec / 60;
                int hours = totalmin / 60;
                int secs = totalsec % 60;
                int mins = totalmin % 60;
            	
                activity.timeView.setText(String.format("%02d:%02d:%02d", hours,mins, secs));
                
                // This loop keeps running until message 0 is removed from the queue.
                sendEmptyMessageDelayed(0, 100);
                
                break;

            case 1:
            	activity.hideControls();
                break;

        }
        super.handleMessage(msg);
    }
	
}
