/*
 * List adapter that shows each SyncItem as a name and a checkbox. A checkbox starts checked when
 * the item's id occurs in the "syncaction" string saved in the "KuaiShouUserService" preferences.
 * Such items are also added to the activity's shareItems map. Later user changes are tracked by
 * ItemCheckListener.
 */
package com.allavel.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.Logger;

import java.util.ArrayList;

final class SyncItemAdapter  extends ArrayAdapter
{
  final UserSyncShareActivity owner;
  
  public SyncItemAdapter(UserSyncShareActivity owner, Context paramContext, int paramInt, ArrayList paramArrayList)
  {
    super(paramContext, paramInt, paramArrayList);
    this.owner = owner;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    // Only inflation depends on the null check; the binding below runs on every call, whether the
    // view is new or reused.
    if (localView == null)
      localView = ((LayoutInflater)owner.getSystemService("layout_inflater")).inflate(LayoutIds.syncShareItem, null);
      SyncItem localSyncItem = (SyncItem)getItem(paramInt);
      if (localSyncItem != null) {
        TextView localTextView = (TextView)localView.findViewById(ResourceIds.syncItemName);
        CheckBox cb = (CheckBox)localView.findViewById(ResourceIds.syncItemCheck);
        // The old listener is detached first so the setChecked calls below do not fire it with
        // another row's item.
        cb.setOnCheckedChangeListener(null);
        localTextView.setText(localSyncItem.getName());
        // The preferences are read again on every getView call.
        SharedPreferences localSharedPreferences = owner.selfActivity.getSharedPreferences("KuaiShouUserService", 0);
        String syncaction = localSharedPreferences.getString("syncaction", "");
        Logger.verbose(UserSyncShareActivity.logTag, "syncaction="+syncaction+" id="+localSyncItem.id);
        if((syncaction!=null) && (syncaction.trim().length()>0)){
        	// This is a substring test on the saved string, not a match against one
        	// comma-separated entry.
        	if(syncaction.indexOf(localSyncItem.id)>=0){
        		cb.setChecked(true);
        		// Pre-checked items are added to shareItems here because setChecked runs while no
        		// listener is attached.
        		owner.shareItems.put(localSyncItem.getId(), localSyncItem);
        	}else{
        		cb.setChecked(false);
        	}
        }
        cb.setOnCheckedChangeListener(new ItemCheckListener(this,localSyncItem));
     
    }
    return localView;
  }
  
  
}
