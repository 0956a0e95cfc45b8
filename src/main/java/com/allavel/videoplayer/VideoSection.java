/*
 * Immutable record of one playable section: its title, url and optional referer, with a shallow
 * clone that shares the same strings.
 */
package com.allavel.videoplayer;

public final class VideoSection implements Cloneable {
    final String title;
    final String url;
    final String referer;

    final VideoPlayerV4Activity activity;

    public VideoSection(VideoPlayerV4Activity activity, String title, String url, String referer) {
        this.activity = activity;
        // title and url must be non-null; only referer may be null, and a null referer stays null.
        this.title = new String(title);
        this.url = new String(url);
        if (referer != null) {
            this.referer = new String(referer);
        } else {
            this.referer = null;
        }

    }

    @Override
    public final Object clone() {
        VideoSection copy = null;

        try {
            copy = (VideoSection)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return copy;
    }
}
