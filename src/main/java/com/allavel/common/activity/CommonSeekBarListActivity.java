/*
 * List activity that pages items by number and lets the user jump between pages with a horizontal
 * or vertical seek bar. currentPage, previousPage and nextPage bracket the loaded range.
 * LoadPageTask moves them on a worker thread, while ScrollListener, the seek bar listeners and
 * TouchListener read and write them together with isLoading, isRefreshing and maxPage. initList
 * looks up the vertical seek bar, so it has to run after the content view is set; subclasses
 * supply fetchPage and the onPreLoad, onPageChanged and onPageLoaded hooks.
 */
package com.allavel.common.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.SeekBar;

import com.allavel.R;
import com.allavel.StringIds;
import com.allavel.common.VerticalSeekBar;
import com.allavel.common.Logger;
import com.allavel.common.StatisticsUtil;
import com.allavel.common.VerticalSeekBarListener;
import com.allavel.common.async.AsyncTaskRunner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * <p>速度递增列表滚动展现 </p>
 */
public class CommonSeekBarListActivity extends ListActivity {

	static String TAG = "CommonSeekBarListActivity";
	
	/**
	 * Page numbers start at 1; reloadFirstPage uses this value.
	 */
	private final int minPage = 1;
	
	private final int noPage = -1;
	
	/**
	 * Passed as the jump status to LoadPageTask.
	 */
	private final int zeroPage = 0;

	private final int defaultStep = 2;
	
	/**
	 * Seek bars are shown only when this exceeds pageThreshold, and ScrollListener flags a next
	 * page only while currentPage is below it.
	 */
	public int maxPage = 0;
	
	/**
	 * LoadPageTask fetches at offset (currentPage-1)*pageSize; for example, page 3 with 20 per
	 * page starts at item 40.
	 */
	public int currentPage = 0;
	
	public int previousPage = 1;

	int pageSize = 20;

	int nextPage = 0;

	/**
	 * While true, ScrollListener keeps the list at the top; LoadPageTask and a touch scroll both
	 * clear it.
	 */
	boolean isRefreshing = false;

	/**
	 * LoadPageTask sets this when it starts; while it is set, seek bar drags do not change
	 * currentPage or start a load.
	 */
	boolean isLoading = false;

	/**
	 * Set by TouchListener when the finger has moved down from its starting Y; ScrollListener
	 * reads it to decide whether to load the previous page.
	 */
	boolean scrolledDown = false;

	float touchStartY = 0;

	public int progress = 0;
	
	int pageThreshold = 2; // the seekbar is shown only when maxPage exceeds this
	
	protected int layoutResId;
	
	protected VerticalSeekBar verticalSeekBar = null;
	
	protected SeekBar horizontalSeekBar = null;
	
	protected void onPreLoad() {
		
	}
	
	protected void onPageChanged(int pageNumber) {
		
	}
	
	protected View getItemView(Object item, int position, View view) {
		return view;
	}
	
	protected final void initList(Context context, ArrayList items) {
		Logger.verbose("CommonListActivity", "*********************************************************initList");
		this.layoutResId = R.layout.video_list_item;
		super.setListAdapter(new PageAdapter(this, context, items));
		verticalSeekBar = (VerticalSeekBar) this.findViewById(R.id.vertical_seekbar);
		if (horizontalSeekBar != null)
			horizontalSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
		if (verticalSeekBar != null)
			verticalSeekBar.setOnSeekBarChangeListener(this.verticalSeekBarCallback); 
		this.getListView().setOnScrollListener(scrollListener);
		this.getListView().setOnTouchListener(touchListener);
		// pageSize comes from a string resource; a value that is not a number throws
		// NumberFormatException here.
		pageSize = Integer.parseInt(this.getString(StringIds.pageSize));
	}

	protected void onPageLoaded(ItemPage page, int currPage, int prevPage, int nextPage2) {
	}
	
	protected ItemPage fetchPage(int offset) { return null; }
	
	protected void onLoadFailed() { }

	protected final Object getListItem(int position) {
		PageAdapter pageAdapter = (PageAdapter) this.getListAdapter();
		return pageAdapter.getItem(position);
	}
	
	/**
	 * Status 0 fetches only when page 1 is outside previousPage..nextPage; with the initial
	 * previousPage 1 and nextPage 0, it fetches offset 0.
	 */
	public final void reloadFirstPage() {
		currentPage = minPage;
		this.loadPageAsync(zeroPage);
	}
	
	/**
	 * seekbar_status selects LoadPageTask's step: -1 loads the previous page, 1 the next, and 0
	 * jumps to currentPage. An onPreLoad failure is only printed, so the load still starts.
	 */
	public final void loadPageAsync(int seekbar_status) {
		try {
			onPreLoad();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AsyncTaskRunner runner = new AsyncTaskRunner(this);
		runner.setTask(new LoadPageTask(this, seekbar_status));
		runner.setOnResultListener(new PageLoadCallback(this));
		runner.setOnErrorListener(new LoadErrorCallback(this));
		runner.execute();
	}
	
	protected final int getItemCount() {
		return ((PageAdapter) this.getListAdapter()).getCount();
	}

	AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	Handler progressHandler = new ProgressHandler(this);
	
	SeekBarHandler autoHideTimer = new SeekBarHandler(this);

	/**
	 * SeekBar监听器，处理拖动事件。
	 */
	SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

	VerticalSeekBarListener verticalSeekBarCallback = new VerticalSeekBarHandler(this);
	
	/**
	 * A drag start on either seek bar sets this to false.
	 */
	public boolean tracking = true;

	View.OnTouchListener touchListener = new TouchListener(this);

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
