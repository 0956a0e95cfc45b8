/*
 * Receives the inbox total, stored broadcast ids included, from fetchInbox.
 */
package com.allavel.user.message;

public abstract interface InboxCountListener
{
	public abstract void onCountReceived(int messageCount);
}
