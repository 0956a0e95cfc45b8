/*
 * Runs after the unfollow task succeeds: it removes the asset's entry from the favorites
 * preferences, turns the button back to the follow label, shows a confirmation toast and raises
 * the shared refresh flag.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.common.DownloadSettings;
import com.allavel.common.async.ResultListener;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class CancelSuccessCallback extends ResultListener {
    final FollowClickListener outer;
    private final Button button;

    CancelSuccessCallback(FollowClickListener listener, Button button) {
        super();
        this.outer = listener;
        this.button = button;
    }

    @Override
    public final void onResult(Context ctx, Map data) {
        // The removed entry is keyed by the string form of the current asset's getOptAction()
        // value, in the FavoriteService.PREFS_NAME file, on the application context.
        DownloadSettings.removePref(outer.outer.getApplication(),
                FavoriteService.PREFS_NAME, String
                .valueOf(outer.outer.asset
                        .getOptAction()));
        this.button.setText(this.outer.outer.getString(R.string.attention));
        Toast.makeText(this.outer.outer.activity, "取消追剧",
                Toast.LENGTH_SHORT).show();
        // This static flag is shared with the follow success path, which sets it too, so any
        // change to the favorite list marks it for reload.
        FavoriteService.needRefresh = true;
    }
}
