/*
 * Mutable holder for a message list screen's settings: a type code, friend name, page index and
 * size, and message and unread counts, plus the owning UserMessageListActivity fixed at
 * construction. Number fields start at 0 and the name at null until set; AddFriendTask reads the
 * friend name from it.
 */
package com.allavel.user.message;

final class MessageListParams
{
	MessageListParams(UserMessageListActivity paramUserMessageListActivity)
	{
		this.activity = paramUserMessageListActivity;
	}

	/**
	 * Delegates to the single-argument constructor; the byte argument is ignored.
	 */
	MessageListParams(UserMessageListActivity paramUserMessageListActivity, byte marker)
	{
		this(paramUserMessageListActivity);
	}

	public final int getTypeCode()
	{
		return this.typeCode;
	}

	public final void setTypeCode(int paramInt)
	{
		this.typeCode = paramInt;
	}

	public final void setFriendName(String paramString)
	{
		this.friendName = paramString;
	}

	public final String getFriendName()
	{
		return this.friendName;
	}

	public final void setPageIndex(int paramInt)
	{
		this.pageIndex = paramInt;
	}

	public final int getPageIndex()
	{
		return this.pageIndex;
	}

	public final void setPageSize(int paramInt)
	{
		this.pageSize = paramInt;
	}

	public final int getPageSize()
	{
		return this.pageSize;
	}

	public final int getMessageCount()
	{
		return this.messageCount;
	}

	public final void setMessageCount(int paramInt)
	{
		this.messageCount = paramInt;
	}

	public final int getUnreadCount()
	{
		return this.unreadCount;
	}

	public final void setUnreadCount(int paramInt)
	{
		this.unreadCount = paramInt;
	}

	private int typeCode;
	private String friendName;
	private int pageIndex;
	private int pageSize;
	private int messageCount;
	private int unreadCount;
	final UserMessageListActivity activity;
}
