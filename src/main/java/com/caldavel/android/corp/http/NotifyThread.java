/*
 * Background thread that sleeps ten seconds and then runs MiniServiceConfig.startSync(true) when
 * its value is exactly "Service-Config"; any other value is only logged. Exceptions, including an
 * interrupted sleep, are caught and logged.
 */
package com.caldavel.android.corp.http;

import com.caldavel.android.corp.message.MiniServiceConfig;
import com.caldavel.android.corp.util.LOG;

final class NotifyThread extends Thread
{
	private final String notifyValue;
	
	NotifyThread(String notifyValue)
	{
		this.notifyValue = notifyValue;
	}
	
	@Override
	public final void run()
	{
		try
		{
			sleep(10* 1000);
			
			if("Service-Config".equals(notifyValue))
			{
				LOG.logInfo();
				MiniServiceConfig.startSync(true);				
			}
			else
			{
				String log = "[processXWinksNotify]Warning! unsupport xWinksNotifyValue[" + notifyValue +"]";
				LOG.logInfo();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			
			String log = "ex: " + ex.toString(); 
			LOG.logInfo();
		}
	}
}
