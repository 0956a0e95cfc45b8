/*
 * Shows the user's favorites, stored as JSON strings in FavoriteService's shared preferences, in a
 * list with a browse mode ("list") and a delete-selection mode ("del"). onResume starts a login
 * check when no username is stored; otherwise, when nothing is loaded yet or
 * FavoriteService.needRefresh is set, syncAndLoad either runs a background refresh or calls
 * loadFavorites directly. loadFavorites parses every stored entry, skips unparsable ones and those
 * with opt action 2, sorts the rest and installs a MyViewsAdapter. In delete mode, row clicks
 * toggle entries in selectedItems, and the delete button is enabled only while that map is
 * non-empty.
 */
package com.allavel.cartoonapp;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.Asset;
import com.allavel.common.BitmapLoader;
import com.allavel.common.DownloadSettings;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.user.AccountManager2;
import com.allavel.user.favorite.FavoriteService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyViewsActivity extends ListActivity {
	private static String viewsTag = "MyViewsActivity";
	/**
	 * Static, so shared by all instances; onResume resets it to 0.
	 */
	private static int exitPressCount = 0;
	
	/**
	 * Snapshot of every entry in the favorites preferences file, refreshed by each loadFavorites.
	 */
	private Map prefsValues = null; 
	BitmapLoader appManager = null;
	/**
	 * Null until onCreate; used as the Context for the task runners and string lookups.
	 */
	Activity activity = null;
	/**
	 * Either "list" or "del"; onListItemClick and setEditViewsVisibility act only on these two
	 * values.
	 */
	String mode = "list";
	
	/**
	 * Check boxes whose visibility setEditViewsVisibility toggles; every element is cast to
	 * CheckBox.
	 */
	ArrayList checkBoxes = new ArrayList();
	/**
	 * Keyed by String.valueOf(assetId) with the Asset as the value, so clicking an item twice
	 * removes it again.
	 */
	Map selectedItems = new HashMap();
	/**
	 * Null until the first loadFavorites; onResume treats null the same as an empty list.
	 */
	ArrayList favorites = null;
	
	int maxCount = 15;
	
	View.OnClickListener editClickListener = new ViewsNoOpClickListener(this);	
	View.OnClickListener deleteClickListener = new DeleteModeClickListener(this);
	
	final void syncAndLoad() {
		// Only reads the flag; nothing in this method clears it.
		boolean isNeedSync = FavoriteService.needRefresh;
		
		Logger.verbose(viewsTag, "isNeedSync=" + isNeedSync);
		
		if (isNeedSync) {
			// In this branch loadFavorites is not called here; the list update depends on the
			// result callback.
			AsyncTaskRunner refreshRequest = new AsyncTaskRunner(activity);
    		refreshRequest.setTask(new LogoutTask(this));
    		refreshRequest.setOnResultListener(new RefreshSuccessCallback(this));
    		refreshRequest.setOnErrorListener(new LoginErrorToastCallback(this));
    		refreshRequest.execute();
		} else {
			loadFavorites();
		}
	}
	
	final void loadFavorites() {
		TextView emptyView = (TextView) findViewById(android.R.id.empty);
		if (emptyView != null) {
			emptyView.setText(activity.getString(R.string.favorites_loading));
		}
		
    	// Mode 0 opens the file privately, and every value in it must be a String, since each one
    	// is cast to String below.
    	SharedPreferences settings = getSharedPreferences(FavoriteService.PREFS_NAME, 0);
        prefsValues = settings.getAll();
        
    	favorites = new ArrayList();
    	 
    	Iterator itr = prefsValues.values().iterator();
    	while (itr.hasNext()) {
    		String json = (String) itr.next();
 
    		// Entries whose JSON does not parse come back null and are skipped.
    		Asset item = Asset.fromJsonString(json);
    		if (item == null) {
    			continue;
    		}
    		// Opt action 2 excludes an entry; any other value keeps it.
    		if(item.getOptAction() != 2){
    			favorites.add(item); 
    		}
    	}
    	
    	Asset.sortBySort(favorites);
    	    	
    	MyViewsAdapter adapter = new MyViewsAdapter(this, activity, favorites);   	
    	setListAdapter(adapter);
    	
    	Logger.verbose(viewsTag, "favorites size=" + favorites.size());
		
		// With no empty view in the layout, an empty list shows nothing and no further request is
		// made.
		if (favorites.size() == 0 && emptyView != null) {
			showEmptyState();
		}
	}
	
	public final void showEmptyState() {
		// The request below still runs when this view is missing, and the callback then receives
		// null.
		TextView emptyView = (TextView) findViewById(android.R.id.empty);
		if (emptyView != null) {
			emptyView.setText(getString(R.string.favorites_empty));
		}
		
		AsyncTaskRunner loginRequest = new AsyncTaskRunner(activity);
		loginRequest.setTask(new LoginTask(this));
		loginRequest.setOnResultListener(new FavoritesLoadCallback(this, emptyView));
		loginRequest.setOnErrorListener(new ViewsIgnoreErrorCallback2(this));
		loginRequest.execute();
	}
	
	// Shows or hides the edit controls and the item check boxes when the mode matches the requested visibility
	public final void setEditViewsVisibility(int visibility) {
		// Each branch below tests for VISIBLE or GONE explicitly, so a view currently INVISIBLE is
		// left alone. Example: mode "del" with VISIBLE shows both layouts and every GONE check
		// box; mode "list" with VISIBLE does nothing.
		if (mode.equals("del") && visibility == View.VISIBLE || mode.equals("list") && View.GONE == visibility) {
			if (findViewById(R.id.selectAllLayout).getVisibility() == View.VISIBLE && View.GONE == visibility) {
				findViewById(R.id.selectAllLayout).setVisibility(visibility);
			} else if (findViewById(R.id.selectAllLayout).getVisibility() == View.GONE && visibility == View.VISIBLE) {
				findViewById(R.id.selectAllLayout).setVisibility(visibility);
			}
			if (findViewById(R.id.editButtonsLayout).getVisibility() == View.VISIBLE && View.GONE == visibility) {
				findViewById(R.id.editButtonsLayout).setVisibility(visibility);
			} else if (findViewById(R.id.editButtonsLayout).getVisibility() == View.GONE && visibility == View.VISIBLE) {
				findViewById(R.id.editButtonsLayout).setVisibility(visibility);
			}
			for (int index = 0; index < checkBoxes.size(); index++) {
				CheckBox checkBox = (CheckBox) checkBoxes.get(index);
				if (checkBox.getVisibility() == View.VISIBLE && View.GONE == visibility) {
					checkBox.setVisibility(visibility);
				} else if (checkBox.getVisibility() == View.GONE && visibility == View.VISIBLE) {
					checkBox.setVisibility(visibility);
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		activity = this;
		
        // Reuses R.layout.history, which must contain loginBtn, selectAllCheckBox and the two
        // favorites buttons, or the lookups below throw NullPointerException.
        setContentView(R.layout.history);
        
        Logger.verbose(viewsTag, "onCreate");
        
        appManager = BitmapLoader.getInstance();
        
        Button loginButton = (Button) findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(new LoginNavigationClickListener(this));
        
        CheckBox selectAllCheckBox = (CheckBox) findViewById(R.id.selectAllCheckBox);
        selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckedListener(this));
    	
    	final Button deleteFavoritesButton = (Button) findViewById(R.id.deleteFavoritesButton);
    	// Starts disabled; onListItemClick enables it once the selection is non-empty.
    	deleteFavoritesButton.setEnabled(false);
    	deleteFavoritesButton.setOnClickListener(new DeleteFavoritesClickListener(this, deleteFavoritesButton));
    	
    	Button updateFavoritesButton = (Button) findViewById(R.id.updateFavoritesButton);
    	updateFavoritesButton.setOnClickListener(new ListModeClickListener(this));
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.myviewsmenu, menu);
        return true;
    }
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		boolean dispatched = true;
		
		// The first back press after a resume is swallowed with a toast; later presses reach the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK 
				&& MyViewsActivity.exitPressCount == 0){
			Toast.makeText(this, "\u518D\u6309\u4E00\u6B21\u8FD4\u56DE\u7A0B\u5E8F\u9000\u51FA\u3002", Toast.LENGTH_SHORT)
			  .show();
			MyViewsActivity.exitPressCount = 1; //已经按过一次后退键
		} else {
			dispatched = super.onKeyDown(keyCode, event);
		}

		return dispatched;
	}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	Logger.verbose(viewsTag, "Starting AssetActivity at position" + position);
       	       	 
       	MyViewsAdapter adapter = (MyViewsAdapter) this.getListAdapter();
       	Asset favItem = (Asset) adapter.getItem(position);
       	
       	// The refreshed JSON is written back under the asset id key, the badge count drops by one
       	// and the score text is cut at its first space, e.g. "8.5 new" becomes "8.5". The score
       	// text must contain a space, or substring gets index -1 and throws.
       	if(favItem.getIsUpdate() == 1){//清空收藏夹中更新
   			FavoriteService favoriteService = FavoriteService.getInstance();
   			favoriteService.updateAsset(getString(R.string.increment_toggle), favItem);
 			favItem.setIsUpdate(0);
 			
     		String assetStr = Asset.toJson(favItem);   
     		DownloadSettings.putStringPref(getApplication(), FavoriteService.PREFS_NAME, String.valueOf(favItem.getAssetId()), assetStr);
  			
 			NavigationBar.favoriteCount--;
 			//清除界面上的更新状态
 			TextView textview = (TextView) v.findViewById(R.id.score);
 			String txtVoteCount = textview.getText().toString();
 			String result = txtVoteCount.substring(0, txtVoteCount.indexOf(" "));
 			textview.setText(result);
 		}
       	
       	if(mode.equals("del")){
       		// The check box and selectedItems are toggled together, so their states stay in step.
       		CheckBox selectedItemCheckBox = (CheckBox) v.findViewById(R.id.IsSelected);
       		if(selectedItemCheckBox.isChecked()){
       			selectedItemCheckBox.setChecked(false);
       			selectedItems.remove(String.valueOf(favItem.getAssetId()));
     			
       		}else{
       			selectedItemCheckBox.setChecked(true);
       			selectedItems.put(String.valueOf(favItem.getAssetId()), favItem);
       		}
       		
       		final Button deleteFavoritesButton = (Button) findViewById(R.id.deleteFavoritesButton);
       		// The button is enabled exactly when at least one item is selected.
       		if(selectedItems.size() == 0){
       			deleteFavoritesButton.setEnabled(false);
       		}else{
       			deleteFavoritesButton.setEnabled(true);
       		}
       	}else if(mode.equals("list")){
       	       	
	       	Intent intent = new Intent();
	       	// Type "10" opens EpisodeAssetActivity; every other type opens MovieAssetActivity.
	       	if(favItem.getAssetType().equals("10")){
	       		intent.setClass(this, EpisodeAssetActivity.class);
			}else{
				intent.setClass(this, MovieAssetActivity.class);
			}
	       	intent.putExtra("assetKey", favItem.getAssetKey());
			intent.putExtra("assetType", favItem.getAssetType()); 
			startActivity(intent);
       	}
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case R.id.edit:
	            // Edit and delete forward to the shared listeners with the view found by each id;
	            // both return true.
	            editClickListener.onClick(findViewById(R.id.edit));
	            break;
	        case R.id.delete:
	            deleteClickListener.onClick(findViewById(R.id.delete));
	        	break;
	        default:
	        	return super.onOptionsItemSelected(item);
	        }
        
        return true;
    }
    
    @Override
    public void onPause() {
    	super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	String username = AccountManager2.getInstance().getUsername();
        
    	//初始化按钮
    	MyViewsActivity.exitPressCount = 0; 
    
    	// A null or blank username only starts the check; no favorites are loaded directly in this
    	// branch.
    	if (username == null || username.trim().length() == 0) {
    		AsyncTaskRunner loadRequest = new AsyncTaskRunner(activity);
    		loadRequest.setTask(new LoginCheckTask(this));
    		loadRequest.setOnResultListener(new LoginCheckSuccessCallback(this));
    		loadRequest.setOnErrorListener(new ViewsIgnoreErrorCallback(this));
    		loadRequest.execute();
        } else {
        	// An already loaded list is kept unless a refresh is flagged, so returning to the
        	// screen does not re-parse the preferences.
        	if (favorites == null 
        			|| favorites.size() == 0
        			|| FavoriteService.needRefresh) {
        		syncAndLoad();
        		// The login button and the tip are hidden only when a load starts here.
        		Button loginBtn = (Button) findViewById(R.id.loginBtn);
        	    TextView tipstxt = (TextView) findViewById(R.id.tipsTxt);
        	    loginBtn.setVisibility(android.view.View.GONE); 
        	    tipstxt.setVisibility(android.view.View.GONE); 
        	} 	

        }
        
    	// The framework's onResume runs after the loading work has started.
    	super.onResume();
        
        MobclickAgent.onResume(this);
    }
}
