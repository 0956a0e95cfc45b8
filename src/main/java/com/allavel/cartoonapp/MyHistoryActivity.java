/*
 * Lists the user's viewing history, rebuilt from HistoryService each time the screen resumes.
 * onResume calls loadNextPage, which reaches getLocalPage, and the list base class then renders
 * each HistoryEntry through bindItemView using the shared BitmapLoader set in onCreate. onPreLoad
 * clears the adapter's items so a reload replaces the old rows. The clear menu item forwards to
 * the shared clear listener.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.common.BitmapLoader;
import com.allavel.common.Logger;
import com.allavel.common.activity.CommonListActivity;
import com.allavel.common.activity.ItemPage;
import com.allavel.user.history.HistoryEntry;
import com.allavel.user.history.HistoryService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryActivity extends CommonListActivity {
	private static String historyTag = "MyHistoryActivity";	
	MyHistoryActivity activity = this;
	/**
	 * Stays null until onCreate, and bindItemView calls it without a check, so rows may only be
	 * bound after onCreate has run.
	 */
	private BitmapLoader imageLoader = null;
	
    /**
     * Shared clear handler, invoked by onOptionsItemSelected for the clear menu item.
     */
    View.OnClickListener actionClickListener = new HistoryClearClickListener(this);
    
	@Override
	protected final View bindItemView(Object item, View view) {
		// Every adapter item must be a HistoryEntry; getLocalPage only adds those.
		HistoryEntry historyEntry = (HistoryEntry) item;
	       
		ImageView image = (ImageView) view.findViewById(R.id.icon);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView origin = (TextView) view.findViewById(R.id.origin);
        
        if (image != null) {
        	// The placeholder goes in first so a recycled row does not keep the previous entry's
        	// picture, and the tag records which URL this row now shows.
        	image.setImageResource(R.drawable.empty_photo);
            image.setTag(historyEntry.getBigImageUrl());

            Bitmap cachedImage = imageLoader.fetchBitmap(historyEntry.getBigImageUrl(),
    				new HistoryImageCallback(this));
    		// A non-null return is shown at once; on null the placeholder stays for now.
    		if (cachedImage != null) {
    			image.setImageBitmap(cachedImage);
    		}
    		
    		image.setOnClickListener(new HistoryNoOpClickListener(this));
    		
    		// Title, origin and score are filled only inside the icon check, so a row layout
    		// without R.id.icon gets no text at all.
    		if (title != null) {    			
    			// Type codes other than the three below get no prefix, and getAssetType() must not
    			// be null because equals is called on it.
    			String prefix = "";
    			if(historyEntry.getAssetType().equals("10")) {
    				prefix = getString(R.string.tv_prefix);
    			} else if(historyEntry.getAssetType().equals("11")) {
    				prefix = getString(R.string.movie_prefix);
    			} else if(historyEntry.getAssetType().equals("12")) {
    				prefix = getString(R.string.show_prefix);
    			}
    			
    			title.setText(prefix + historyEntry.getAssetName());
    		}           
    		
    		if (origin != null) {
    			origin.setText(historyEntry.getOrigin());
    		}
    		
    		TextView score = (TextView) view.findViewById(R.id.score);
            if (score != null) {
            	double vote = historyEntry.getVote();
            	String vote2 = "-";
            	int percent;
            	// The vote is a fraction shown as a truncated percent, e.g. 0.756 becomes 75.6,
            	// then 75, giving "75%" in the explicit colour; 0.35 gives "35%" in the light
            	// colour; a negative vote shows "-".
            	if(vote >= 0.6){
            		percent = new Double(vote * 100).intValue();
            		vote2 = percent + "%";
            		score.setTextColor(getResources().getColor(R.color.score_explicit_text_color));
           		} else if(vote >= 0.0) {  
           			percent = new Double(vote * 100).intValue();
            		vote2 = percent + "%";
            		score.setTextColor(getResources().getColor(R.color.score_light_text_color));
           		} else {
           			score.setTextColor(getResources().getColor(R.drawable.list_vote_color));
           		}            	
            	score.setText(vote2);
            }
    		        		
        }
        	
		return view;
	}

	@Override
	protected final void onPreLoad() {
		clearItems();
	}

	@Override
	protected final void onPageLoaded(ItemPage page) {
		TextView emptyView = (TextView) findViewById(android.R.id.empty);
		// The text is changed only for an empty page; otherwise the list covers the empty view.
		if (page.getItemCount() == 0) {
			emptyView.setText(activity.getString(R.string.history_empty));
		}
		
		View listView = findViewById(android.R.id.list);
		// Focus moves to the list after each load so key navigation starts on the items.
		listView.requestFocus();
	}

	@Override
	protected final void onLoadFailed() {
		
	}

	@Override
	protected final ItemPage getLocalPage() {
		// The whole history goes into one page, read synchronously from the store.
		ItemPage itemPage = new ItemPage();
		List<HistoryEntry> entries = HistoryService.getInstance().getHistory(activity);		
		itemPage.addItems(entries);
		
		return itemPage;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.history);
        
        imageLoader = BitmapLoader.getInstance();
        
        TextView emptyView = (TextView) findViewById(android.R.id.empty);
		emptyView.setText(getString(R.string.history_empty));

        // The adapter starts empty; rows come from the loadNextPage call in onResume.
        final ArrayList items = new ArrayList();     
        initAdapter(activity, items, R.layout.history_item, 1);
    }	
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.ks_options_clear, menu);
        
        return true;
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	Logger.verbose(historyTag, "Starting AssetActivity at position" + position);    	 
    	HistoryEntry historyEntry = (HistoryEntry) getListItem(position);
    	
	   	Intent intent = new Intent();
	   	if(historyEntry.getAssetType().equals("10")){
			intent.setClass(this, MovieAssetActivity.class);
		}else{
			intent.setClass(this, MovieAssetActivity.class);
		}
	   	// The asset key and type travel as the "assetKey" and "assetType" extras.
	   	intent.putExtra("assetKey", historyEntry.getAssetKey());
		intent.putExtra("assetType", historyEntry.getAssetType()); 
		startActivity(intent);    
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case R.id.clear:
	            // Delegates to the shared clear listener, passing whatever view carries the clear
	            // id, and reports the item handled.
	            actionClickListener.onClick(findViewById(R.id.clear));

	        	return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	// Reloading before super.onResume means the history is re-read on every return to this
    	// screen.
    	loadNextPage();

        super.onResume();
        
        MobclickAgent.onResume(this);
    }
}
