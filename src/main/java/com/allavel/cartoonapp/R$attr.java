/*
 * Gives each custom view attribute a fixed integer id. R$styleable builds its per-view attribute
 * arrays from these fields.
 */
package com.allavel.cartoonapp;

public final class R$attr {
    /**
     * BackgroundColor and backgroundColor are separate attributes with different ids, since their
     * names differ by case. The same holds for TextColor and textColor.
     */
    public static final int BackgroundColor = 2130771971;
    public static final int TextColor = 2130771972;
    public static final int Transparent = 2130771973;
    public static final int adSwapMode = 2130771979;
    public static final int adsize = 2130771968;
    public static final int backgroundColor = 2130771974;
    public static final int bgColor = 2130771980;
    public static final int categorys = 2130771982;
    public static final int customdata = 2130771970;
    public static final int keyword = 2130771969;
    public static final int keywords = 2130771976;
    public static final int refreshInterval = 2130771977;
    public static final int tColor = 2130771981;
    public static final int testing = 2130771978;
    public static final int textColor = 2130771975;
}
