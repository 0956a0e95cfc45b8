/*
 * Passes the three ad actions to the owning ExpandedAd. A click opens its url through the player,
 * a dismiss records the duration and stops playback, and a close releases the player.
 */
package com.solretix.android.banner.ads;

import android.net.Uri;
import android.view.View;

final class AdActionListener implements AdActionCallback {
    final ExpandedAd owner;

    AdActionListener(ExpandedAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.player.open(Uri.parse(owner.url));
    }

    @Override
    public final void onDismiss() {
        // The player reports milliseconds, so 61500 ms becomes ceil(61.5) = 62 seconds.
        owner.durationSeconds = (int) Math.ceil(owner.player.getDuration() / 1000.0);
        owner.player.pause();
        owner.stopVideo();
        owner.showCloseButton();
        owner.videoView.setVisibility(View.GONE);
    }

    @Override
    public final void onClose() {
        owner.player.release();
        owner.hideVideo();
    }
}
