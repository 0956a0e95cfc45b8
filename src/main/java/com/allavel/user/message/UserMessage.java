/*
 * Plain holder for one chat message, as stored in the local table and shown in the conversation
 * list; id and type together form the "id_type" keys used for deletion.
 */
package com.allavel.user.message;

public final class UserMessage {
	/**
	 * type and id are primitives, so a message that was never set reads 0 for both.
	 */
	private int type;
	private long id;
	private String fromUserName;
	private String toUserName;
	private String msgDate;
	private String content;
	/**
	 * status can be set but has no getter here.
	 */
	private int status;
	public final long getId() {
		return id;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setId(long id) {
		this.id = id;
	}
	public final void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}
	public final int getType() {
		return type;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}
	public final String getFromUserName() {
		return fromUserName;
	}
	public final void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}
	public final String getToUserName() {
		return toUserName;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getMsgDate() {
		return msgDate;
	}
	public final String getContent() {
		return content;
	}
	
	
	
}
