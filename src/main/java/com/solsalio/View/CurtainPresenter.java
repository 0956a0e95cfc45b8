/*
 * Drives the full-screen app list. The constructor picks how many apps to show and starts a
 * DataLoader with itself as the callback. onLoadFinished then caps that count, builds the list
 * controller, starts a PreloadThread over the whole catalog and wires the back button.
 */
package com.solsalio.View;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.solsalio.loader.AppCatalog;
import com.solsalio.loader.DataLoader;
import com.solsalio.loader.LoadCallback;
import com.solsalio.loader.PreloadThread;
import com.solsalio.b.ExchangeConfig;
import com.solsalio.b.ResourceUtil;
import com.solsalio.util.ScreenUtil;

public final class CurtainPresenter implements LoadCallback{
	public ViewGroup rootView;
	Context context;
	ListView listView;
	public int count;
	public CurtainPresenter(Context context, ViewGroup fullScreenLayout) {
		this.rootView= fullScreenLayout;
		this.context= context;
		
		// Large screens take their count from AppCatalog.getListCount(); other screens use the
		// fixed ExchangeConfig.listCount.
		if(ScreenUtil.isLargeScreen(this.context)){
			count= AppCatalog.getListCount();
		}else{
			count= ExchangeConfig.listCount;
		}
		
		listView= (ListView) fullScreenLayout.findViewById(ResourceUtil.getId("exchange_list"));
        DataLoader dataLoader = new DataLoader(this.context, this);
		dataLoader.start();
	}

	@Override
	public final void onLoadFinished() {
		// Limit the count to the loaded list.
		if(count> AppCatalog.apps.size()){
			count= AppCatalog.apps.size();
		}
		
		new AppListController(listView, context, ResourceUtil.getLayoutId("exchange_highlight_banner"), count);
		
		new PreloadThread(0, this.context, AppCatalog.apps, 7, 1, 0).start();
		
		Button btn= (Button) rootView.findViewById(ResourceUtil.getId("exchange_back"));
    	// The listener finishes context, which works because ListCurtainActivity passes itself as
    	// the context.
    	btn.setOnClickListener(new FinishClickListener(this));
	}

	
	
}
