/*
 * Shows ranked video assets parsed from XML at the URL given in the intent's listurl extra.
 * onCreate starts a background load and binds an adapter to the shared rankingItems list.
 * parseRankings wires android.sax listeners, each handed the caller's list. Tapping a row looks up
 * the full asset and opens an episode or movie screen, depending on its type.
 */
package com.allavel.cartoonapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

public class RankingListActivity extends ListActivity {
    static String TAG = "RankingListActivity";
    com.allavel.common.BitmapLoader manager;
    /**
     * The adapter and the loader share this list, and it is assigned only in onCreate. Later code
     * must keep filling this one instance rather than swapping in a new list.
     */
    ArrayList rankingItems;
    RankingListActivity self;
    private final int type = 0;
    Handler handler = new RankingHandler(this);
    View.OnClickListener backClickListener = new RankingCloseListener(this);
    View.OnClickListener refreshListener = new RankingRefreshListener(this);
    String listUrl = null;
    private ProgressDialog progressDialog = null;

    @Override // android.app.ListActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        // The dialog opens before setup and is dismissed at the end of onCreate. The load runs on
        // its own thread, so the dialog does not wait for the download to finish.
        this.progressDialog = ProgressDialog.show(this, "Please wait...", "Retrieving data ...", true);
        super.onCreate(savedInstanceState);
        this.self = this;
        this.manager = com.allavel.common.BitmapLoader.getInstance();
        setContentView(R.layout.rankinglist_activity);
        NavigationBar.setupNavigationBar(this);
        com.allavel.common.Logger.verbose(TAG, "onCreate");
        this.listUrl = getIntent().getStringExtra("listurl");
        TextView emptyView = (TextView) findViewById(16908292);
        // The view found by this fixed id may be missing from the layout, so the placeholder text
        // is set only when it exists.
        if (emptyView != null) {
            emptyView.setText(getString(R.string.retrieving));
        }
        // The list must exist before loadRankings starts. The handler fills this same instance,
        // which the adapter shows.
        this.rankingItems = new ArrayList();
        loadRankings();
        // The adapter wraps the list that the handler fills, so rows appear only after the
        // handler refreshes the view.
        RankingListAdapter adapter = new RankingListAdapter(this, this, this.rankingItems);
        setListAdapter(adapter);
        getListView().setTextFilterEnabled(true);
        this.progressDialog.dismiss();
    }

    protected final void loadRankings() {
        // Each call starts a new thread and returns at once without waiting for it.
        RankingLoadThread load = new RankingLoadThread(this);
        load.start();
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.assetlistmenu, menu);
        return true;
    }

    @Override // android.app.Activity
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.ranking_refresh:
                // The menu refresh and the click listener share one code path; the list view is
                // passed as the clicked view.
                this.refreshListener.onClick(getListView());
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override // android.app.ListActivity
    protected void onListItemClick(ListView l, View v, int position, long id) {
        com.allavel.common.Logger.verbose("AssetListActivity", "Starting AssetActivity at position" + position);
        // position indexes rankingItems directly, which assumes the adapter rows appear in list
        // order.
        RankingItem rankingItem = (RankingItem) this.rankingItems.get(position);
        com.allavel.common.VideoAsset va = com.allavel.common.VideoAssetManager.getInstance().getAssetById(rankingItem.id, rankingItem.type, getApplication());
        if (va != null) {
            Intent intent = new Intent();
            // Asset type "10" opens EpisodeAssetActivity, and any other type opens
            // MovieAssetActivity. Both screens get the summary under assetKey and the type under
            // assetType.
            if (va.getAssetType().equals("10")) {
                intent.setClass(this, EpisodeAssetActivity.class);
            } else {
                intent.setClass(this, MovieAssetActivity.class);
            }
            intent.putExtra("assetKey", va.getSummary());
            intent.putExtra("assetType", va.getAssetType());
            startActivity(intent);
            return;
        }
        // An asset not found by id and type is only logged, and no screen opens.
        com.allavel.common.Logger.verbose(TAG, "cannot find asset: [assetId/assetType]" + rankingItem.id + "/" + rankingItem.type);
    }

    public final ArrayList parseRankings(ArrayList lws, String url) {
        // Only asset elements directly under a DOCUMENT root are matched, and other elements are
        // skipped. For <DOCUMENT><asset><assetid>7</assetid></asset></DOCUMENT>, the start
        // listener fires at <asset>, the id listener receives "7", and the end listener fires at
        // </asset>.
        RootElement root = new RootElement("DOCUMENT");
        Element items = root.getChild("asset");
        items.setStartElementListener(new RankingItemStartListener(this, lws));
        items.setEndElementListener(new RankingItemEndListener(this, lws));
        items.getChild("assetid").setEndTextElementListener(new RankingIdListener(this, lws));
        items.getChild("assettype").setEndTextElementListener(new RankingTypeListener(this, lws));
        items.getChild("assetname").setEndTextElementListener(new RankingTitleListener(this, lws));
        // Which item field each child element fills is decided by the listener object attached to
        // it, not by the element name. Each listener receives the element's text once its end tag
        // is read.
        items.getChild("totalhit").setEndTextElementListener(new ItemIdListener(this, lws));
        items.getChild("weekhit").setEndTextElementListener(new ItemTitleListener(this, lws));
        items.getChild("oplusphoto").setEndTextElementListener(new ItemCoverListener(this, lws));
        items.getChild("smallphoto").setEndTextElementListener(new ItemDateListener(this, lws));
        items.getChild("oplusthumb").setEndTextElementListener(new ItemAuthorListener(this, lws));
        items.getChild("vote").setEndTextElementListener(new RankingRatingListener(this, lws));
        items.getChild("votetotal").setEndTextElementListener(new RankingVotesListener(this, lws));
        items.getChild("finished").setEndTextElementListener(new RankingStateListener(this, lws));
        items.getChild("total").setEndTextElementListener(new RankingTotalListener(this, lws));
        items.getChild("showtime").setEndTextElementListener(new RankingExtraListener(this, lws));
        try {
            com.allavel.common.Logger.verbose(TAG, "reading rankings from " + url);
            InputStream stream = com.allavel.common.HttpUtil.getStream(url);
            // The stream is decoded as UTF-8 and parsed on the calling thread, which blocks until
            // the document ends or fails.
            Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            com.allavel.common.ErrorReporter.report(getApplication());
            e.printStackTrace();
        }
        return lws;
    }
}
