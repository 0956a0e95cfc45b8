/*
 * Positive-button handler of the bind dialog. It reads the username and password fields from the
 * dialog's view. If both are non-blank, it runs KaixinBindTask on an AsyncTaskRunner with a
 * waiting message, sending results to BindResultCallback and errors to BindErrorCallback.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.common.async.AsyncTaskRunner;

final class BindConfirmListener
  implements DialogInterface.OnClickListener
{
  /**
   * The inflated dialog layout; both EditText fields are looked up in it on each click, so it must
   * be the view passed to setView.
   */
  private final View dialogView;
  final ShareChannelListener channelListener;
  
  BindConfirmListener(final ShareChannelListener channelListener, View paramView)
  {
	  this.channelListener = channelListener;
    this.dialogView = paramView;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	AssetActivity.userManager.getBinding(3);

    String str1 = ((EditText)this.dialogView.findViewById(R.id.bind_username)).getText().toString();
    String str2 = ((EditText)this.dialogView.findViewById(R.id.bind_password)).getText().toString();
    // Blank or whitespace-only input in either field shows the login-failed toast and returns
    // before any task starts.
    if ((str1 == null) || (str1.trim().length() == 0) || (str2 == null) || (str2.trim().length() == 0))
    {
      Toast.makeText(channelListener.activity.activity, channelListener.activity.getString(R.string.str_login_failed_msg), 0).show();
      return;
    }
    AsyncTaskRunner localAsyncTaskRunner = new AsyncTaskRunner(channelListener.activity.activity);
    localAsyncTaskRunner.setMessage("绑定中,请稍等...");
    localAsyncTaskRunner.setTask(new KaixinBindTask(this, str1, str2));
    localAsyncTaskRunner.setOnResultListener(new BindResultCallback(this));
    localAsyncTaskRunner.setOnErrorListener(new BindErrorCallback(this));
    localAsyncTaskRunner.execute();
  }
}
