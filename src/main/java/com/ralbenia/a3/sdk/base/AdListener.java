package com.ralbenia.a3.sdk.base;

import com.ralbenia.a3.sdk.widget.AdView;

/** 广告监听接口 */
public interface AdListener {
    /**
     * 服务端返回广告成功
     * 
     * @param adview
     *            广告视图
     */
    void onReceiveAd(AdView adview);

    /**
     * 服务端广告返回失败
     * 
     * @param adview
     *            广告视图
     * @param errorCode
     *            错误码
     */
    void onFailedToReceiveAd(AdView adview, ErrorCode errorCode);
}
