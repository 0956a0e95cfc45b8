package com.allavel.cartoonapp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.allavel.common.async.AsyncTaskRunner;

/**
 * Detail screen of one episode. It knows the keys of the episodes on its page of listUrl
 * (assetKeys, position) and steps to the previous, next, latest or oldest one, paging in more
 * keys when it runs off either end of the page.
 */
public class EpisodeAssetActivity extends AssetActivity {
	Context activityContext;
	String[] assetKeys = null;
	String assetType2 = "";
	int position = 0, currPage = 1, totalPage = 1;
	String listUrl = "";
	Handler dataHandler = new EpisodeAssetHandler(this);
	long dataThreadId = -1;

	@Override
	public void onCreate(Bundle icicle) {
		activityContext = this;
		setContentView(R.layout.episodeasset_activity);
		super.onCreate(icicle);
		position = getIntent().getIntExtra("position", 0);
		assetKeys = getIntent().getStringArrayExtra("assetKeys");
		currPage = getIntent().getIntExtra("currPage", 1);
		totalPage = getIntent().getIntExtra("totalPage", 1);
		listUrl = getIntent().getStringExtra("listUrl");
		assetType2 = getIntent().getStringExtra("assetType");
		View.OnClickListener navigation = new EpisodePageNavigationListener(this);
		int[] buttons = { R.id.btnPrev, R.id.btnNext, R.id.btnLatest, R.id.btnOldest };
		for (int id : buttons)
			findViewById(id).setOnClickListener(navigation);
		// Without a list there is nothing to step through.
		if (listUrl == null || assetKeys == null)
			findViewById(R.id.episode_navigation).setVisibility(View.GONE);
		findViewById(R.id.download_switch).setOnClickListener(new DownloadSwitchClickListener(this));
		findViewById(R.id.action_toggle).setOnClickListener(new EpisodeAssetToggleListener(this));
		AsyncTaskRunner runner = new AsyncTaskRunner(this);
		runner.setMessage(getString(R.string.loading_data));
		runner.setTask(new LowBitrateCheckTask(this));
		runner.setOnResultListener(new EpisodeLoadedCallback(this));
		runner.setOnErrorListener(new AssetErrorCallback(this));
		runner.execute();
	}

	/**
	 * Shows the loaded episode: its title, the shared detail views and its play URLs.
	 */
	final void showAsset() {
		if (getAsset() != null)
			((TextView) findViewById(R.id.asset_title)).setText(assetPath);
		initViews();
		if (getAsset() != null)
			refreshAsset();
	}

	/**
	 * Loads the page currPage of listUrl; -1 appends its keys, 1 puts them before the known ones.
	 */
	final void loadPage(int direction) {
		EpisodePageLoaderThread thread = new EpisodePageLoaderThread(this, direction);
		dataThreadId = thread.getId();
		thread.start();
	}

	/**
	 * With toggle the play and download bar is shown or hidden; otherwise the play sources are
	 * offered at once.
	 */
	final void showActionDialog(boolean toggle) {
		View bar = findViewById(R.id.layout_group);
		if (toggle)
			bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		else
			new ChoosePlayUrlClickListener(this).onClick(bar);
	}
}
