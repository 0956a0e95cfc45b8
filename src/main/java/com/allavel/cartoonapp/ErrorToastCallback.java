/*
 * Reacts to a failed background request with a long toast (duration 1) of the generic
 * server-response error text; the exception itself is not shown.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ErrorToastCallback extends ErrorListener
{
	final AssetActivity activity;

	ErrorToastCallback(AssetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onError(Context ctx, Exception e)
	{
		Toast.makeText(ctx, this.activity.getString(R.string.error_msg_server_response), 1).show();
	}
}
