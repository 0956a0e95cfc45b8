/*
 * Stores the trimmed goodvoter text as the ItemGroup's description during parsePlayUrls; a null
 * text leaves it unset.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.data.ItemGroup;

final class GoodVoterListener implements EndTextElementListener{
private final ItemGroup playInfo;
    
    GoodVoterListener(ItemGroup playInfo) {
    this.playInfo = playInfo;
}
public final void end(String body) {
    if (body == null) {return;}
    this.playInfo.setDescription(body.trim());
}
}
