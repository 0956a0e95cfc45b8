/*
 * Holds one ad's fields as a plain serializable bean whose setters store values without validation
 * or conversion, so every String starts as null and every number as zero until set. Within this
 * package, the loader thread copies the four color and alpha values onto a new banner. It also
 * keys listener notification and show records on the code, app package and id. The request thread
 * reads the id and the category.
 */
package com.solretix.android.banner.ads;

import java.io.Serializable;

/**
 * Models an AdInfo
 * 
 */
final class AdInfo implements Serializable {
	/**
	 * The class implements Serializable without declaring serialVersionUID. Adding, removing or
	 * retyping any field changes the default version, and instances serialized earlier then fail
	 * to deserialize.
	 */
	private String imageUrl;
	private String linkUrl;
	private String adId;
	private String title;
	private String subtitle;
	private String description;
	private String content;
	private String clickUrl;
	private String appPackage;
	private String startDate;
	private String endDate;
	private String brand;
	private String code;
	/**
	 * Kept as text rather than a number, and nothing in this class parses it.
	 */
	private String duration;
	private String logoUrl;
	private String buttonText;
	private String category;
	private String extra;
	private String landingPage;
	/**
	 * The loader thread passes these color and alpha ints unchanged to the banner's setters, and
	 * no range check is applied here.
	 */
	private int backgroundColor;
	private int overlayAlpha;
	private int titleColor;
	private int subtitleColor;
	/**
	 * Stays 0.0 unless set, and nothing in this class guards against that zero.
	 */
	private double ratio;
	private String backupUrl;
	private String trackUrl;
	private String impressionUrl;
	private String closeUrl;

	public final String getButtonText() {
		return buttonText;
	}

	public final void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public final double getRatio() {
		return ratio;
	}

	public final void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public final int getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * These setters are protected on a final class, so only code in this package can set the color
	 * and alpha values.
	 */
	protected final void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public final int getOverlayAlpha() {
		return overlayAlpha;
	}

	protected final void setOverlayAlpha(int overlayAlpha) {
		this.overlayAlpha = overlayAlpha;
	}

	public final int getTitleColor() {
		return titleColor;
	}

	protected final void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public final int getSubtitleColor() {
		return subtitleColor;
	}

	protected final void setSubtitleColor(int subtitleColor) {
		this.subtitleColor = subtitleColor;
	}

	public final void setBackupUrl(String backupUrl) {
		this.backupUrl = backupUrl;
	}

	public final String getTrackUrl() {
		return trackUrl;
	}

	public final void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setImpressionUrl(String impressionUrl) {
		this.impressionUrl = impressionUrl;
	}

	public final String getLandingPage() {
		return landingPage;
	}

	public final void setLandingPage(String landingPage) {
		this.landingPage = landingPage;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * The request thread treats a category equal to "1" as turning AdLoader.enabled on. Any other
	 * value, including null, turns it off.
	 */
	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getLogoUrl() {
		return logoUrl;
	}

	public final void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public final String getStartDate() {
		return startDate;
	}

	public final void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public final String getEndDate() {
		return endDate;
	}

	public final void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public final String getAdId() {
		return adId;
	}

	public final void setAdId(String adId) {
		this.adId = adId;
	}

	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getClickUrl() {
		return clickUrl;
	}

	public final void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public final String getAppPackage() {
		return appPackage;
	}

	public final void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public final String getBrand() {
		return brand;
	}

	public final void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * The loader thread compares this with "200008" and skips the listener's onShown on a match. A
	 * null code does not match, so onShown still fires.
	 */
	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getDuration() {
		return duration;
	}

	public final void setDuration(String duration) {
		this.duration = duration;
	}


	public final String getBackupUrl() {
		return backupUrl;
	}

	public final String getImpressionUrl() {
		return impressionUrl;
	}

	public final String getCloseUrl() {
		return closeUrl;
	}

	public final void setCloseUrl(String closeUrl) {
		this.closeUrl = closeUrl;
	}
}
