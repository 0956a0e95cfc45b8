package com.valronor.adsdk;

/**
 * setDisplayStyle maps fullscreen to index 1 and everything else to 0.
 */
public enum DisplayStyle {
    banner,//广告位模式 
    fullscreen,//全屏模式

}
