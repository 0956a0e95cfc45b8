/*
 * Error listener for login tasks run by AccountManager2. Any exception starts NewUserLoginActivity
 * from the listener's context, with no toast.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.async.ErrorListener;

final class LoginErrorHandler3 extends ErrorListener
{
  final AccountManager2 owner;
  
  LoginErrorHandler3(AccountManager2 paramAccountManager2)
  {
    this.owner = paramAccountManager2;
  }
  
  @Override
public void onError(Context paramContext, Exception paramException)
  {
    Intent i = new Intent();
    i.setClass(paramContext, NewUserLoginActivity.class);
    paramContext.startActivity(i);
  }
}
