/*
 * Reports watch time to the tracking module when the video finishes, unless the activity's shared
 * error flag is set. Afterwards it resets that flag and marks playback ended. It reads the ad
 * identifiers and the video view straight from the activity's package fields, so onCreate must
 * have filled them in before the video completes.
 */
package com.jallatix.android;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	private JallaTixActivity activity;

	CompletionListener(JallaTixActivity activity) {
		this.activity = activity;
	}

	public final void onCompletion(MediaPlayer player) {
		// ErrorListener sets this flag when the player fails, so a failed playback is not reported
		// as watched.
		if(!JallaTixActivity.playbackError){
			int duration=activity.videoView.getDuration()/1000;
			// Integer division rounds a video under one second down to 0, so 800 ms gives 0 and
			// nothing is reported.
			if(duration!=0){
				JallaTixAction wtAction=new JallaTixAction();
				wtAction.params.putString("AdGroupID", activity.adGroupId);
				wtAction.params.putString("AdID", activity.adId);
				wtAction.params.putString("Token", activity.token);
				if(activity.customData!=null){
					wtAction.params.putString("CustomData", activity.customData);
				}
				wtAction.params.putString("ve", "2");
				wtAction.params.putString("ct", String.valueOf(activity.videoView.getCurrentPosition() / 1000));
				wtAction.params.putString("wt", String.valueOf(duration));
				wtAction.params.putString("pid", activity.publisherId);

				JallaTixTrackModule.getInstance().pushJallaTixAction(2009, wtAction);
				JallaTixAction eventAction=new JallaTixAction();
				eventAction.params.putString("EventType", String.valueOf(2));
				eventAction.params.putString("Token", activity.token);
				eventAction.params.putString("AdID", activity.adId);
				eventAction.params.putString("AdGroupID", activity.adGroupId);
				eventAction.params.putString("Tag", "");
				if(activity.customData!=null){
					eventAction.params.putString("CustomData", activity.customData);
				}
				eventAction.params.putString("PublisherID", activity.publisherId);
			}
		}
		// This is reset on every completion, so the next playback starts with no error carried
		// over.
		JallaTixActivity.playbackError=false;
		activity.playbackEnded=true;
	}
}
