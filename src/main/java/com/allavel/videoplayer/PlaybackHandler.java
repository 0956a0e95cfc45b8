/*
 * Drives the third-party player activity from messages on its handler, sharing the activity's url
 * list, current index and finished flag. Codes 0 and 5 show a toast and finish the activity. Code
 * 1 shows a progress value and the section position. Code 3 selects a section and starts the
 * activity's progress timer, and code 2 resolves the selected section's address on a background
 * thread and opens it in an external video app. Both selecting codes take the wanted index from
 * arg2 and store the chosen index in a static map keyed by the task's download directory.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.CodecUtil;
import com.allavel.common.NumberParser;

final class PlaybackHandler extends Handler {
    final ThirdPartyVideoPlayerActivity activity;

    PlaybackHandler(ThirdPartyVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Both views are looked up on every message; taskinfotext is used without a null check in
        // codes 1 to 3, so the layout must contain it.
        TextView taskinfotext = (TextView) this.activity.findViewById(ResourceIds.taskInfoText);
        TextView urlinfotext = (TextView)this.activity.findViewById(ResourceIds.urlInfoText);
        switch(message.what) {
            case 0:
                Toast.makeText(this.activity, this.activity.getString(StringIds.playFailed), Toast.LENGTH_LONG).show();
                this.activity.finish();
                break;
            case 1:
                taskinfotext.setText(String.valueOf(message.arg1));
                if (urlinfotext != null && this.activity.urls != null && this.activity.urls.size() > 0) {
                    // {currentSection} gets the one-based index and {totalSection} the url count:
                    // index 2 of 5 urls fills in 3 and 5.
                    urlinfotext.setText(CodecUtil.replaceAllOccurrences(CodecUtil.replaceAllOccurrences(this.activity.getString(StringIds.sectionProgress), "{currentSection}", NumberParser.formatNumber(Integer.valueOf(this.activity.currentUrlIndex + 1), "1")), "{totalSection}", NumberParser.formatNumber(Integer.valueOf(this.activity.urls.size()), "1")));
                }
                break;
            case 2:
                taskinfotext.setText("");
                int requestedIndex = message.arg2;

                try {
                    if (!this.activity.finished) {
                        // An index outside 0..size-1, such as -1, keeps the current index, so the
                        // current section is opened again.
                        if (requestedIndex >= 0 && requestedIndex < this.activity.urls.size()) {
                            this.activity.currentUrlIndex = requestedIndex;
                        }

                        if (this.activity.currentUrlIndex < this.activity.urls.size()) {
                            // The static map outlives this activity instance, keyed by download
                            // directory.
                            ThirdPartyVideoPlayerActivity.cacheMap.put(this.activity.taskDownloadDir, this.activity.currentUrlIndex);
                            final String url = (String)this.activity.urls.get(this.activity.currentUrlIndex);
                            // The address is resolved over the network, off the UI thread; the
                            // player is started back on it, and a failure there ends as code 0.
                            new Thread() {
                                @Override
                                public void run() {
                                    final String realUrl = activity.resolveUrl(url);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The player may have been left while the address
                                            // was resolved.
                                            if (activity.finished)
                                                return;
                                            try {
                                                Intent medIntent = new Intent();
                                                medIntent.setDataAndType(Uri.parse(realUrl), "video/*");
                                                medIntent.setAction(Intent.ACTION_VIEW);
                                                activity.startActivityForResult(medIntent, 0);
                                            } catch (Exception e) {
                                                // sendEmptyMessage posts code 0 to this same
                                                // handler, which shows the failure toast and
                                                // finishes.
                                                sendEmptyMessage(0);
                                            }
                                        }
                                    });
                                }
                            }.start();
                        }
                    }
                    break;
                } catch (Exception e) {
                    Toast.makeText(this.activity, this.activity.getString(StringIds.playFailed), Toast.LENGTH_LONG).show();
                    this.activity.finish();
                }
                break;
            case 3:
                taskinfotext.setText("");
                int selectedIndex = message.arg2;
                if (!this.activity.finished) {
                    if (selectedIndex >= 0 && selectedIndex < this.activity.urls.size()) {
                        this.activity.currentUrlIndex = selectedIndex;
                    }

                    if (this.activity.currentUrlIndex < this.activity.urls.size()) {
                        ThirdPartyVideoPlayerActivity.cacheMap.put(this.activity.taskDownloadDir, this.activity.currentUrlIndex);
                        if (urlinfotext != null) {
                            // Here the index is passed without adding one: index 2 of 5 urls fills
                            // in 2 and 5.
                            urlinfotext.setText(CodecUtil.replaceAllOccurrences(CodecUtil.replaceAllOccurrences(this.activity.getString(StringIds.sectionProgress), "{currentSection}", NumberParser.formatNumber(Integer.valueOf(this.activity.currentUrlIndex), "1")), "{totalSection}", NumberParser.formatNumber(Integer.valueOf(this.activity.urls.size()), "1")));
                        }

                        if (this.activity.currentUrlIndex < this.activity.urls.size()) {
                            // The switch is marked as in progress and pendingWhat is cleared
                            // before the timer starts with retryDelay; a completed play request
                            // clears sectionChanging again.
                            this.activity.sectionChanging = true;
                            this.activity.pendingWhat = 0;
                            this.activity.startProgressTimer(this.activity.retryDelay);
                        } else {
                            // Setting finished makes later code 2 and 3 messages do nothing for
                            // this activity.
                            this.activity.finished = true;
                            this.activity.finish();
                        }
                    }
                }
                break;
            case 5:
                Toast.makeText(this.activity, this.activity.getString(StringIds.exitMessage), Toast.LENGTH_LONG).show();
                this.activity.finish();
                break;
            default:
                break;
        }

        // The base Handler.handleMessage is still called after every code, unknown ones included.
        super.handleMessage(message);
    }
}
