/*
 * Reuses the cartoonapp search suggestion provider as it is, adding only a static providerName
 * that names this package's class.
 */
package com.allavel.cartoonappoversea;

public class SearchSuggestionProvider extends com.allavel.cartoonapp.SearchSuggestionProvider {
	public static String providerName = "com.allavel.cartoonappoversea.SearchSuggestionProvider";
}
