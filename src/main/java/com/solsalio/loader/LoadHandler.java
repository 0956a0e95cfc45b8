/*
 * Forwards every message from DataLoader, 0 for failure and 1 for success alike, to the loader's
 * callback on the handler's thread.
 */
package com.solsalio.loader;

import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {
    final DataLoader loader;

    LoadHandler(DataLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void handleMessage(Message msg) {
        LoadCallback callBack = this.loader.callback;
        switch (msg.what) {
        default:
            callBack.onLoadFinished();
            break;
        }
    }
}
