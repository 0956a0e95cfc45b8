/*
 * Search results screen. A search intent's query is trimmed, URL-encoded and put into the search
 * url, saved to recent suggestions and shown as the hint in the search box. The result list is
 * then cleared and reloaded on a SearchLoadThread. fetchResults downloads a url and parses the
 * response as XML into a FileList through AssetListSaxHandler. Tapping a row opens the episode or
 * movie detail screen with the asset's summary and type.
 */
package com.allavel.cartoonapp;

import com.allavel.common.ApiUrlConfig;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import com.allavel.common.AssetListSaxHandler;
import com.allavel.common.BitmapLoader;
import com.allavel.common.FileList;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.VideoAsset;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends ListActivity {
    SearchActivity self;
	String tag = "SearchActivity";
    private ProgressDialog progressDialog = null;
    /**
     * Shared result list. The adapter is built from it, handleIntent clears it, and row clicks
     * index into it.
     */
    FileList results = null;
    com.allavel.common.BitmapLoader siteConfig = null;
    SystemConfigLoader siteManager = null;
    String searchUrl = null;
    boolean isEpisode = false;
    
    
    private final int initialTab = 0;
    private final int altTab = 1;
    EditText searchBox = null;
    
    /**
     * Runs for the launch intent and for each new one. A non-search action leaves searchUrl as it
     * was but still clears and reloads the list.
     */
    private void handleIntent(Intent intent) {
    	String query = "";
        if (android.content.Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);

            String queryTrimStr = query != null ? query.trim() : query;
            // The single-argument URLEncoder.encode uses the platform default charset.
            String encodeQueryString = URLEncoder.encode(queryTrimStr);
            searchUrl = ApiUrlConfig.searchUrl.replace("{query}", encodeQueryString);
        }
        
        // Missing or blank queries are not recorded in the recent suggestions.
        if (query == null || query.trim().equals("")) {
        } else {
	        // These mode flags match those passed to setupSuggestions in SearchSuggestionProvider,
	        // which keeps the saved queries readable by that provider.
	        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, getString(R.string.isearch_authority), SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES | SearchRecentSuggestionsProvider.DATABASE_MODE_2LINES);
	        suggestions.saveRecentQuery(query,null);
        }
        
        
        EditText ddim_edittext = (EditText)this.findViewById(R.id.ddim_edittext);
        if (ddim_edittext != null)
        	ddim_edittext.setHint(query);
        
        // results must already exist here, which is why onCreate creates it before calling
        // handleIntent.
        results.clear();
        reloadList();
        
    }
    
    /**
     * Builds a new FileList on every call and fills it as parsing goes. A null stream, or any
     * parse or I/O error, is printed, and the empty or partly filled list is still returned rather
     * than null.
     */
    public FileList fetchResults(String jsonUrl) {
    	FileList r = new FileList();
        
        
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        AssetListSaxHandler handler = new AssetListSaxHandler(this, r);
        InputStream is = null;
		try {
			SAXParser parser = factory.newSAXParser();
			is = HttpUtil.getStream(jsonUrl);
	        if( is != null ) {
	        	parser.parse(is, handler);
	        }
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
        
        return r;
    }
    
    protected final void reloadList() {
        // Loading runs off the calling thread; reloadList returns as soon as the thread has
        // started.
        SearchLoadThread thread = new SearchLoadThread(this);
        thread.start();
    }
    
    /**
     * Created as part of the activity, so it is bound to the looper of the thread that constructs
     * the activity.
     */
    Handler handler = new SearchHandler(this); 

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The dialog is shown before super.onCreate and dismissed at the end of this method.
    	// Because loading runs on its own thread, the dismissal happens right after the load
    	// starts, not when results arrive.
    	progressDialog=ProgressDialog.show(SearchActivity.this, "Please wait...", "Retrieving data ...", true);super.onCreate(savedInstanceState);
        
        self = this;
        siteConfig = BitmapLoader.getInstance();
        
        setContentView(R.layout.search_list);
        com.allavel.common.Logger.verbose(tag, "onCreate");
        
        NavigationBar.setupNavigationBar(this);
        
        searchBox = (EditText)findViewById(R.id.ddim_edittext);
        searchBox.setOnClickListener(new SearchRequestListener(this));
        
        Button searchClearBtn = (Button)findViewById(R.id.ddim_button);
        searchClearBtn.setOnClickListener(new SearchFooterClickListener(this));
        
        
        TextView emptyNotice = (TextView)findViewById(android.R.id.empty);
        if (emptyNotice != null)
        	emptyNotice.setText(getString(R.string.emptynotice_search_list));
        
        // Must be set before setListAdapter and handleIntent, which both use it.
        results = new FileList();
        siteManager = SystemConfigLoader.getInstance(getApplication());
        setListAdapter(new SearchResultAdapter(this, this, results.getItems()));
        handleIntent(getIntent());
        
        ListView lv = getListView();
        lv.setTextFilterEnabled(true);
        
        progressDialog.dismiss();
        findViewById(R.id.loadingSpinner).setVisibility(View.GONE);
    }
    
    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_options_menu, menu);
        return true;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	NavigationBar.refreshNavigationBadges(SearchActivity.this);
    	MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onListItemClick(ListView parent, View v, int position, long id) {
    	
    	Logger.verbose(tag, "Starting AssetActivity at position" + position);
    	// position maps straight to the index in results, so the rows must stay in the same order
    	// as the list.
    	VideoAsset asset = results.get( position );
    	Intent intent = new Intent();
    	// isEpisode decides whether the episode or the movie detail screen is opened.
    	if (this.isEpisode)
    		intent.setClass(this, EpisodeAssetActivity.class);
    	else
    		intent.setClass(this, MovieAssetActivity.class);
    	intent.putExtra("assetKey", asset.getSummary());
    	intent.putExtra("assetType", asset.getAssetType());
        startActivity(intent);
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case R.id.surfbarOptionsMenuItem1:
	          	// The first options item passes the list view to searchClickListener.
	          	searchClickListener.onClick(getListView()); 
	            return true;
	        case R.id.options_menu_exit:
	            // The exit item is consumed and returns true without doing anything else.
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the newest search before it is handled.
        setIntent(intent);
        handleIntent(intent);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        
        return true;
    }
    
    @Override
    public boolean onSearchRequested() {
    	// The current hint becomes the starting text of the search box; passing false for the
    	// global search flag keeps the search local to the app.
    	String word = searchBox.getHint().toString();
    	Logger.verbose(tag, "Search word is " + word);
        startSearch(word, false, null, false);
        return true;
    }
    
    /**
     * These listeners are field initializers, so they exist before onCreate runs.
     */
    View.OnClickListener boxClickListener = new SearchCloseListener(this);
    View.OnClickListener searchClickListener = new SearchClearListener(this);
}
