/*
 * Data object for one video asset, filled through setters and FromString variants that parse text
 * and keep the old value when parsing fails. getPlayLabel and getDisplayTitle build display text
 * from the title, episode number and episode title according to assetType. getDisplayTitle also
 * looks up an asset title through VideoAssetManager. The trailing accessors expose the same fields
 * under the names other screens use.
 */
package com.allavel.common;

import android.app.Application;

import java.io.Serializable;

/**
 * 视频资源类
 */

@SuppressWarnings({ "serial", "unused" })
public final class VideoAsset implements Serializable, Cloneable {
	/**
	 * 名称
	 */
	private String name = "";
	/**
	 * 排序关键字
	 */
	private String sortKey = "";
	/**
	 * 视频ID
	 */
	private long id = 0;
	/**
	 * 资源类型
	 */
	private String assetType = "";
	/**
	 * 节目名称
	 */
	private String title = "";
	/**
	 * 封面图片
	 */
	private String coverUrl = "";
	/**
	 * 剧集号
	 */
	private long episodeNumber = 0;
	/**
	 * 剧集名称
	 */
	private String episodeTitle = "";
	/**
	 * 产地
	 */
	private String area = "";
	/**
	 * 语言
	 */
	private String language = "";
	/**
	 * 年份
	 */
	private String year = "";

	/**
	 * 状态
	 */
	private int status = 0;
	/**
	 * 封面图片链接
	 */
	private String imageUrl = "";
	/**
	 * 视频播放链接
	 */
	private String playUrl = "";
	/**
	 * 标签
	 */
	private String tags = "";
	/**
	 * 更新时间
	 */
	private long updateTime = 0;
	/**
	 * 类型
	 */
	private String genre = "";

	/**
	 * 简介
	 */
	private String summary = "";

	private String chargeType = "0";
	
	private int collectCount = 0;
	
	private int playCount = 0;
	
	private String remark = "";
	
	// Starts at -1 rather than 0 until setRating is called.
	private double rating = -1;
	
	private int commentCount = 0;
	
	private String extra = "";

	private double avgScore;

	public double getAvgScore() {
		return avgScore;
	}

	/**
	 * 获取节目播放标签
	 * 
	 * @return 标签文字
	 */
	public String getPlayLabel() {
		// The trimmed title is the result for any other assetType, including the empty default.
		// For example, assetType "12" with episodeNumber 0 also returns it.
		String label = title.trim();

		if (assetType.equals("11") || assetType.equals("13")) {
			if (episodeNumber > 0) {
				// For example, episode 5 gives "第5集"; with no positive episode number the
				// untrimmed title is used.
				label = "第" + episodeNumber + "集";
			} else {
				label = title;
			}
		} else if (assetType.equals("12")) {
			if (episodeNumber > 0) {
				// A null or empty episodeTitle falls back to the untrimmed title.
				if (episodeTitle == null || "".equals(episodeTitle)) {
					label = title;
				} else {
					label = episodeTitle;
				}
			}
		} else if (assetType.equals("15")) {
			if (episodeNumber > 0) {
				// Prefixes the episode number, e.g. episode 3 and title "Pilot" give "3:Pilot".
				label = episodeNumber + ":" + label;
			}
		}
		return label;
	}
	
	/**
	 * 获取节目详细标题
	 * 
	 * @return 标签文字
	 */
	public String getDisplayTitle(Application app) {
		String t = title.trim();

		// The lookup key is this asset's own id with the suffix "_0". On a cache miss
		// VideoAssetManager parses a remote search, so this call can block on the network.
		VideoAsset va = VideoAssetManager.getInstance().getAssetById(this.getId(),
				this.getAssetType(), app);
		// Used when the lookup finds nothing; for "11" and "13" this placeholder then appears in
		// the result.
		String assetTitle = "暂缺片名";
		if (va != null) {
			assetTitle = va.getTitle();
		}
		
		if (assetType.equals("11") || assetType.equals("13")) {
			if (episodeNumber > 0) {
				t = assetTitle + "第" + episodeNumber + "集";
			} else {
				t = title;
			}
		} else if (assetType.equals("12")) {
			// Here and for "15", without a found asset or a positive episode number, the trimmed
			// own title is returned.
			if (va != null && episodeNumber > 0) {
				if (title == null || "".equals(title)) {
					// An empty title gives the looked-up title joined directly to episodeTitle,
					// with no separator.
					t = assetTitle + episodeTitle;
				} else {
					t = title;
				}
			}
		} else if (assetType.equals("15")) {
			if (va != null && episodeNumber > 0) {
				// For example, with looked-up title "Show" and episode 3, an empty own title gives
				// "Show 3" and the title "Pilot" gives "Show 3:Pilot".
				if (t != null && t.length() == 0) {
					t = assetTitle + " " + episodeNumber;
				} else {
					t = assetTitle + " " + episodeNumber + ":" + t;
				}
			}
		}
		return t;
	}

	/**
	 * 从字符串设置状态
	 * 
	 * @param status
	 */
	public void setStatusFromString(String status) {
		try {
			// Null or non-numeric text throws inside parseInt and is caught, leaving the previous
			// status; e.g. "abc" keeps 0.
			this.status = Integer.parseInt(status);
		} catch (Exception e) {
		}
	}

	public int getStatus() {
		return status;
	}

	/**
	 * 设置产地
	 * 
	 * @param area
	 *            产地
	 */
	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	/**
	 * 设置视频ID
	 * 
	 * @param id
	 *            视频ID
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 设置视频ID
	 * 
	 * @param id
	 *            视频ID
	 */
	public void setIdFromString(String id) {
		try {
			// Unparseable text leaves the id unchanged, so getDisplayTitle then looks up whatever
			// id was already set, 0 by default.
			this.id = Long.parseLong(id);
		} catch (Exception e) {
		}
	}

	public long getId() {
		return id;
	}

	/**
	 * 设置语言
	 * 
	 * @param language
	 *            语言
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * 设置封面图片链接
	 * 
	 * @param imageUrl
	 *            图片链接
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 设置视频播放链接
	 * 
	 * @param playUrl
	 *            播放链接
	 */
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	/**
	 * 设置节目名称
	 * 
	 * @param name
	 *            节目名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * 设置关键字
	 * 
	 * @param sortKey
	 *            关键字
	 */
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getSortKey() {
		return sortKey;
	}

	/**
	 * 设置节目简介
	 * 
	 * @param summary
	 *            节目简介
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return summary;
	}

	/**
	 * 设置标签
	 * 
	 * @param tags
	 *            标签
	 */
	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTags() {
		return tags;
	}

	/**
	 * 设置资源类型
	 * 
	 * @param assetType
	 *            类型
	 */
	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	public String getAssetType() {
		return assetType;
	}

	/**
	 * 设置节目标题
	 * 
	 * @param title
	 *            标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 设置节目封面链接
	 * 
	 * @param coverUrl
	 *            封面链接
	 */
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	/**
	 * 设置节目更新时间
	 * 
	 * @param updateTime
	 *            更新时间
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 设置节目更新时间
	 * 
	 * @param updateTime
	 *            更新时间
	 */
	public void setUpdateTimeFromString(String updateTime) {
		try {
			this.updateTime = Long.parseLong(updateTime);
		} catch (Exception e) {
		}
	}

	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * 设置节目年份
	 * 
	 * @param year
	 *            年份
	 */
	public void setYear(String year) {
		this.year = year;
	}

	public String getYear() {
		return year;
	}

	/**
	 * 设置节目类型
	 * 
	 * @param genre
	 *            类型
	 */
	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getGenre() {
		return genre;
	}

	/**
	 * 设置播放集号
	 * 
	 * @param episodeNumber
	 *            集号
	 */
	public void setEpisodeNumber(long episodeNumber) {
		this.episodeNumber = episodeNumber;
	}

	/**
	 * 设置播放集号
	 * 
	 * @param episodeNumber
	 *            集号
	 */
	public void setEpisodeNumberFromString(String episodeNumber) {
		try {
			// A failed parse keeps the previous episode number, so while it stays 0 the labels
			// keep their no-episode form.
			this.episodeNumber = Long.parseLong(episodeNumber);
		} catch (Exception e) {
		}
	}

	public long getEpisodeNumber() {
		return this.episodeNumber;
	}

	/**
	 * 设置剧集名称
	 * 
	 * @param episodeTitle
	 *            剧集名称
	 */
	public void setEpisodeTitle(String episodeTitle) {
		this.episodeTitle = episodeTitle;
	}

	public String getEpisodeTitle() {
		return this.episodeTitle;
	}
	
	public void setChargeType(String s) {
		this.chargeType = s;
	}
	
	public String getChargeType() {
		return this.chargeType;
	}
	
	public void setCollectCountFromString(String collectCount) {
		try {
			this.collectCount = Integer.parseInt(collectCount);
		} catch (Exception e) {
		}
	}
	
	public int getCollectCount() {
		return this.collectCount;
	}
	
	/*
	 * 说明：是否免费
	 * @return
	 */
	public boolean isFree() {
		// With the default chargeType "0" a new asset counts as free; any other string, e.g. "1",
		// does not.
		return chargeType.equals("0");
	}
	
	public void setPlayCountFromString(String playCount) {
		try {
			this.playCount = Integer.parseInt(playCount);
		} catch (Exception e) {
		}
	}
	
	public int getPlayCount() {
		return this.playCount;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public void setCommentCountFromString(String commentCount) {
		try {
			this.commentCount = Integer.parseInt(commentCount);
		} catch (Exception e) {
		}
	}
	
	public int getCommentCount() {
		return this.commentCount;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public double getRating() {
		return rating;
	}
	
	@Override  
	public Object clone(){  
	  // The class implements Cloneable, so super.clone succeeds and the null path is not reached.
	  // Every field is a primitive or an immutable String, so the shallow copy shares nothing that
	  // can change.
	  Object o=null;  
	  try{  
	    o=(VideoAsset)super.clone();  
	  }catch(CloneNotSupportedException e){  
	      e.printStackTrace();  
	  }  
	   return o;  
	}  
	

	// The detail screen's share, follow and favourite code names the id, title and key so.
	public long getAssetId() {
		return getId();
	}

	public String getAssetName() {
		return getTitle();
	}

	// Returns the summary, not a separate key field.
	public String getAssetKey() {
		return getSummary();
	}

	// Favourites are stored under the asset id.
	public long getOptAction() {
		// Returns the same value as getId and getAssetId.
		return getId();
	}

	// The share link is built from assetType and summary, so both must be set before sharing.
	public String getShareUrl() {
		return ApiUrls.buildUrl(getAssetType(), getSummary());
	}
}
