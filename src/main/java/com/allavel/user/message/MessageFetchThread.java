/*
 * Runs UserMessageManager.fetchInbox on its own thread with the context, username and listener
 * captured at construction; checkInbox starts one per allowed poll. Any exception is printed and
 * the thread ends, so the listener may never be called.
 */
package com.allavel.user.message;

import android.content.Context;

final class MessageFetchThread extends Thread
{
	MessageFetchThread(UserMessageManager userMessageManager, Context context, String username, InboxCountListener inboxcountlistener)
	{
		this.manager = userMessageManager;
		this.context = context;
		this.username = username;
		this.listener = inboxcountlistener;
	}

	@Override
	public final void run()
	{
		try
		{
			this.manager.fetchInbox(this.context, this.username, this.listener);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	private final Context context;
	private final String username;
	private final InboxCountListener listener;
	final UserMessageManager manager;
}
