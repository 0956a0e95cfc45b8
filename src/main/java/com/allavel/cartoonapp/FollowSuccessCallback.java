/*
 * Runs after the follow task succeeds: it shows a success toast, switches the button to the
 * already-following label that FollowClickListener compares on the next click to choose unfollow,
 * and raises the shared favorite refresh flag.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class FollowSuccessCallback extends ResultListener {
    final FollowClickListener outer;
    private final Button button;

    FollowSuccessCallback(FollowClickListener listener, Button button) {
        super();
        this.outer = listener;
        this.button = button;
    }

    @Override
    public final void onResult(Context ctx, Map data) {
        Toast.makeText(this.outer.outer.activity,"追剧成功!", Toast.LENGTH_SHORT).show();
        this.button.setText(this.outer.outer.getString(R.string.alAttention));
        FavoriteService.needRefresh = true;
    }
}
