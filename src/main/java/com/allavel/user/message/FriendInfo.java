/*
 * Holds one friend's profile strings for the friend list screen, together with a reference to that
 * screen's activity.
 */
package com.allavel.user.message;

final class FriendInfo {

	/**
	 * Set only by the constructor.
	 */
	final UserFriendListActivity activity;
	private String name;
	private String nickname;
	private String account;
	private String avatarUrl;
	private String signature;
	private String createTime;
	
	/**
	 * Every text field starts as null, so each getter returns null until the matching setter has
	 * run.
	 */
	FriendInfo(UserFriendListActivity parent) {
		this.activity = parent;
	}
		
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getNickname() {
		return nickname;
	}
	public final void setAccount(String account) {
		this.account = account;
	}
	public final String getAvatarUrl() {
		return avatarUrl;
	}
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public final String getSignature() {
		return signature;
	}
	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public final void setSignature(String signature) {
		this.signature = signature;
	}			
		
	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
