/*
 * Stores the trimmed text of the badvoter element as the ItemGroup's author, and ignores a null
 * text.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.data.ItemGroup;

final class BadVoterListener implements EndTextElementListener{
private final ItemGroup playInfo;
    
    BadVoterListener(ItemGroup playInfo) {
    this.playInfo = playInfo;
}
public final void end(String body) {
    if (body == null) {return;}
    this.playInfo.setAuthor(body.trim());
}
}
