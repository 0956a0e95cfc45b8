/*
 * List activity that grows an ArrayAdapter one page at a time. Subclasses call initAdapter, then
 * override getLocalPage, bindItemView and the onPreLoad, onPageLoaded and onLoadFailed hooks. In
 * mode 1, loadNextPage appends a page from getLocalPage on the calling thread. In mode 2, it runs
 * CommonListTask on a worker thread, and the page or error comes back on the main thread through
 * CommonListResultListener or CommonListErrorListener. totalCount and totalPages are shared with
 * those listeners to decide whether further items are appended.
 */
package com.allavel.common.activity;

import android.app.ListActivity;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.allavel.common.Logger;
import com.allavel.common.StatisticsUtil;
import com.allavel.common.async.AsyncTaskRunner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * <p>匀速固定步长列表滚动展现<br/><br/>
 * 包含底部“下一页”自动加载列表项<br/><br/></p>
 */
public class CommonListActivity extends ListActivity {
	
	/**
	 * Row layout that ItemAdapter inflates for each new row.
	 */
	protected int layoutId;
	
	/**
	 * While true, ItemAdapter calls loadNextPage as the last row is drawn; initAdapter turns it
	 * off.
	 */
	protected boolean autoLoad = true;
	
	/**
	 * 1 loads synchronously from getLocalPage, 2 loads asynchronously; for any other value
	 * loadNextPage only calls onPreLoad.
	 */
	protected int loadMode;
	
	/**
	 * Written by CommonListResultListener after a page is appended; zero until then, as is
	 * totalCount.
	 */
	int totalPages;
	
	int totalCount;
	
	protected View bindItemView(Object item, View view) {
		return view;
	}
	
	public final Object getListItem(int position) {
		ItemAdapter adapter = (ItemAdapter) this.getListAdapter();
		return adapter.getItem(position);
	}
	
	protected void onPreLoad() {
		
	}
	
	/**
	 * Replaces the list adapter and switches auto-loading off, so pages load only when
	 * loadNextPage is called.
	 */
	protected final void initAdapter(Context context, ArrayList items, int layoutId, int loadMode) {
		this.layoutId = layoutId;
		this.autoLoad = false;
		this.loadMode = loadMode;
		super.setListAdapter(new ItemAdapter(this, context, layoutId, items));
	}
	
	protected void onPageLoaded(ItemPage page) {
		
	};
	
	protected void onLoadFailed() {
		
	};
	
	protected ItemPage getLocalPage() {
		return null;
	}
	
	protected final int getItemCount() {
		return ((ItemAdapter) this.getListAdapter()).getCount();
	}
	
	public final void clearItems() {
		((ItemAdapter) this.getListAdapter()).clear();
	}
	
	public final void loadNextPage() {
		onPreLoad();
		// 1: local page, 2: asynchronous load
		if (loadMode == 1) {
			ItemPage page = this.getLocalPage();
			if (page != null) {
				ItemAdapter adapter = (ItemAdapter) this.getListAdapter();
				for (int i=0;i<page.getItemCount();i++) {
					adapter.add(page.getItem(i));
				}
				((BaseAdapter) this.getListAdapter()).notifyDataSetChanged();
				this.getListAdapter();
				onPageLoaded(page);
			}
		} else if (loadMode == 2){
			// With auto-load on and both counts positive, a totalCount of at least totalPages
			// starts no task; an empty page carrying the known counts is passed straight to
			// onPageLoaded.
			if (autoLoad 
					&& this.totalCount > 0 && this.totalPages > 0 && this.totalCount >= this.totalPages) {
				ItemPage page = new ItemPage();
				page.setTotalCount(this.totalCount);
				page.setPageCount(this.totalPages);
				this.getListAdapter();
				onPageLoaded(page);
			} else {
				// A new runner per call; the task's result or failure reaches this activity only
				// through the two listeners.
				AsyncTaskRunner runner = new AsyncTaskRunner(this);
				runner.setTask(new CommonListTask(this));
				runner.setOnResultListener(new CommonListResultListener(this));
				runner.setOnErrorListener(new CommonListErrorListener(this));
				runner.execute();
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// umeng
		MobclickAgent.onPause(this);
		Logger.verbose("CommonListActivity", "onPause");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.sendStatistics(this);
		// umeng
		MobclickAgent.onResume(this);
		Logger.verbose("CommonListActivity", "onResume");
	}
	
}
