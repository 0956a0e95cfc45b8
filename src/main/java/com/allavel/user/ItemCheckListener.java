/*
 * Keeps the owning activity's shareItems map in step with one row's checkbox. Checking puts the
 * item under its id and unchecking removes that id. Repeated checks overwrite the same entry.
 */
package com.allavel.user;

import android.widget.CompoundButton;

final class ItemCheckListener  implements CompoundButton.OnCheckedChangeListener
  {
    private final SyncItem item;
    final SyncItemAdapter owner ; 
    ItemCheckListener(SyncItemAdapter syncItemAdapter, SyncItem item)
    {
      this.owner  =  syncItemAdapter;
      this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
      if (paramBoolean){
    	  owner.owner.shareItems.put(this.item.getId(), this.item);
      }else{
    	  owner.owner.shareItems.remove(this.item.getId());
      }
    }
  }
