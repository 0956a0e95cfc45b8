package com.altara.ads;

/**
 * 统一接口,不同广告，或者默认广告，均要实现该接口
 */
public interface Ad {
    /**
     * 加载广告
     *
     * @param request 广告请求
     */
    public void loadAd(AdRequest request);

    /**
     *  判断当前广告是否已经加载
     *
     * @return 若已经加载对应广告,返回true
     */
    public boolean isReady();

    /**
     * 停止加载广告
     */
    public void stopLoading();

    /**
     * 设置广告监听器
     * @param adListener 监听器
     */
    public void setAdListener(AdListener adListener);
}
