package com.allavel.common;

/**
 * Server addresses, keys and preference names shared by the app's parts.
 */
public final class PrefKeys {
	public static final String lastPlayPrefName = "lastplay";
	public static final String votePrefName = "vote";
	public static final String voteUrl2 = "http://w.videosite.example/vote.jsp?method=vote";
	public static final String uploadUrl = "http://w.videosite.example/vote.jsp?method=upload";
	public static final String tipsUrl = "http://w.videosite.example/tips.jsp";
	public static final String offlinePrefName = "offlinedr";
	public static final String offlineDrPrefKey = "lastUploadTime";
}
