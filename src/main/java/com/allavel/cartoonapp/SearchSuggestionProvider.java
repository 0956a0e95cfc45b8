/*
 * Answers search suggestion queries with live results. The first selection argument is trimmed and
 * put into the search url with the row count cut from 20 to 5. When a site config exists, its
 * filter query is appended before the response is downloaded and parsed into assets. Each asset
 * becomes a row with its title, its year, and its title again as the query to run. With no query,
 * a failed fetch or any exception, the base class's recent-queries data answers instead.
 */
package com.allavel.cartoonapp;

import com.allavel.common.ApiUrlConfig;
import android.app.Application;
import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.allavel.common.AssetListSaxHandler;
import com.allavel.common.FileList;
import com.allavel.common.HttpUtil;
import com.allavel.common.SiteConfig;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.VideoAsset;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {

	public static String authority = "com.allavel.cartoonapp.SearchSuggestionProvider";

	public SearchSuggestionProvider(){
		super();
		// The authority and the mode flags have to match those SearchActivity uses when it saves
		// recent queries.
		setupSuggestions(authority, DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES);
	}

	SystemConfigLoader siteManager = null;

	/**
	 * Unlike SearchActivity.fetchResults, any exception yields null here, and query treats null as
	 * a signal to fall back.
	 */
	private FileList fetchSuggestions(String jsonUrl) {
		FileList r = new FileList();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		AssetListSaxHandler handler = new AssetListSaxHandler(getContext(), r);
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			InputStream is;
			is = HttpUtil.getStream(jsonUrl);
			parser.parse(is, handler);
		} catch (Exception e) {
			e.printStackTrace();
			r = null;
		}

		return r;
	}	

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		com.allavel.common.Logger.verbose("SearchSuggestionProvider", "query begin");
		SearchSuggestionCursor suggestionCursor = null;
		List<VideoAsset> items = null;
		try {
			// A null or empty selectionArgs throws here and is caught below, which leads to the
			// fallback.
			String query = selectionArgs[0];

			String[] columns = new String[] { "_ID",
					SearchManager.SUGGEST_COLUMN_TEXT_1,
					SearchManager.SUGGEST_COLUMN_TEXT_2,
					SearchManager.SUGGEST_COLUMN_FORMAT,
					SearchManager.SUGGEST_COLUMN_QUERY };
			suggestionCursor = new SearchSuggestionCursor(this, columns);
			
			if (query != null && !"".equals(query)) {
				query = query.trim();
				// The replace calls act only on literal text. If "&rows=20" is absent, the row
				// count is left as it is, and "{query}" becomes the URL-encoded query.
				String jsonUrl = ApiUrlConfig.searchUrl.replace("&rows=20", "&rows=5").replace("{query}",URLEncoder.encode(query));
		        siteManager = SystemConfigLoader.getInstance((Application) getContext().getApplicationContext());
		        SiteConfig siteConfig = siteManager.getConfig();
				// Without a site config the url is sent unfiltered and only a log line records
				// that.
				if (siteConfig != null) {
					jsonUrl = jsonUrl + "&" + siteConfig.buildFilterQuery((Application) getContext().getApplicationContext());
				}else{
					com.allavel.common.Logger.verbose("SearchSuggestionProvider", "SiteConfigs is null");
				}
				com.allavel.common.Logger.verbose("SearchSuggestionProvider", jsonUrl);
				
		        FileList r = fetchSuggestions(jsonUrl);
		        if (r == null) {
		        	items = null;
		        }else{
		        	items = r.getItems();
		        }
			}
			
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					VideoAsset asset = items.get(i);
					
					// The row id is the list index as text. The year goes in the second line, and
					// the title is the query that runs when the row is picked.
					suggestionCursor.addRow(new String[] { Integer.toString(i),
							asset.getTitle(),
							asset.getYear(),
							"0",
							asset.getTitle()});
				}
				
				com.allavel.common.Logger.verbose("SearchSuggestionProvider", "query end");
				return suggestionCursor;
			}else{
				// items is null only when the query is blank or the fetch failed. A query that
				// returns zero assets gets an empty cursor, not the recent-queries fallback.
				return super.query(uri, projection, selection, selectionArgs, sortOrder);
			}
			
			
			
		}catch(Exception e){
			e.printStackTrace();
			return super.query(uri, projection, selection, selectionArgs, sortOrder);
		}
	}

}
