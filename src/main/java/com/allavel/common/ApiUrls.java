/*
 * Builds an asset URL by substituting every literal "assettype" and "assetkey" in the ApiUrls2
 * pattern.
 */
package com.allavel.common;

public final class ApiUrls {
    public static String buildUrl(String str, String str2) {
        return ApiUrls2.assetUrlPattern.replace("assettype", str).replace("assetkey", str2);
    }
}
