/*
 * Stores the trimmed goodrate text as the ItemGroup's name during parsePlayUrls; a null text
 * changes nothing.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.data.ItemGroup;

final class GoodRateListener implements EndTextElementListener{
private final ItemGroup playInfo;
    
    GoodRateListener(ItemGroup playInfo) {
    this.playInfo = playInfo;
}
public final void end(String body) {
    if (body == null) {return;}
    this.playInfo.setName(body.trim());
}
}
