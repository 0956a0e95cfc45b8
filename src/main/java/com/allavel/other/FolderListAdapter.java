/*
 * Renders each folder name into a row inflated from the folder item layout. A fresh adapter is
 * built for each listing the picker handler receives.
 */
package com.allavel.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;

final class FolderListAdapter
   extends ArrayAdapter {

  final FolderPickerDialog dialog;
   private List items;

   public FolderListAdapter(FolderPickerDialog foldpickerdialog,
		   Context context, int i, List list) {
      super(context, i, list);
      dialog = foldpickerdialog;
      items = list;
   }

   public final View getView(int i, View view, ViewGroup viewgroup) {
      // Recycled rows arrive as view and keep their inflated layout, so only new rows are
      // inflated.
      if (view == null)
            view = ((LayoutInflater)dialog.activity.getSystemService("layout_inflater")).inflate(LayoutIds.folderItem, null);
      try {
          // items is the same list passed to the superclass, so positions match the adapter's
          // count.
          String folderName = (String)items.get(i);
          if (folderName != null) {
            TextView folderText = (TextView)view.findViewById(ResourceIds.folderName);
            if (folderText != null) {
            	folderText.setText(folderName);
            }
          }
      } catch (Exception exception) {
      }
      return view;
   }
}
