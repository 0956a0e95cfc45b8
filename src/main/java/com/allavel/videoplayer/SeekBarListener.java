/*
 * Links the seek bar to playback. While the user drags, handler messages 0 and 1 are removed and
 * each user-made progress change seeks the video view. On release, message 1 is posted again with
 * a five-second delay.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import com.allavel.ResourceIds;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final VideoPlayerV4Activity activity;

   SeekBarListener(VideoPlayerV4Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekbar,  int progress, boolean fromuser) {
      // Changes set from code are ignored, so only a user drag causes a seek.
      if (fromuser) {
         activity.handler.removeMessages(0);
         // For online playback the loading layout is shown during the seek, but only if it exists
         // and the video is currently playing.
         if( activity.online ) {
            LinearLayout ll =(LinearLayout) activity.findViewById(ResourceIds.loadingLayout);
         
            if (ll != null && activity.videoView.isPlaying())
               ll.setVisibility(View.VISIBLE);
            }
         activity.videoView.seekTo(progress);
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekbar) {
      /*
       * The user has started touching the slider, we don't want our code to
       * update the slider during this time, so we remove any updateProgress
       * messages from the handler.
       */
      activity.handler.removeMessages(0);
      activity.handler.removeMessages(1);
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekbar) {
      /* Now the user has stopped touching the slider, re-arm the delayed message removed above. */
      activity.handler.sendEmptyMessageDelayed(1, 5000L);
   }
}
