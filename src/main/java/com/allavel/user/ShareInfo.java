/*
 * Holds one linked share account: its type, display name, credentials and OAuth token pair. It
 * converts to and from a flat JSON object, using the same keys in both directions, with shareId
 * left out of both.
 */
package com.allavel.user;

import org.json.JSONObject;

public final class ShareInfo {

	private String shareName;
	private int shareType;
	private String shareId;
	private String accessToken;
	private String accessTokenSecret;
	
	private String shareUsername;
	private String sharePassword;

	public ShareInfo() {

	}
	
	/**
	 * Only name and type are set here. The credentials, tokens and id stay null until their
	 * setters are called.
	 */
	public ShareInfo(String shareName, int shareType){
		
		this.shareName = shareName;
		this.shareType = shareType;
		
	}

	/**
	 * Parses a share record from a JSON string.
	 * 
	 * @param s JSON text
	 * @return the parsed record, or null if parsing fails
	 */
	public static ShareInfo fromJson(String s) {

		ShareInfo ai = new ShareInfo();

		try {

			JSONObject params = new JSONObject(s);
			ai.shareName = params.getString("sharename");
			// getInt also accepts a numeric string, so the quoted "sharetype":"1" that toJson
			// writes reads back as 1.
			ai.shareType = params.getInt("sharetype");
			ai.shareUsername = params.getString("shareusername");
			ai.sharePassword = params.getString("sharepassword");
			ai.accessToken = params.getString("access_token");
			ai.accessTokenSecret = params.getString("access_token_secret");

		} catch (Exception e) {

			e.printStackTrace();
			ai = null;

		}

		return ai;

	}

	public final String getShareId() {
		return shareId;
	}

	public final void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public final void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final String getAccessTokenSecret() {
		return accessTokenSecret;
	}

	public final void setAccessTokenSecret(String accessTokenSecret) {
		this.accessTokenSecret = accessTokenSecret;
	}

	public final String getShareUsername() {
		// The getters for name, username and password turn null into "", so callers and toJson
		// never see null for these three fields.
		return shareUsername == null ? "" : shareUsername;
	}

	public final void setShareUsername(String shareUsername) {
		this.shareUsername = shareUsername;
	}

	public final String getSharePassword() {
		return sharePassword == null ? "" : sharePassword;
	}

	public final void setSharePassword(String sharePassword) {
		this.sharePassword = sharePassword;
	}

	public final int getShareType() {
		return shareType;
	}
	
	public final void setShareName(String name) {
		this.shareName = name;
	}

	public final String getShareName() {
		return shareName == null ? "" : shareName;
	}
	
	public final String toJson(){
		
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		// For example, shareType 1 becomes "sharetype":"1", a string rather than a JSON number.
		sb.append("\"sharetype\":").append("\"").append(shareType).append("\",");
		sb.append("\"sharename\":").append("\"").append(AccountManager2.escapeJson(getShareName())).append("\",");
		sb.append("\"shareusername\":").append("\"").append(AccountManager2.escapeJson(getShareUsername())).append("\",");
		sb.append("\"sharepassword\":").append("\"").append(AccountManager2.escapeJson(getSharePassword())).append("\",");
		sb.append("\"access_token\":").append("\"").append(accessToken).append("\",");
		sb.append("\"access_token_secret\":").append("\"").append(accessTokenSecret).append("\"");
		sb.append("}");
		
		return sb.toString();
	}

}
