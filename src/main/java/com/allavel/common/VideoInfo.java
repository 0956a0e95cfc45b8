/*
 * Snapshot of a VideoAsset's values, copied once in the constructor, so later changes to the asset
 * are not seen. Several getters return fields filled from differently named asset accessors, so
 * check the constructor mapping before relying on a getter's name.
 */
package com.allavel.common;

public final class VideoInfo {
    private int count;
    private int flags;
    private int level;
    private String name = "";
    private String image = "";
    private String area = "";
    private long assetid = 0;
    private String code = "";
    private String type = "";
    private long dur = 0;
    private String ptitle = "";
    private String state = "";
    private double rating = -1.0d;
    private String abbr = "";
    private String date = "";
    private double ratio;

    public VideoInfo(VideoAsset videoAsset) {
        this.name = videoAsset.getName();
        this.ptitle = videoAsset.getSortKey();
        this.code = videoAsset.getAssetType();
        this.assetid = videoAsset.getId();
        this.dur = videoAsset.getEpisodeNumber();
        this.date = videoAsset.getSummary();
        this.image = videoAsset.getImageUrl();
        this.state = videoAsset.getGenre();
        this.level = videoAsset.getCollectCount();
        this.rating = videoAsset.getRating();
        this.abbr = videoAsset.getPlayLabel();
        this.count = videoAsset.getPlayCount();
        this.type = videoAsset.getEpisodeTitle();
        this.area = videoAsset.getArea();
        this.ratio = videoAsset.getAvgScore();
        this.flags = videoAsset.getCommentCount();
    }

    /**
     * Returns the value copied from getArea.
     */
    public final String getUrl() {
        return this.area;
    }

    /**
     * Returns the value copied from getEpisodeTitle.
     */
    public final String getName() {
        return this.type;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * Returns the value copied from getImageUrl.
     */
    public final String getType() {
        return this.image;
    }

    /**
     * Returns the value copied from getPlayLabel.
     */
    public final String getFormat() {
        return this.abbr;
    }

    /**
     * Returns the asset id copied from getId.
     */
    public final long getSize() {
        return this.assetid;
    }

    public final String getState() {
        return this.state;
    }

    /**
     * Returns the value copied from getEpisodeNumber.
     */
    public final long getDuration() {
        return this.dur;
    }

    /**
     * Returns the value copied from getSummary.
     */
    public final String getQuality() {
        return this.date;
    }

    /**
     * Returns the value copied from getCollectCount.
     */
    public final int getLevel() {
        return this.level;
    }

    public final double getRating() {
        return this.rating;
    }

    /**
     * Returns the value copied from getAssetType.
     */
    public final String getId() {
        return this.code;
    }

    /**
     * Returns the value copied from getSortKey.
     */
    public final String getSubtitle() {
        return this.ptitle;
    }
}
