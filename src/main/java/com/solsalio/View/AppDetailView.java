/*
 * Fills a detail screen for one catalog app and a banner list of the apps that follow it. The
 * constructor picks the window size by orientation and calls setupViews. setupViews shows a
 * spinning loading image, binds the current AppInfo to the header views, builds the banner list,
 * starts a preload thread and wires the back, more and download buttons. The banner adapter
 * reports choices back through onSelect, which finds the chosen app by name and reruns setupViews,
 * so the screen's state is currentIndex plus the shared AppCatalog.
 */
package com.solsalio.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsalio.loader.AppCatalog;
import com.solsalio.loader.PreloadThread;
import com.solsalio.loader.SelectListener;
import com.solsalio.model.AppInfo;
import com.solsalio.b.ExchangeConfig;
import com.solsalio.util.ExchangeRepository;
import com.solsalio.util.ImageLoadThread;
import com.solsalio.b.ResourceUtil;
import com.solsalio.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public final class AppDetailView implements SelectListener {
    Animation loadingAnimation;
    ListView listView;
    Context hostContext;
    public Context context;
    public ViewGroup rootView;
    public int currentIndex;
    /**
     * Passed both to the banner adapter and as the preload count.
     */
    public int pageSize = 9;
    /**
     * Number of catalog apps the banner window spans, the current one included; set once in the
     * constructor from the landscape or portrait setting.
     */
    public int windowSize;

    public AppDetailView(Context context, ViewGroup rootView,
            int index) {
        this.currentIndex = index;
        this.context = context;
        this.rootView = rootView;
        this.hostContext = context;
        // Without a loaded catalog there is nothing to show, so the hosting activity is closed;
        // this cast requires the context to be an Activity.
        if (!AppCatalog.isReady()) {
            ((Activity) this.context).finish();
        } else {
            if (ExchangeRepository.isLandscape(this.hostContext))
                this.windowSize = ExchangeConfig.landscapeWindowSize;
            else
                this.windowSize = ExchangeConfig.portraitWindowSize;
            setupViews();
        }
    }

    private void setupViews() {
        this.listView = ((ListView) this.rootView
                .findViewById(ResourceUtil.getId("exchange_list")));
        // A fully transparent cache color hint, with alpha 0.
        this.listView.setCacheColorHint(Color.argb(0, 255, 255, 255));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.listView
                .getLayoutParams();
        // The list is 130 dp tall in landscape and 80 dp in portrait, converted to pixels for the
        // layout parameters.
        int heightDp = ExchangeRepository.isLandscape(this.hostContext) ? 130 : 80;
        layoutParams.height = ScreenUtil.dipToPx(heightDp,
                this.hostContext);
        this.listView.setLayoutParams(layoutParams);
        ScrollView scrollView = (ScrollView) this.rootView
                .findViewById(ResourceUtil.getId("exchange_ScrollView"));
        ImageView imageProgress = (ImageView) this.rootView
                .findViewById(ResourceUtil.getId("exchange_pb"));
        imageProgress.setBackgroundResource(ResourceUtil
                .getResource("exchange_loading"));
        // 0 is View.VISIBLE and 8 is View.GONE, so each setup shows the spinner and hides the
        // scroll content.
        imageProgress.setVisibility(0);
        scrollView.setVisibility(8);
        // The animation is loaded once and reused when onSelect reruns this method, but its
        // interpolator and listener are set again on every call.
        if (this.loadingAnimation == null)
            this.loadingAnimation = AnimationUtils.loadAnimation(
                    this.hostContext,
                    ResourceUtil.getResource("exchange_progressbar"));
        this.loadingAnimation.setInterpolator(new LinearInterpolator());
        this.loadingAnimation.setAnimationListener(new CurtainAnimationListener(this));
        imageProgress.startAnimation(this.loadingAnimation);
        // currentIndex must be a valid catalog index here; onSelect only ever sets a found index
        // or 0.
        AppInfo appInfo = (AppInfo) AppCatalog.apps.get(this.currentIndex);
        ImageView iconView = (ImageView) this.rootView
                .findViewById(ResourceUtil.getId("exchange_appIcon0"));
        new ImageLoadThread(this.context, iconView, appInfo.iconUrl)
                .start();
        TextView nameView = (TextView) this.rootView
                .findViewById(ResourceUtil.getId("exchange_name0"));
        nameView.setText(appInfo.name);
        TextView sizeView = (TextView) this.rootView
                .findViewById(ResourceUtil.getId("exchange_size0"));
        long size = appInfo.size;
        sizeView.setText(ExchangeConfig.formatSize(size));
        TextView contentView = (TextView) this.rootView
                .findViewById(ResourceUtil.getId("exchange_content0"));
        contentView.setText(appInfo.content);
        TextView developerView = (TextView) this.rootView
                .findViewById(ResourceUtil.getId("exchange_dev"));
        developerView.setText("开发：" + appInfo.developer);
        TextView appNameView = (TextView) this.rootView
                .findViewById(ResourceUtil.getId("exchange_appname"));
        appNameView.setText("名称：" + appInfo.name);
        TextView descriptionView = (TextView) this.rootView
                .findViewById(ResourceUtil.getId("exchange_des0"));
        descriptionView.setText(appInfo.description);
        // Placeholder entry at the top of the banner list
        List bannerApps = new ArrayList();
        bannerApps.add(new AppInfo());
        // Apps following the current one, wrapping around to the start of the catalog
        int otherCount = this.windowSize - 1;
        // With 10 apps, windowSize 5 and currentIndex 8, start is 9 and end 12 is clamped to 9, so
        // one app fits before the catalog ends; wrapEnd is then -1 + (4 - 1) = 2, adding indices
        // 0, 1 and 2 from the start.
        int start = 1 + this.currentIndex;
        int end = otherCount + this.currentIndex;
        if (end > -1 + AppCatalog.apps.size())
            end = -1 + AppCatalog.apps.size();
        // wrapEnd is the last index to take from the catalog start to make up the shortfall; it is
        // -1 when the forward run already holds windowSize - 1 apps.
        int wrapEnd = -1 + (this.windowSize - 1 - (end - start + 1));
        int first = start;
        for (int index = first; index <= end; index++)
            bannerApps.add((AppInfo) AppCatalog.apps.get(index));
        for (int wrapIndex = 0; wrapIndex <= wrapEnd; wrapIndex++)
            bannerApps.add((AppInfo) AppCatalog.apps.get(wrapIndex));
        // Preloads the first windowSize catalog entries, not the banner entries, on its own thread
        // with source 0, page type 2 and mode 0.
        new PreloadThread(0, this.hostContext,
                AppCatalog.apps.subList(0, this.windowSize), this.pageSize, 2,
                0).start();
        // If no other apps were added, the list holds only the placeholder, so it is dropped and
        // the adapter is told there are no others; with windowSize 1, start exceeds end and
        // wrapEnd is -1, which leads here.
        int hasOthers = 1;
        if (hasOthers == bannerApps.size()) {
            bannerApps.remove(0);
            hasOthers = 0;
        }
        BannerAdapter bannerAdapter = new BannerAdapter(this.listView,
                this.hostContext, ResourceUtil.getLayout("exchange_normal_banner"),
                hasOthers > 0,
                bannerApps,
                this.pageSize);
        // Lets choices in the banner list come back to onSelect.
        bannerAdapter.listener = this;
        ((Button) this.rootView.findViewById(ResourceUtil.getId("exchange_back")))
                .setOnClickListener(new CloseClickListener(this));
        Button moreButton = (Button) this.rootView
                .findViewById(ResourceUtil.getId("exchange_more"));
        // With a single app in the catalog there is nothing else to list, so the more button is
        // hidden.
        if (AppCatalog.isReady() && AppCatalog.apps.size() == 1) {
            moreButton.setVisibility(8);
        } else {
            moreButton.setOnClickListener(new OpenListClickListener(this));
        }
        ((Button) this.rootView.
                    findViewById(ResourceUtil.getId("exchange_download")))
                    .setOnClickListener(new DownloadClickListener(this, appInfo));
        
    }

    @Override
    public final void onSelect(AppInfo appInfo) {
        // Linear search by name, where the first match wins and no match falls back to the first
        // catalog app; either way the whole screen is rebuilt.
        int i = 0;
        while (true) {
            if (i >= AppCatalog.apps.size())
                this.currentIndex = 0;
            else if (appInfo.name.equals(((AppInfo) AppCatalog.apps.get(i)).name))
                this.currentIndex = i;
            else {
                i++;
                continue;
            }
            setupViews();
            break;
        }
    }
}
