/*
 * Fills a ListView with app entries taken from the shared AppCatalog.apps list or from a caller's
 * list, drops every entry whose state is 1, and binds the rest through a ViewIds adapter. Both
 * constructors follow the same order: copy the items, filter them, set the adapter, let the rows
 * take focus, then attach the touch listener.
 */
package com.solsalio.View;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.solsalio.loader.AppCatalog;
import com.solsalio.loader.SelectListener;
import com.solsalio.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppListController {
	ListView listView;
	int itemLayout;
	Context context;
    boolean showDetails;
    int mode;
	int unusedCount= 0;
	int unusedInt;
	int unusedInt2;
	View unusedView;
	int unusedInt3;
	/**是否执行自动滚动*/
	boolean autoScroll= true;
	/**滚动的速度*/
	int scrollSpeed= 150;
	
	public List items;
	public SelectListener adapter= null;
	
	/**
	 * Copies the first maxItems catalog entries, capped at the catalog size: maxItems 10 with 6
	 * loaded apps copies 6, and zero or a negative value leaves the list empty. Details are off
	 * and the mode is fixed at 7.
	 */
	public AppListController(ListView listView, Context context, int layout, int maxItems){
		this.listView= listView;
		this.itemLayout= layout;
		this.context= context;
		this.showDetails= false;
		this.mode= 7;
		
		items= new ArrayList();
		
		if(maxItems > AppCatalog.apps.size()){
			maxItems= AppCatalog.apps.size();
		}
		
		for(int i= 0; i < maxItems; i++){
			items.add(AppCatalog.apps.get(i));
		}
		
		removeInstalled(items);
		
		ViewIds localAdapter = new ViewIds(context, items, layout, false);
		
		listView.setAdapter(localAdapter);
		listView.setItemsCanFocus(true);
		
		listView.setOnTouchListener(touchListener);
	}
	
	public AppListController(ListView listView, Context context, int layout, boolean showDetails, List newItems, int mode){
		this.listView= listView;
		this.itemLayout= layout;
		this.context= context;
		this.showDetails= showDetails;
		this.mode= mode;
		
		items= new ArrayList();
		
		// Copies into a new list, so the filter below never shortens the caller's list; each
		// element must be an AppInfo or the cast throws.
		for(int i= 0; i < newItems.size(); i++){
			AppInfo localAppInfo = (AppInfo) newItems.get(i);
			items.add(localAppInfo);
		}
		
		removeInstalled(items);
		
		ViewIds localAdapter = new ViewIds(context, items, layout, showDetails);
		
		listView.setAdapter(localAdapter);
		listView.setItemsCanFocus(true);
		
		
		listView.setOnTouchListener(touchListener);
	}

    /**
     * 移除状态为1的应用
     */
	private static void removeInstalled(List lis){
        AppInfo app;
		// Walks from the end so that a removal only shifts entries already checked; walking
		// forward would skip the second of two adjacent state-1 entries.
		for (int i = lis.size() - 1; i >= 0; i--) {
			app = (AppInfo) lis.get(i);

			if(app.state== 1){
				lis.remove(i);
			}
		}
	}


    /**
     * Field initializers run before any constructor body, so this listener already exists when
     * both constructors pass it to setOnTouchListener.
     */
    View.OnTouchListener touchListener = new ListTouchListener(this);
}
