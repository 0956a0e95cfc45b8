package com.solretix.android.banner.asset;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface di, int i) {
    }
}
