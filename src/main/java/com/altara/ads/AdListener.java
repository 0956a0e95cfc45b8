package com.altara.ads;

/**
 * AdListener
 *
 * 接收广告的事件监听.
 *
 * 说明:
 * 可以在调用loadAd()方法之前设置为AdView注册
 * 监听程序.可参考监听器模式.
 *
 */
public interface AdListener
{
    /**
     * 接收广告事件.
     */
    void onReceiveAd(Ad ad);

    /**
     * 获取不到要显示的广告事件.
     */
    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

    /**
     * 广告被点击时事件.
     */
    void onPresentScreen(Ad ad);

    /**
     * 关闭广告时事件.
     */
    void onDismissScreen(Ad ad);

    /**
     * 用户点击广告离开客户应用程序时事件.
     */
    void onLeaveApplication(Ad ad);
    void onFullScreenAdFinished();
    
}
