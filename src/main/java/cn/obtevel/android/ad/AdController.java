/*
 * Keeps a single controller per process that decides when the ad view fetches an ad. Construction
 * checks permissions and the manifest activity and throws if either is missing. It then loads the
 * stored config into AdConfig and starts a server init task. refresh decides whether to fetch: it
 * stops when paused, when the view is hidden or when a request is in flight, and it waits or
 * retries while init is pending or failed; otherwise it starts AdFetchThread. The init and ad
 * callbacks clear the shared requesting flag and then either refresh at once or hand back to the
 * view's refresh timer.
 */
package cn.obtevel.android.ad;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.obtevel.android.ad.log.Utils;

import java.util.Vector;

public final class AdController {
    private Context context = null;
    private UMOBAdView adView = null;
    private AdStyle listener = null;
    /**
     * True from the start of a fetch until a response, a failure or resetRequesting clears it;
     * while set, refresh and forceRefresh do nothing.
     */
    private boolean requesting = false;
    /**
     * Number of one-second waits refresh has made while init is still running; at most 10 are
     * made, and it is reset to 0 once refresh gets past the init checks.
     */
    private int waitSeconds = 0;
    /**
     * Reconnects already made after a failed init; refresh reconnects only while this is 0 or
     * less, so it makes one retry before going on.
     */
    private int initRetries = 0;
    /**
     * Set when an init response is null or no app key is available, and cleared by a successful
     * init response.
     */
    private static boolean initFailed = false;
    /**
     * Stays true until an init response arrives and an app key is available.
     */
    private boolean needInit = false;
    /**
     * Set in the constructor and never cleared, so tryRefresh's test reduces to adView being
     * non-null.
     */
    private boolean created = false;
    /**
     * Set by markInitializing and cleared by onInitResponse; while it and needInit hold, refresh
     * waits instead of fetching.
     */
    private boolean initializing = false;
    private boolean clicked = false;
    private static AdController instance = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    /**
     * Each entry is a comma-separated string whose first two fields getShownAds reads as plan id
     * and material id.
     */
    private Vector adRecords = new Vector();

    /**
     * Throws, unchecked via sneakyThrow, when a check fails; getInstance then leaves instance
     * null, so the next call runs every check again.
     */
    private AdController(Context paramContext, AdStyle paramAdStyle, UMOBAdView paramUMOBAdView)
    {
        this.created = true;
        this.adRecords.clear();
        Utils.logDebug(this, "AdController初始化...");
        this.adView = paramUMOBAdView;
        this.context = paramContext;
        this.listener = paramAdStyle;
        Log.i("UMOBSDK", String.format("UMOBSDK版本  %s", UMOBAdView.getVersion()));
        Utils.logVerbose(this, "Start check permission.");
        // Stays true only if every check passes; each failed check appends its permission to buff,
        // so one dialog lists everything that is missing.
        boolean bool = true;
        StringBuilder buff = new StringBuilder("UMOBSDK 缺少权限：\n");
        // -1 is PackageManager.PERMISSION_DENIED.
        if (-1 == this.context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE"))
        {
            AdManager.init();
            // Storage is the only permission that can be waived: AdManager decides whether a
            // denied WRITE_EXTERNAL_STORAGE still lets construction go on.
            if (!AdManager.isStorageOptional()) {
                bool = false;
                Log.e("UMOBSDK", "必须配置android.permission.WRITE_EXTERNAL_STORAGE权限，否则广告无法正常获取!");
                buff.append("android.permission.WRITE_EXTERNAL_STORAGE \n");
            }

        }
        if (-1 == this.context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION"))
        {
            bool = false;
            Log.e("UMOBSDK", "必须配置android.permission.ACCESS_COARSE_LOCATION权限，否则广告无法正常获取!");
            buff.append("android.permission.ACCESS_COARSE_LOCATION \n");
        }
        if (-1 == this.context.checkCallingOrSelfPermission("android.permission.INTERNET"))
        {
            bool = false;
            Log.e("UMOBSDK", "必须配置android.permission.INTERNET权限，否则广告无法正常获取!");
            buff.append("android.permission.INTERNET \n");
        }
        if (-1 == this.context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE"))
        {
            bool = false;
            Log.e("UMOBSDK", "必须配置android.permission.READ_PHONE_STATE权限，否则广告无法正常获取!");
            buff.append("android.permission.READ_PHONE_STATE \n");
        }
        if (-1 == this.context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE"))
        {
            bool = false;
            Log.e("UMOBSDK", "必须配置android.permission.ACCESS_NETWORK_STATE权限，否则广告无法正常获取!");
            buff.append("android.permission.ACCESS_NETWORK_STATE \n");
        }

        if(!bool){
            Utils.showDialog(this.context, "UMOBSDK 缺少必要权限", buff.toString());
            // The Exception is thrown from inside sneakyThrow; the throw here only satisfies the
            // compiler.
            throw sneakyThrow(new Exception("未通过权限检查，不进行广告请求和展现"));
        }

        PackageManager localPackageManager = this.context.getPackageManager();
        Intent localIntent = new Intent();
        localIntent.setClass(this.context, UMOBActivity.class);
        // A null result means no UMOBActivity is declared in the manifest that can resolve this
        // explicit intent.
        if (localPackageManager.resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            Utils.showDialog(this.context, "UMOBSDK缺少必要Activity", "请在manifest文件中配置UMOBActivity !");
            throw sneakyThrow(new Exception("未设置activity，不进行广告请求和展现！"));
        }
        // A timeout of 0 is treated as unset and replaced with 20.
        if (AdConfig.getInstance().getTimeout() == 0) {
            AdConfig.getInstance().setTimeout(20);
        }
        // loadConfig returns false when there was no config row (it creates one) or when reading
        // failed; either way the sandbox flag is cleared and the interval falls back to 1.
        if (!loadConfig(paramContext))
        {
            Utils.logVerbose(this, "配置数据库初始化失败, 设置刷新时间为" + 1 + "(使用默认时间)");
            AdConfig.getInstance().setSandboxEnabled(false);
            AdConfig.getInstance().setRequestInterval(1);
        }
        this.requesting = false;
        // With needInit set, refresh waits for or retries init before it fetches.
        this.needInit = true;
        connectServer(0);
        Utils.logDebug(this, "ADControllor 初始化完成！！！" + System.currentTimeMillis());
    }

    /**
     * The first call builds the controller; later calls only rebind the view, the listener and the
     * context, so the checks and the initial connect run once unless construction threw.
     */
    protected static AdController getInstance(Context paramContext, AdStyle paramAdStyle, UMOBAdView paramUMOBAdView) {
        if (instance == null) {
            instance = new AdController(paramContext, paramAdStyle, paramUMOBAdView);
        } else {
            instance.adView = paramUMOBAdView;
            instance.listener = paramAdStyle;
            instance.context = paramContext;
        }
        return instance;
    }

    /**
     * The value goes straight to ServerConnectTask; the constructor passes 0 and the retry in
     * refresh passes 1000.
     */
    private void connectServer(int paramInt) {
        Utils.logDebug(this, "连接ADMaster");
        new ServerConnectTask(this, paramInt).start();
    }

    /**
     * Copies the first config row into AdConfig and returns true only when a row existed and every
     * column read succeeded. Columns map to setters as written: for example, _slot_host fills the
     * slot id and _bg_color the platform key.
     */
    private boolean loadConfig(Context paramContext) {
        Cursor localCursor = null;
        boolean i = true;
        try
        {
            AdDatabase localConfigDb = AdDatabase.getInstance(paramContext);
            localCursor = localConfigDb.queryConf();
            // A null or empty cursor means no stored config, so a row is created and false is
            // returned.
            if ((localCursor != null) && (localCursor.getCount() != 0)) {
                localCursor.moveToFirst();
                String aid = localCursor.getString(localCursor.getColumnIndexOrThrow("_aid"));
                AdConfig.getInstance().setAdId(aid);
                int i2 = localCursor.getInt(localCursor.getColumnIndexOrThrow("_dis_flag"));
                // Any nonzero _dis_flag enables the sandbox flag, which isPaused and refresh treat
                // as paused.
                if (i2 == 0) {
                    AdConfig.getInstance().setSandboxEnabled(false);
                }
                else {
                    AdConfig.getInstance().setSandboxEnabled(true);
                }
                int j = localCursor.getInt(localCursor.getColumnIndexOrThrow("_interval"));
                AdConfig.getInstance().setRequestInterval(j);
                String str1 = localCursor.getString(localCursor.getColumnIndexOrThrow("_slot_host"));
                AdConfig.getInstance().setSlotId(str1);

                String str2 = localCursor.getString(localCursor.getColumnIndexOrThrow("_stat_host"));
                AdConfig.getInstance().setDeviceId(str2);
                String str3 = localCursor.getString(localCursor.getColumnIndexOrThrow("_prov"));
                AdConfig.getInstance().setProvince(str3);
                String str4 = localCursor.getString(localCursor.getColumnIndexOrThrow("_city"));
                AdConfig.getInstance().setCity(str4);
                String str5 = localCursor.getString(localCursor.getColumnIndexOrThrow("_isp"));
                AdConfig.getInstance().setIsp(str5);
                String str6 = localCursor.getString(localCursor.getColumnIndexOrThrow("_ac"));
                AdConfig.getInstance().setAreaCode(str6);
                String str7 = localCursor.getString(localCursor.getColumnIndexOrThrow("_ic"));
                AdConfig.getInstance().setIpCountry(str7);

                int j2 = localCursor.getInt(localCursor.getColumnIndexOrThrow("_mode"));
                AdConfig.getInstance().setRequestMode(j2);

                String str8 = localCursor.getString(localCursor.getColumnIndexOrThrow("_bg_color"));
                // A null string leaves the current AdConfig value in place; the same holds for
                // _text_color below.
                if (str8 != null) AdConfig.getInstance().setPlatformKey(str8);

                String str9 = localCursor.getString(localCursor.getColumnIndexOrThrow("_text_color"));
                if (str9 != null) AdConfig.getInstance().setAdSecret(str9);

                int j3 = localCursor.getInt(localCursor.getColumnIndexOrThrow("_transparent"));
                // -1 means keep the current request limit.
                if (j3 != -1) AdConfig.getInstance().setAdRequestLimit(j3);

                int j4 = localCursor.getInt(localCursor.getColumnIndexOrThrow("_img_max_age"));
                // A positive age prunes the image cache through deleteExpired with that age; 0 or
                // less skips pruning.
                if (j4 > 0) {
                    localConfigDb.deleteExpired(AdDatabase.cacheUri, j4);
                }
            } else {
                Utils.logDebug(this, "初始化ConfigDB....");
                localConfigDb.initConf();
                i = false;
            }
            if (localCursor != null) {
                try {
                    localCursor.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
        } catch (Exception localException) {
            // Any failure, such as a column missing from getColumnIndexOrThrow, makes the config
            // count as not loaded.
            i = false;
            localException.printStackTrace();
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return i;
    }

    /**
     * Paused is the config's sandbox flag; no separate state is kept.
     */
    protected static boolean isPaused()
    {
        return AdConfig.getInstance().isSandboxEnabled();
    }

    /**
     * Entry point for every refresh; it either returns, reschedules or starts exactly one
     * AdFetchThread.
     */
    final void refresh() {
        if (AdConfig.getInstance().isSandboxEnabled())
            Log.w("UMOBSDK", "广告被暂停...");
        else {
            boolean visibility = this.adView.isVisibleInHierarchy();
            // Refreshing stops while the view is hidden, unfocused or not shown. Only the not-shown
            // case schedules another attempt. (The view has no way to skip this check: nothing in
            // UMOBAdView or its callers sets such a state, so the first commit's skipsVisibilityCheck()
            // test is left out.)
            if ((this.adView != null) && ((this.adView.getVisibility() != View.VISIBLE) || (!visibility) || (!this.adView.hasWindowFocus()))) {
                Log.w("UMOBSDK", "广告刷新停止....原因为广告view未被显示");
                if (!visibility) {
                    scheduleRefresh();
                }
            } else if (this.requesting) {
                Utils.logWarning(this, "广告正在获取，本次刷新停止...");
            } else {
                // Example: while init is running, calls raise waitSeconds 0→1→…→10, each reposting
                // RetryTask after 1000 ms; at 10 this test fails and refresh moves on.
                if ((this.needInit) && (this.initializing) && (this.waitSeconds < 10)) {
                    Utils.logDebug(this, "发现还未初始化完，等1秒重试...，此前已经等待了:" + this.waitSeconds + "s");
                    this.waitSeconds += 1;
                    handler.postDelayed(new RetryTask(this), 1000L);
                    return;
                }
                // Example: after a failed init, the first pass finds initRetries 0, raises it to 1
                // and reconnects after 1000; the next pass skips this and goes on to the app-key
                // check.
                if ((this.needInit) && (initFailed) && (this.initRetries <= 0)) {
                    Utils.logDebug(this, "发现初始化失败，等1秒秒重试...，此为第:" + this.initRetries + "次重试");
                    this.initRetries+=1;
                    connectServer(1000);
                    return;
                }

                // Counters reset here so a later init wait or retry starts again from zero.
                this.waitSeconds = 0;
                this.initRetries = 0;
                // Without a non-empty app key nothing is fetched; init is marked failed and the
                // view's refresh timer takes over.
                if ((AdConfig.getInstance().getAppKey(this.context) == null) || (AdConfig.getInstance().getAppKey(this.context).length() <= 0))
                {
                    initFailed = true;
                    this.needInit = true;
                    UMOBAdView.startRefresh(this.adView);
                    return;
                }
                // Set before the thread starts so that a refresh arriving meanwhile returns early.
                this.requesting = true;
                if (this.adView != null) {
                    Log.v("UMOBSDK", "GetAd in view:" + String.valueOf(this.adView.viewId));
                }
                new AdFetchThread(this).start();
            }
        }
    }
    protected final AdStyle getListener() {
        return this.listener;
    }
    protected final void runClickActions(AdResponse paramAdResponse) {
        new ActionHandler().runClickActions(this, paramAdResponse);
    }
    /**
     * On a null response the status code only chooses the log text; every case then requests a
     * refresh, clears requesting and schedules the next attempt. A non-null response is extracted
     * on a new thread, and requesting is not cleared on that path.
     */
    public final void onAdResponse(AdResponse paramAdResponse, int paramInt)
    {
        if (paramAdResponse == null) {
            UMOBAdView.requestRefresh(this.adView);
            switch (paramInt) {
                case 200:
                    Log.w("UMOBSDK", "广告请求失败.....响应为空.....");
                    break;
                case 403:
                    Log.w("UMOBSDK", "广告请求失败.....AppKey验证失败...");
                    break;
                case 404:
                    Log.w("UMOBSDK", "广告请求失败.....服务器不正确...");
                    break;
                case 500:
                    Log.w("UMOBSDK", "服务器错误.");
                    break;
                case 502:
                    Log.w("UMOBSDK", "服务器繁忙.");
                    break;
                default:
                    Log.w("UMOBSDK", "广告请求失败......原因未知...");
            }

            Utils.logError(this, "获取广告为空，重新获取广告");
            this.requesting = false;
            scheduleRefresh();
        } else {
            Utils.logDebug(this, "开始提取广告信息...");
            new Thread(new ExtractAdThread(this, paramAdResponse)).start();
        }
    }

    /**
     * Example: a refresh interval of 30 is stored and refresh runs at once; an interval of 0 is
     * stored as 0 (it is not 1) and the next attempt is scheduled instead. An interval of 1 leaves
     * the config unchanged.
     */
    public final void onInitResponse(AdDetector paramAdInitResponse)
    {
        boolean flag = true;
        if (paramAdInitResponse == null) {
            Utils.logDebug(this, "广告初始化请求失败...");
            this.needInit = true;
            this.initializing = false;
            initFailed = true;
        } else {
            initFailed = false;
            this.initializing = false;
            Utils.logDebug(this, "广告初始化请求成功..");
            int k = paramAdInitResponse.getRefreshInterval();
            if (k == 0)
                flag = false;
            int i = k;
            int j = i;

            if (j != 1) {
                Utils.logDebug(this, "Set request interval: " + j);
                AdConfig.getInstance().setRequestInterval(j);
            }

            // When the disabled flag differs from the current sandbox flag, the view's bridge
            // runnable is posted to the main handler; the config itself is not changed here.
            boolean newPaused = paramAdInitResponse.isDisabled();
            if (AdConfig.getInstance().isSandboxEnabled() != newPaused) {
                if ((this.adView != null) && (UMOBAdView.mainHandler != null)) {
                    UMOBAdView.mainHandler.post(this.adView.newBridge());
                }
            }

            // A missing app key keeps init pending, so the next refresh retries it.
            if (AdConfig.getInstance().getAppKey(this.context) == null) {
                initFailed = true;
                this.needInit = true;
            } else {
                this.needInit = false;
            }
        }
        // Cleared on both the success and the failure path before deciding how to continue.
        this.requesting = false;
        if (flag)
            tryRefresh();
        else
            scheduleRefresh();
    }
    protected final void setAdShown(boolean paramBoolean)
    {
        this.adView.setAnimationBlocked(paramBoolean);
    }

    /**
     * Example: the entry "12,34" becomes {"plan_id":"12","mat_id":"34"}. Returns null when there
     * are no entries or when any entry lacks a second field, since the resulting exception is
     * caught.
     */
    protected final org.json.JSONArray getShownAds() {
        org.json.JSONArray localJSONArray = null;
        if (this.adRecords.size() <= 0) {
            return localJSONArray;
        }
        try {
            localJSONArray = new org.json.JSONArray();
            for (int i = 0; i < this.adRecords.size(); i++) {
                org.json.JSONObject localItem = new org.json.JSONObject();
                localItem.put("plan_id", (Object) ((String)this.adRecords.get(i)).split(",")[0]);
                localItem.put("mat_id", (Object) ((String)this.adRecords.get(i)).split(",")[1]);
                localJSONArray.put(localItem);
            }
        } catch (Exception localException) {
            localJSONArray = null;
        }
        return localJSONArray;
    }
    public final void showAd(AdResponse paramAdResponse) {
        this.adView.showAdData(paramAdResponse);
    }
    protected final void setClicked(boolean paramBoolean) {
        this.clicked = paramBoolean;
    }
    protected final void resetRequesting() {
        this.requesting = false;
    }
    /**
     * Returns false only when a request is in flight; it returns true even if refresh then stops
     * for another reason.
     */
    protected final boolean forceRefresh() {
        Utils.logMessage("强制刷新开始！！！！！！！");
        if (this.requesting) {
            Utils.logWarning(this, "广告正在请求，本次强制刷新请求无效。");
            return false;
        }
        refresh();
        return true;
    }
    /**
     * Because created stays true, this refreshes whenever a view is attached.
     */
    protected final void tryRefresh()
    {
        if ((this.adView != null) && ((this.needInit) || (this.created)))
            refresh();
    }

    /**
     * Writes -1 to _avg_time only when AdRequestManager reports a value other than -1, so an
     * existing -1 is not rewritten.
     */
    protected final void resetAvgTime()
    {
        if ((this.context != null) && (AdRequestManager.getAvgTime() != -1L)) {
           AdDatabase localConfigDb = AdDatabase.getInstance(this.context);
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("_avg_time", Long.valueOf(-1L));
            localConfigDb.updateConf(localContentValues);
        }
    }

    protected final Context getContext()
    {
        return this.context;
    }

    protected final void scheduleRefresh() {
        if (this.adView != null)
            UMOBAdView.startRefresh(this.adView);
    }

    /**
     * The view's download button serves as the close button.
     */
    protected final Button getCloseButton()
    {
        return this.adView.getDownloadButton();
    }

    protected final void hideAd()
    {
        this.adView.downloading = false;
        // 8 is View.GONE, so the button and its layer take no space in the layout.
        this.adView.downloadButton.setVisibility(8);
        this.adView.downloadLayer.setVisibility(8);
        setAdShown(false);
        UMOBAdView.startRefresh(this.adView);
    }
    protected final void closeAd() {
        this.adView.closeAd();
    }
    /**
     * A buffer with no parent is not attached to any layout and can be reused; the primary buffer
     * is preferred, and null is returned when both are attached.
     */
    protected final AdWebView getFreeWebView() {
        if (this.adView.primaryBuffer.getParent() == null)
            return this.adView.primaryBuffer;
        if (this.adView.backupBuffer.getParent() == null) {
            return this.adView.backupBuffer;
        }
        Utils.logError(this, "没有可用的webview!");
        return null;
    }

    /**
     * Same recovery as a null ad response, without the status logging.
     */
    public final void onAdFailed()
    {
        UMOBAdView.requestRefresh(this.adView);
        this.requesting = false;
        scheduleRefresh();
    }
    protected final void markInitializing()
    {
        this.initializing = true;
    }

    protected final boolean isClicked()
    {
        return this.clicked;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception propagates unchanged and the
        // method never returns.
        throw (T) thrown;
    }

    /**
     * ClickReportTask and ClickReportCallback call this around a click report; nothing reads a state
     * kept here (isPaused reads the config), so it keeps none.
     */
    protected final void setPaused(boolean paused) {
    }
}
