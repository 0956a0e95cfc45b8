package com.allavel.cartoonapp;

import com.allavel.common.PrefKeys;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.common.SystemConfigLoader;
import com.allavel.common.UrlItem;
import com.allavel.common.VideoInfo;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.user.AccountManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen of a movie or a series: the asset, its votes and synopsis, and the list of its
 * episodes paged from the latest-updates list (listUrl). A row plays that episode; the open link
 * goes to the episode screen at the latest episode.
 */
public class MovieAssetActivity extends AssetActivity implements AdapterView.OnItemClickListener {
	static AccountManager2 userSession;

	Context activityContext;
	String assetKey = "", assetType = "";
	String listUrl = "";
	SystemConfigLoader loader = null;
	int offset = 0, pageSize = 20, currPage = 1, totalPage = 1;
	// The episode that the open link goes to: a show time for type "12", else an episode number.
	String episodeIndex = "0";
	List tagList = new ArrayList();
	View footerView, headerView;
	LoadingDialog progressDialog;
	Handler messageHandler = new VoteResultHandler(this);
	Bundle savedState;
	private ListView listView;

	/**
	 * The screen's progress dialog; close() and dismiss() both take it down.
	 */
	static final class LoadingDialog extends ProgressDialog {
		LoadingDialog(Context context) {
			super(context);
		}

		void close() {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		activityContext = this;
		savedState = icicle;
		setContentView(R.layout.movieasset_activity);
		super.onCreate(icicle);
		LayoutInflater inflater = LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.episode_list);
		headerView = inflater.inflate(R.layout.move_asset_activity_head, null);
		footerView = inflater.inflate(R.layout.listfooter, null);
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(new MovieAssetAdapter(this, new ArrayList<VideoInfo>()));
		listView.setOnItemClickListener(this);
		headerView.findViewById(R.id.sort).setOnClickListener(new SortOrderClickListener(this));
		footerView.findViewById(R.id.refreshLayout).setOnClickListener(new RefreshClickListener3(this));
		findViewById(R.id.rategood).setOnClickListener(new SortClickListener(this));
		findViewById(R.id.ratebad).setOnClickListener(new SortClickListener(this));
		showRetryDialog();
	}

	/**
	 * Loads the asset in the background; AssetLoadedCallback fills the screen.
	 */
	final void showRetryDialog() {
		AsyncTaskRunner runner = new AsyncTaskRunner(this);
		runner.setMessage(getString(R.string.loading_data));
		runner.setTask(new LoadAssetTask(this));
		runner.setOnResultListener(new AssetLoadedCallback(this));
		runner.setOnErrorListener(new LoadFailureDialogCallback(this));
		runner.execute();
	}

	public ListAdapter getListAdapter() {
		// The list view wraps the adapter with its header and footer.
		return ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Fills the views of a loaded asset and the shared detail views; the episodes play from the
	 * list.
	 */
	static void resetState(MovieAssetActivity owner) {
		owner.assetPath = owner.asset.getDisplayTitle(owner.getApplication());
		((TextView) owner.findViewById(R.id.asset_title)).setText(owner.asset.getTitle());
		TextView synopsis = (TextView) owner.findViewById(R.id.asset_synopsis);
		synopsis.setText(owner.getString(R.string.region_textview) + owner.asset.getArea().trim());
		ImageView toggle = (ImageView) owner.findViewById(R.id.synopsis_toggle);
		toggle.setTag("show");
		toggle.setOnClickListener(new SynopsisToggleListener(owner, synopsis));
		owner.episodeIndex = "12".equals(owner.asset.getAssetType()) ? owner.asset.getEpisodeTitle()
				: String.valueOf(owner.asset.getPlayCount());
		owner.tagList.clear();
		for (String name : (owner.asset.getYear() + " " + owner.asset.getLanguage()).split("[ ,，]+"))
			if (name.trim().length() > 0 && !"null".equals(name))
				owner.tagList.add(name.trim());
		Button tags = (Button) owner.findViewById(R.id.tags_button);
		tags.setOnClickListener(new ShowItemsDialogListener(owner,
				(CharSequence[]) owner.tagList.toArray(new CharSequence[owner.tagList.size()])));
		owner.findViewById(R.id.checkin2).setOnClickListener(new CheckInClickListener2(owner));
		owner.findViewById(R.id.share_button).setOnClickListener(new FavoriteClickListener2(owner));
		owner.initViews();
	}

	/**
	 * Asks for the vote counts of this asset (type "0" only reads them); "1" votes good, "2" bad.
	 */
	final void sendVote(String type, boolean good) {
		String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if (deviceId == null || deviceId.trim().length() == 0)
			deviceId = String.valueOf(System.currentTimeMillis());
		String mac = "";
		try {
			mac = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		}
		String username = AccountManager2.getInstance().getUsername();
		SharedPreferences votes = getSharedPreferences(PrefKeys.votePrefName, Context.MODE_PRIVATE);
		// A device votes once for an asset; later votes only show the counts.
		if (!"0".equals(type) && votes.contains(String.valueOf(asset.getId()))) {
			messageHandler.sendEmptyMessage(2);
			return;
		}
		String url = PrefKeys.voteUrl2 + "&assetid=" + asset.getId() + "&assettype=" + asset.getAssetType()
				+ "&type=" + type + "&usercode=" + username + "&deviceid=" + deviceId + "&mac=" + mac;
		new VoteFetchThread(this, url, type, username, deviceId, mac, good).start();
	}

	/**
	 * Shows the loading row and fetches the next page of episodes.
	 */
	final void showFooter() {
		footerView.findViewById(R.id.straggle).setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.refreshLayout).setVisibility(View.GONE);
		loadAssetList();
	}

	final void loadAssetList() {
		AsyncTaskRunner runner = new AsyncTaskRunner(this);
		runner.setTask(new AssetListFetcher(this));
		runner.setOnResultListener(new AssetListResultHandler(this));
		runner.setOnErrorListener(new LoadFailHandler(this));
		runner.execute();
	}

	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setMessage(getString(R.string.loading_data));
		}
		progressDialog.show();
	}

	/**
	 * Finds the page that holds episodeIndex, then opens the episode screen there.
	 */
	final void showLoadingDialog() {
		showProgress();
		AsyncTaskRunner runner = new AsyncTaskRunner(this);
		runner.setTask(new LoadAssetByIndexTask(this));
		runner.setOnResultListener(new PageIndexCallback(this));
		runner.setOnErrorListener(new LoadErrorCallback(this));
		runner.execute();
	}

	static void showPlaylistDialog(MovieAssetActivity owner, ArrayList pages, int pageIndex) {
		AsyncTaskRunner runner = new AsyncTaskRunner(owner);
		runner.setTask(new LoadPageListTask(owner, pageIndex));
		runner.setOnResultListener(new EpisodeOpenCallback(owner, pages, pageIndex));
		runner.setOnErrorListener(new HideProgressErrorHandler(owner));
		runner.execute();
	}

	/**
	 * Resolves the chosen source of an episode and starts the player.
	 */
	final void startPlayback(UrlItem source, VideoInfo item, int position) {
		showProgress();
		AsyncTaskRunner runner = new AsyncTaskRunner(this);
		runner.setTask(new VideoLaunchTask(this, source, item, asset.getTitle() + " " + item.getFormat(),
				asset.getUpdateTime(), position));
		runner.setOnResultListener(new PlayStatsHandler(this, item, source));
		runner.setOnErrorListener(new ErrorMessageHandler(this));
		runner.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoInfo item = (VideoInfo) parent.getItemAtPosition(position);
		if (item == null)
			return;
		showProgress();
		AsyncTaskRunner runner = new AsyncTaskRunner(this);
		runner.setTask(new AssetDetailTask(this, item));
		runner.setOnResultListener(new ResumePlaybackHandler(this, item, position - 1));
		runner.setOnErrorListener(new ShowErrorToastHandler(this));
		runner.execute();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("assetKey", assetKey);
		outState.putString("assetType", assetType);
	}
}
