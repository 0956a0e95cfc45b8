/*
 * Error listener registered by BindConfirmListener. It shows a short network-failure toast on the
 * given context and uses neither the exception nor the stored listener.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class BindErrorCallback extends ErrorListener
{
	final BindConfirmListener bindListener;
  BindErrorCallback(final BindConfirmListener bindListener)
  {
	  this.bindListener = bindListener;
  }

  public final void onError(Context paramContext, Exception paramException)
  {
    Toast.makeText(paramContext, "网络问题,绑定失败", 0).show();
  }
}
