package com.allavel.cartoonapp;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.allavel.common.DownloadSettings;
import com.allavel.common.Logger;
import com.allavel.videoplayer.ThirdPartyVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

public class DownloadExploreListActivity extends ListActivity {
	static String logTag = "DownloadExploreListActivity" ; 
	ArrayList<String> fileNames = null ; 
	String downloadDir = null ; 
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadexplorelist_main);
        
    	Button close_button = (Button) findViewById(R.id.button_close);
    	close_button.setOnClickListener(new CloseClickListener(this)); 

        Intent i = getIntent();
        
        // The download directory doubles as the key under which the clicked position is stored in
        // the player's cache map.
        downloadDir = i.getStringExtra("taskDownloadDir") ;

        fileNames = i.getStringArrayListExtra("filenames"); 
        // When "filenames" is absent no adapter is set, and the list stays empty.
        if (fileNames != null){
        	setListAdapter(new DownloadFileAdapter(this, this, fileNames)) ;
        }        

        getListView().setTextFilterEnabled(true); 
        
        CheckBox autoSyncCheckBox = (CheckBox)findViewById(R.id.checkbox_autosync);
        boolean autoSync = DownloadSettings.getAppBoolean(getApplication());
        autoSyncCheckBox.setChecked(autoSync);
        autoSyncCheckBox.setOnCheckedChangeListener(new AutoSyncToggleListener(this));
    }
	
    /**
     * Invoked when an item in this List is clicked.
     */    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Logger.verbose(logTag, "Click on position" + position);
        File file = new File(
                fileNames.get(position));
        // A missing file shows a toast with its name and does not open a player.
        if(file.exists()){        	
        	// The clicked index is recorded under the download directory before either player is
        	// launched.
        	ThirdPartyVideoPlayerActivity.cacheMap.put(downloadDir, position);
        	
        	boolean autoSync = ((CheckBox)findViewById(R.id.checkbox_autosync)).isChecked();
        	if(autoSync) {
        		Intent intent = new Intent();
        		intent.setClass(this, ThirdPartyVideoPlayerActivity.class);
        		ArrayList<String> urls = new ArrayList<String>();
        		// Paths are turned into file URIs in list order, so currPlayUrlIndex points at the
        		// clicked file.
        		for (int j = 0; j < fileNames.size(); j++) {
        			urls.add(Uri.fromFile(new File(fileNames.get(j))).toString());
        		}
        		intent.putStringArrayListExtra("urls", urls);
        		intent.putExtra("currPlayUrlIndex", position); 
        		intent.putExtra("taskDownloadDir", downloadDir) ;
        		startActivity(intent);
        	} else {
        		
	            //视频文件
	            Intent intent = new Intent();
	            //指定打开的文件类型
	            intent.setDataAndType(Uri.fromFile(file), "video/*");
	            intent.setAction(Intent.ACTION_VIEW);
	        	        		
				startActivity(intent);
        	}
        }
        else {
            Toast.makeText(this, file.getName()+getString(R.string.file_is_not_exists), 
                    Toast.LENGTH_SHORT).show();
        }
    } 
    
    @Override
    public void onPause() {
    	super.onPause();
    }
	
	@Override
	protected void onRestart() {
		
		((BaseAdapter)getListAdapter()).notifyDataSetChanged();		
		
		super.onRestart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
    
}
