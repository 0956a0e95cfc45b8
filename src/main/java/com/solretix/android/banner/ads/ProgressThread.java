package com.solretix.android.banner.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Thread that periodically sends an increasing progress value to a handler
 *
 */
final class ProgressThread extends Thread {
    final LoadingDialog owner;
    /**
     * Enables/disables progress thread. When progress thread is disabled, it can no longer perform any operation.
     */
    int running;
    /**
     * Handler that receives messages from the thread
     */
    Handler handler;
    /**
     * Progress of the thread
     */
    int progress;

    /**
     * Constructor of progress thread
     * @param h reference to the handler that receives messages from thread
     */
    ProgressThread(LoadingDialog loadingDialog, Handler h) {
        owner = loadingDialog;
        handler = h;
    }

    @Override
    public final void run() {
        // Running is reset to 1 at start, so a stop set before start has no effect.
        running = 1;
        progress = 0;
        while(true) {
            // The loop ends only when another thread sets running to something other than 1.
            // ProgressHandler does this at 100.
            if(running != 1) {
                break;
            }
            try {
                // Pauses for 200 ms between progress updates
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Log.e("ERROR", "Thread Interrupted");
            }

            // Setting running to 0 stops the updates
            Message message = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", progress);
            message.setData(b);
            handler.sendMessage(message);
            // Progress rises by one every 200 ms, so 100 is reached after about 20 seconds.
            progress++;
        }
    }
}
