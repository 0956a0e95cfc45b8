/*
 * Adapter for AssetActivity's menu list. Each item is a Map whose "img" entry holds a drawable
 * resource id and whose "title" entry holds the label; getView copies both into a recycled or
 * newly inflated menu_item row.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

final class MenuItemAdapter extends ArrayAdapter {
	final AssetActivity activity;
    private List items;
    
	public MenuItemAdapter(AssetActivity activity, Context context, List MenuItems) {
		super(context,R.layout.menu_item,MenuItems);
		this.activity = activity;
		this.items = MenuItems;
	}
	public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            LayoutInflater vi = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.menu_item, null);
        }
 
        Map ci = (Map)items.get(position);
        // A null entry returns the row unchanged, so a recycled row keeps its earlier content.
        if (ci != null)
        {
            ImageView im = (ImageView) view.findViewById(R.id.menu_item_img);
            if (im != null) {
            	// "img" goes through toString and parseInt, so an Integer or a numeric String both
            	// work; a missing key or non-numeric text throws.
            	im.setImageResource(Integer.parseInt(ci.get("img").toString()));
            }
            
            TextView title = (TextView) view.findViewById(R.id.menu_item_title);
            if (title != null) {
            	title.setText(ci.get("title").toString()); 
            }
        }
        return view;
    }
}
