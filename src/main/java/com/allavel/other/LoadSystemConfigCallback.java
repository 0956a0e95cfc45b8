/*
 * Fills the server-service list preference with the service list loaded by LoadSystemConfigTask.
 * Service titles become the entries and their URLs the stored values, matched index for index. The
 * summary shows the current entry, or the first service is chosen when there is no entry. The
 * activity is registered for shared-preference changes only after this, and only when a list was
 * returned.
 */
package com.allavel.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import com.allavel.StringIds;
import com.allavel.common.ParsedItem;
import com.allavel.common.async.ResultListener;

import java.util.List;
import java.util.Map;

final class LoadSystemConfigCallback extends ResultListener{
	
LoadSystemConfigCallback(PreferenceSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Context application, Map results) {
		List<ParsedItem> servicelist = (List<ParsedItem>) results.get("servicelist");
		try{
			if(servicelist!=null){
	        	final ListPreference serverService = (ListPreference) activity.findPreference(activity.getString(StringIds.serverServiceKey));
		        CharSequence[] serverServiceTitle = new CharSequence[servicelist.size()];
		        CharSequence[] serverServiceUrl = new CharSequence[servicelist.size()];
		        for(int i=0;i<servicelist.size();i++){
		        	serverServiceTitle[i] = servicelist.get(i).getTitle();
		        	serverServiceUrl[i] = servicelist.get(i).getUrl();
		        }
		        serverService.setEntries(serverServiceTitle);
		        serverService.setEntryValues(serverServiceUrl);
		        // getEntry maps the stored value to its title; a value matching the second URL
		        // shows the second title, while no match gives null and selects the first service.
		        if(serverService.getEntry()!=null && (!"".equals(serverService.getEntry()))){
		        	serverService.setSummary(serverService.getEntry());
		        	}else{
			            // An empty list makes index 0 throw here; the catch swallows the
			            // exception, so the listener registration below is skipped.
			            serverService.setSummary(serverServiceTitle[0]);
			            serverService.setValue((String)serverServiceUrl[0]);
		        }
			    
		        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		        settings.registerOnSharedPreferenceChangeListener(activity);
			}	        
		}catch(Exception e){}
	}
	
	private final PreferenceSettingActivity activity;
}
