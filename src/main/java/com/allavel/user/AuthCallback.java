/*
 * Callback contract that delivers an authorization result map together with the activity that
 * produced it.
 */
package com.allavel.user;

import android.app.Activity;

import java.util.Map;

public abstract interface AuthCallback
{
  public abstract void onAuthResult(Activity paramActivity, Map paramMap);
}
