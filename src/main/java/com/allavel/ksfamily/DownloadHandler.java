/*
 * A Handler that turns download messages from the worker thread into UI updates on the latest
 * download dialog. Codes are 0 for start, 1 for progress with the bytes so far, 2 for done with
 * the file path, and -1 for failure. On completion it dismisses the dialog and opens the APK with
 * an ACTION_VIEW intent for the package installer.
 */
package com.allavel.ksfamily;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.ResourceIds;

import java.io.File;

//create handler to process message of thread
final class DownloadHandler extends Handler
{

    DownloadHandler(KSFamilyListActivity ksfamilylistactivity)
    {
        activity = ksfamilylistactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Views are looked up from activity.downloadView on each message, so updates always go to
        // the most recently shown download dialog.
        ProgressBar progressBar = (ProgressBar) activity.downloadView
                .findViewById(ResourceIds.Z);
        TextView statusTV = (TextView) activity.downloadView
                .findViewById(ResourceIds.S);
        if (Thread.currentThread().isInterrupted());
        else
        {
            // The progress flag is reset for every message, so only codes 0 and 1 reach the
            // progress update below.
            progress = false;
            switch (message.what)
            {
            default:
                break;

            case 0:
                // contentLength is set by downloadFile before it posts code 0, and it is always
                // positive at this point.
                progressBar.setMax(activity.contentLength);
                progress = true;
                break;

            case 1:
                progress = true;
                break;

            case 2:
                statusTV.setText("文件下载完成");
                if (activity.downloadDialog != null)
                    activity.downloadDialog.dismiss();
                String filePath = (String) message.obj;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(new File(filePath)),
                        "application/vnd.android.package-archive");
                activity.startActivity(intent);
                break;

            case -1:
                statusTV.setText("下载失败，请检查您的存储状态和网络链接");
                break;
            }
            if (progress)
            {
                // For code 0 the obj is the boxed 0; for code 1 it is the cumulative byte count.
                int i = ((Integer) message.obj).intValue();
                progressBar.setProgress(i);
                // The percentage uses long math so that i*100 cannot overflow an int. For example,
                // 512000 of 2048000 bytes gives 25%.
                statusTV.setText((new StringBuilder("下载进度：")).append(
                        (i * 100L) / activity.contentLength).append("%")
                        .toString());
            }
        }
        super.handleMessage(message);
    }

    private boolean progress;
    KSFamilyListActivity activity;
}
