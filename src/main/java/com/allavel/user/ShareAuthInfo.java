/*
 * Value holder for an access token, an optional secret and a VideoAsset. The four constructors
 * fill none, one, two or all three fields and leave the rest null. Only the token and the secret
 * have getters.
 */
package com.allavel.user;

import com.allavel.common.VideoAsset;

public final class ShareAuthInfo {
	
	private String accessToken;
	private String secret;
	private VideoAsset user;
	
	public ShareAuthInfo() {
		
	}
	
	public ShareAuthInfo(String accessToken) {
		this.accessToken = accessToken;
	}
	
	public ShareAuthInfo(String accessToken, String secret) {
		this.accessToken = accessToken;
		this.secret = secret;
	}
	
	public ShareAuthInfo(String accessToken, String secret, VideoAsset user) {
		this.accessToken = accessToken;
		this.secret = secret;
		this.user = user;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final String getSecret() {
		return secret;
	}

}
