/*
 * Dismisses the one dialog passed to the constructor each time the view it is attached to is
 * clicked.
 */
package com.allavel.cartoonapp;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;
  private final Dialog dialog;

  DismissDialogClickListener(AssetActivity paramAssetActivity, Dialog paramDialog)
  {
    this.activity = paramAssetActivity;
    this.dialog = paramDialog;
  }

  @Override
public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
