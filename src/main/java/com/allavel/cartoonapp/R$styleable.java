/*
 * Groups custom attribute ids into one array per view type and gives each attribute its index into
 * that array. A view reading its XML attributes gets the values back in array order and picks each
 * one out by these index constants.
 */
package com.allavel.cartoonapp;

public final class R$styleable {
    /**
     * Each index must equal the position of its attribute in the matching array below.
     * admobAdViewAttrs lists backgroundColor, textColor, keywords and refreshInterval, so
     * refreshInterval is read at index 3. Reordering an array without renumbering its constants
     * would read the wrong value.
     */
    public static final int com_admob_android_ads_AdView_backgroundColor = 0;
    public static final int com_admob_android_ads_AdView_keywords = 2;
    public static final int com_admob_android_ads_AdView_refreshInterval = 3;
    public static final int com_admob_android_ads_AdView_textColor = 1;
    public static final int com_allavel_exchange_ExchangeView_bgColor = 0;
    public static final int com_allavel_exchange_ExchangeView_categorys = 2;
    public static final int com_allavel_exchange_ExchangeView_tColor = 1;
    public static final int com_jallatix_android_JallaTixAdView_adsize = 0;
    public static final int com_jallatix_android_JallaTixAdView_customdata = 2;
    public static final int com_jallatix_android_JallaTixAdView_keyword = 1;
    public static final int com_umob_android_ads_UMOBAdView_BackgroundColor = 0;
    public static final int com_umob_android_ads_UMOBAdView_TextColor = 1;
    public static final int com_umob_android_ads_UMOBAdView_Transparent = 2;
    public static final int com_wooboo_adlib_android_WoobooAdView_testing = 0;
    public static final int com_zadmo_android_ads_AdView_adSwapMode = 0;
    public static final int[] admobAdViewAttrs = {R$attr.backgroundColor, R$attr.textColor, R$attr.keywords, R$attr.refreshInterval};
    public static final int[] exchangeViewAttrs = {R$attr.bgColor, R$attr.tColor, R$attr.categorys};
    public static final int[] jallaTixAdViewAttrs = {R$attr.adsize, R$attr.keyword, R$attr.customdata};
    public static final int[] umobAdViewAttrs = {R$attr.BackgroundColor, R$attr.TextColor, R$attr.Transparent};
    public static final int[] woobooAdViewAttrs = {R$attr.testing};
    public static final int[] zadmoAdViewAttrs = {R$attr.adSwapMode};
}
