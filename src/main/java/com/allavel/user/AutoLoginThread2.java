/*
 * Thread that performs an automatic login off the calling thread and logs the start. It prints the
 * stack trace of any exception instead of letting the exception end the thread uncaught.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;

final class AutoLoginThread2 extends Thread
  {
    private final Context context;

    AutoLoginThread2(Context paramContext)
    {
      this.context = paramContext;
    }

    @Override
	public void run()
    {
      try {
        Logger.verbose("UserService", "begin auto login");
        AccountManager2.getInstance();
        AccountManager2.login(context);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
