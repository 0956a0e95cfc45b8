/*
 * Maps each color resource name to a fixed integer id, used wherever a color resource is looked
 * up. The class holds constants only.
 */
package com.allavel.cartoonapp;

public final class R$color {
    /**
     * The 23 ids run without gaps from 2131230720 to 2131230742 and are listed by name, not value.
     * background holds the lowest value, 2131230720, and turnpage_button_background the highest,
     * 2131230742, so a new entry must not reuse any value inside that run.
     */
    public static final int action_button_background = 2131230732;
    public static final int action_button_text = 2131230733;
    public static final int background = 2131230720;
    public static final int bad_vote_color = 2131230731;
    public static final int black_button_background = 2131230734;
    public static final int control_back = 2131230721;
    public static final int crystal_button_background = 2131230735;
    public static final int dialog_back = 2131230722;
    public static final int filter_button_background = 2131230736;
    public static final int good_vote_color = 2131230730;
    public static final int gray_yellow = 2131230729;
    public static final int lightgreen_button_background = 2131230737;
    public static final int lightred_button_background = 2131230738;
    public static final int navigationbar_button_background = 2131230739;
    public static final int red_button_background = 2131230740;
    public static final int solid_blue = 2131230726;
    public static final int solid_green = 2131230727;
    public static final int solid_red = 2131230725;
    public static final int solid_yellow = 2131230728;
    public static final int tab_indicator_background = 2131230741;
    public static final int turnpage_button_background = 2131230742;
    public static final int txtwhite = 2131230724;
    public static final int video_vote = 2131230723;
}
