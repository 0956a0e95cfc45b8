package com.valronor.adsdk;

/**
 * The order matches the animationIndex values 0 to 6 that BannerView.setAnimation assigns.
 */
public enum BannerAnimation {
    random,//随机出现，默认选项 
    leftPush,//从左到右出现 
    rightPush,//从右到左出现 
    topPush,//从上到下出现 
    bottomPush,//从下到上出现 
    fade,//渐隐渐现出现
    flipX,//翻转出现
}
