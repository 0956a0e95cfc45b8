/*
 * Takes the result map of an async run and passes its "result" string to
 * AlarmReceiver.showUserNotify, skipping the call when that string is null or only whitespace.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class AlarmResultCallback extends ResultListener
{
	final AlarmReceiver receiver;
  AlarmResultCallback(final AlarmReceiver receiver)
  {
	  this.receiver = receiver;
  }

  public final void onResult(Context paramContext, Map paramMap)
  {
    String str = (String)paramMap.get("result");
    if ((str != null) && (str.trim().length() > 0))
      receiver.showUserNotify(str);
  }
}
