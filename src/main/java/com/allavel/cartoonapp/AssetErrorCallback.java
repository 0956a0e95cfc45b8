/*
 * Shows a failed asset task to the user as a long toast with the exception's message; the stored
 * activity is not used here.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class AssetErrorCallback extends ErrorListener {
	
	final AssetActivity activity;

	AssetErrorCallback(AssetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e)
	{
		Toast.makeText(context, e.getMessage(), 1).show();
	}
}
