/*
 * Maps each XML resource name to a fixed integer id.
 */
package com.allavel.cartoonapp;

public final class R$xml {
    public static final int authenticator = 2130968576;
    public static final int preferencesetting_activity = 2130968577;
    public static final int searchable = 2130968578;
}
