/*
 * Negative-button handler for the bind dialog built in ShareChannelListener; its onClick is empty,
 * so pressing it only closes the dialog.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class BindCancelListener
  implements DialogInterface.OnClickListener
{
	final ShareChannelListener channelListener;
  
  BindCancelListener(final ShareChannelListener channelListener)
  {
	this.channelListener = channelListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
