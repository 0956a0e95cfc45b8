/*
 * Error listener for the recommend task that shows a short toast on the Activity it was given and
 * otherwise ignores the exception and context.
 */
package com.allavel.user.recommend;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

/**
 * 分享失败截留处理动作
 */
final class ShareFailureHandler extends ErrorListener {
    ShareFailureHandler(RecommendService recommendservice, Activity activity) {
        owner = recommendservice;
        this.activity = activity;

    }

    @Override
    public final void onError(Context context, Exception exception) {
        // The exception is neither logged nor shown; only the fixed message appears, for
        // Toast.LENGTH_SHORT.
        Toast.makeText(activity, "\u63a8\u8350\u5931\u8d25,\u8bf7\u91cd\u8bd5.",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 当前活动
     */
    private final Activity activity;
    /**
     * RecommendService实例
     * @see RecommendService
     */
    final RecommendService owner;

}
