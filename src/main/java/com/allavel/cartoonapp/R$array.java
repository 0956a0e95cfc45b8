/*
 * Maps each string-array resource name to a fixed integer id that resource lookups use in place of
 * the name. The class holds only constants and no behaviour.
 */
package com.allavel.cartoonapp;

public final class R$array {
    /**
     * The 28 ids form one unbroken run of consecutive values, from 2131165184 to 2131165211. They
     * are declared in name order rather than value order, so a reader looking for a free or
     * duplicate value must sort them first. Each value must stay unique within this class.
     */
    public static final int UMageList = 2131165184;
    public static final int UMgenderList = 2131165185;
    public static final int add_mymessage_friend_arr = 2131165210;
    public static final int assettype = 2131165195;
    public static final int category = 2131165189;
    public static final int category_cartoon = 2131165192;
    public static final int category_jishi = 2131165193;
    public static final int category_series = 2131165191;
    public static final int category_zongyi = 2131165190;
    public static final int checkin_hint_array = 2131165196;
    public static final int definition_array = 2131165194;
    public static final int del_mymessage_friend_arr = 2131165211;
    public static final int friend_text_array = 2131165197;
    public static final int import_types = 2131165198;
    public static final int mymessage_menu = 2131165205;
    public static final int mymessage_menu1 = 2131165206;
    public static final int mymessage_menu11 = 2131165207;
    public static final int mymessage_menu2 = 2131165208;
    public static final int mymessage_menu22 = 2131165209;
    public static final int originArr = 2131165188;
    public static final int regions = 2131165187;
    public static final int remote_control_panel_pushtype = 2131165204;
    public static final int select_share_arr = 2131165199;
    public static final int select_share_items = 2131165200;
    public static final int select_share_items2 = 2131165201;
    public static final int setting_systemconfig_priority_entries = 2131165202;
    public static final int sources = 2131165186;
    public static final int str_sync_action_array = 2131165203;
}
