/*
 * Maps each menu resource name to a fixed integer id. RankingListActivity inflates assetlistmenu
 * into its options menu, and the ranking_refresh item it handles there triggers a reload.
 */
package com.allavel.cartoonapp;

public final class R$menu {
    public static final int assetlistmenu = 2131296256;
    public static final int assetmenu = 2131296257;
    public static final int downloadservicemenu = 2131296258;
    public static final int historymenu = 2131296259;
    public static final int ksfamilymenu = 2131296260;
    public static final int messagedetailmenu = 2131296261;
    public static final int messagemenu = 2131296262;
    public static final int myviewsmenu = 2131296263;
    public static final int searchmenu = 2131296264;
    public static final int usermenu = 2131296265;
    public static final int videoplayeractivitymenu = 2131296266;
}
