/*
 * Maps each style and theme resource name to a fixed integer id for resource lookups. The class
 * carries no code.
 */
package com.allavel.cartoonapp;

public final class R$style {
    /**
     * These 22 ids are consecutive, from 2131099648 (offers_activity_main_btn_style) to 2131099669
     * (dialogNoTitle). They are sorted by name, so value order and declaration order differ.
     */
    public static final int ActionButton = 2131099656;
    public static final int BlackFullscreen = 2131099662;
    public static final int DefaultButton = 2131099657;
    public static final int DefaultLightButton = 2131099658;
    public static final int DefaultWhiteButton = 2131099659;
    public static final int TabBigFont = 2131099667;
    public static final int TabNormalFont = 2131099666;
    public static final int TabWidgetBottomLine = 2131099655;
    public static final int TabWidgetText = 2131099654;
    public static final int TabWidgetTextAppearance = 2131099653;
    public static final int TextAppearance = 2131099660;
    public static final int TextAppearance_ActionButton = 2131099661;
    public static final int TvBigFont = 2131099663;
    public static final int TvMediumFont = 2131099664;
    public static final int TvSmallFont = 2131099665;
    public static final int dialog = 2131099649;
    public static final int dialogNoTitle = 2131099669;
    public static final int offers_activity_main_btn_style = 2131099648;
    public static final int transActivity = 2131099651;
    public static final int transDialog = 2131099650;
    public static final int vodappTheme = 2131099668;
    public static final int windowTitleTheme = 2131099652;
}
