/*
 * Runs an Android banner ad view that fetches, shows, refreshes and handles clicks on ads, with a
 * download overlay. The constructor checks the app key and only then builds the controller, the
 * two web views and the download layer. Window attach, detach, focus and visibility callbacks all
 * call scheduleRefresh, which times the next AdRefreshThread on the static mainHandler from how
 * long the current ad has been shown. showAdData builds an AdContainerView and posts tasks that
 * make it current, while dispatchTouchEvent hit-tests touches against that container to send click
 * reports and show the download button. Static protected helpers let other code in the package
 * read and set this view's private state; the handler and the view-id counter are shared by every
 * instance.
 */
package cn.obtevel.android.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.obtevel.android.ad.animation.AnimationFactory;
import cn.obtevel.android.ad.log.Utils;
import cn.obtevel.android.download.DownloadTask;

import java.util.ArrayList;

public class UMOBAdView extends RelativeLayout {

    //局部变量定义 ------ START -------------------------------------------------------------------

    Context context = null;

    /**
     * Container now on screen: dispatchTouchEvent uses its screen bounds as the clickable area and
     * onMeasure uses its size as the preferred size. Replaced through setCurrentAd and
     * fadeInContent.
     */
    protected AdContainerView currentAd = null;

    /**
     * Listener for load and close events; requestRefresh and handleClick post their runnables only
     * while it is set.
     */
    private AdLoader adListener = null;

    /**
     * Stays null when the app key is missing, and then scheduleRefresh, onMeasure and
     * onDetachedFromWindow do nothing.
     */
    AdController loader = null;
    // 广告信息
    private AdResponse adInfo = null;
    /**
     * Colors, transparency and ad list read from XML attributes; the same instance is handed to
     * the controller at construction.
     */
    private AdStyle style = null;
    // 广告开始展示的系统时钟
    private long showStartTime = 0;
    // 广告已经进行的时间
    private long shownDuration = 0;
    // 是否正在请求广告的标志
    private boolean requesting = false;
    /**
     * Set true once a click shows the download button; while true, handleClick sends no click
     * report and no second AdContainer thread is started.
     */
    protected boolean downloading = false;
    /**
     * Result of the last checkDownloadState call, read right after it in dispatchTouchEvent.
     */
    private boolean showDownload = false;
    /**
     * Written through setReady and read through isReady.
     */
    private boolean ready = false;
    // 广告重试次数
    private int retryCount = 0;
    // 是否已附加到窗口
    private boolean attached = false;
    // 是否刷新
    private boolean refreshable = false;
    // 获取当前窗口的可见性
    private int windowVisibility = View.VISIBLE;
    // 窗口焦点标志
    private boolean windowFocused = false;
    // 全局广告ID计数
    private static int nextViewId = 0;
    /**
     * Taken from nextViewId with a post-increment, so views that pass the app-key check get 0, 1,
     * 2 and so on in construction order.
     */
    protected int viewId = 0;

    /**
     * Pending refresh runnable on mainHandler; cancelRefresh marks it stopped and drops it, and
     * setAnimationBlocked copies the block flag onto it.
     */
    private AdRefreshThread refreshTask = null;
    private ProgressBar progressBar = null;
    protected Button downloadButton = null;
    protected RelativeLayout downloadLayer = null;

    /**
     * Static and built with the no-argument Handler constructor, so it binds to the Looper of the
     * thread that first initializes this class; every instance posts refresh, resize, show and
     * click work to it.
     */
    static final Handler mainHandler = new Handler() ;
    // 是否阻止广告动画
    private boolean animationBlocked = false;
    /**
     * When true, dispatchTouchEvent consumes every event without hit testing and
     * onInterceptTouchEvent stops intercepting.
     */
    private boolean touchBlocked = false;
    protected AdWebView primaryBuffer = null;
    protected AdWebView backupBuffer = null;
    /**
     * When false, playAnimation still runs its animation but with zero duration, so the end
     * listener fires at once.
     */
    private boolean animationEnabled = false;
    Handler handler = new Handler();

    //局部变量定义 ------- END -------------------------------------------------------------------


    /**
     * 构造函数
     *
     * @param activity 传递当前 Activity
     */
    public UMOBAdView(Activity activity) {
        // Passes null attributes, so the XML attribute block below is skipped and the defaults set
        // in the main constructor stay.
        this(activity, null, 0);
    }

    /**
     * 构造函数,xml 使用加载的时使用
     *
     * @param context 传递当前 Activity 的 context Context
     * @param attrs 定义的属性集 AttributeSet
     */
    public UMOBAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.style = new AdStyle();
        this.refreshable = true;
        //启用动画
        this.animationEnabled = true;

        // Any exception during setup is only logged with its message, leaving the view built up to
        // the failing step.
        try {
            Utils.logDebug(this, "ADView初始化.... ");
            boolean canRequest = true;
            // A null or empty app key blocks all setup below, leaving an empty layout with no
            // loader.
            if (AdConfig.getInstance().getAppKey(context) == null || !(AdConfig.getInstance().getAppKey(context).length() > 0)) {
                Utils.logError(UMOBAdView.class.getSimpleName(), "缺少必要参数：appkey");
                canRequest = false;
            }

            if (canRequest) {
                this.loader = AdController.getInstance(context, this.style, this);
                try {
                    //设置进度条
                    this.progressBar = createProgressBar(context);
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }

                this.primaryBuffer = new AdWebView(context);
                this.backupBuffer = new AdWebView(context);
                this.viewId = UMOBAdView.nextViewId++;
                Utils.logDebug(this, "当前 ADView ID: " + this.viewId);

                // The view takes focus itself only when no descendant wants it.
                setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                setClickable(true);
                setLongClickable(false);

                setGravity(Gravity.CENTER);

                // 检查 XML 中的属性
                if (attrs != null) {
                    Utils.logVerbose(this, "发现属性设置...");
                    // Custom attributes are looked up in the app's own resource namespace, built
                    // from its package name.
                    String namespace = "http://schemas.android.com/apk/res/" + context.getPackageName();
                    // Defaults to 20 seconds and is written to the shared AdConfig, so it sets the
                    // request interval for every view, not just this one.
                    int s = attrs.getAttributeIntValue(namespace, "refreshInterval", 20);
                    Utils.logVerbose(this, "读取广告刷新时间 " + s + "s");
                    AdConfig.getInstance().setRequestInterval(s);
                    String bgColor = attrs.getAttributeValue(namespace, "BackgroundColor");
                    if (bgColor != null) {
                        Utils.logVerbose(this, "从配置中读取背景颜色" + bgColor);
                        // Color strings that fail Utils.isValidColor are ignored and the style
                        // keeps its current color.
                        if (Utils.isValidColor(bgColor)) {
                            this.style.setBackgroundColor(bgColor);
                            invalidate();
                        }
                    }
                    String textColor = attrs.getAttributeValue(namespace, "TextColor");
                    if (textColor != null) {
                        applyTextColor(textColor);
                        Utils.logVerbose(this, "从配置中读取文字颜色:" + textColor);
                        if (Utils.isValidColor(textColor)) {
                            applyTextColor(textColor);
                        }
                    }
                    // -1 marks a missing attribute, since the attribute is read as unsigned.
                    int bgTransparency = attrs.getAttributeUnsignedIntValue(namespace, "Transparent", -1);
                    if (bgTransparency != -1) {
                        setTransparency(bgTransparency);
                        Utils.logVerbose(this, "从配置中读取背景透明度" + bgTransparency);
                        setTransparency(bgTransparency);
                    }
                }

                this.context = context;
                this.currentAd = null;
                // Focus and visibility start out set so that the scheduleRefresh call from
                // onAttachedToWindow can post a task before any window callback has arrived.
                this.windowFocused = true;
                this.windowVisibility = View.VISIBLE;

                this.downloadLayer = new RelativeLayout(this.context);
                // The layer starts at 1 by 1 pixel and hidden; touch down and setPressed(true)
                // bring it to the front and show it.
                this.downloadLayer.setLayoutParams(new LayoutParams(1, 1));
                this.downloadLayer.setBackgroundDrawable(makePlaceholder(1, 1));
                this.downloadLayer.setLongClickable(false);
                this.downloadLayer.setVisibility(View.GONE);

                RelativeLayout.LayoutParams buttParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The button sits on the layer's right edge, centered vertically, 10 pixels in
                // from the right.
                buttParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                buttParams.addRule(RelativeLayout.CENTER_VERTICAL);
                buttParams.rightMargin = 10;

                Button button = new Button(this.context);
                button.setText(" 点击下载 ");
                button.setTextSize(15);
                button.setTextColor(Color.WHITE);
                // Same two colors as gd2 with the gradient turned the other way; gd is the resting
                // background and both are handed to ButtonTouchListener.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xffff9900,0xffff6600});
                gd.setStroke(1, Color.GRAY);
                gd.setCornerRadius(5);
                GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffff9900,0xffff6600});
                gd2.setStroke(1, Color.GRAY);
                gd2.setCornerRadius(5);
                button.setBackgroundDrawable(gd);
                button.setVisibility(View.GONE);
                button.setOnTouchListener(new ButtonTouchListener(gd, gd2));
                this.downloadButton = button;
                this.downloadLayer.addView(this.downloadButton, buttParams);
                // A click on the layer, outside the button, goes to AdCloseListener.
                this.downloadLayer.setOnClickListener(new AdCloseListener(this));
                addView(this.downloadLayer);
            }

        } catch (Exception e) {
            Utils.logError(this, e.getMessage());
        }

    }

    /**
     * Gives other package code access to the private placeholder builder.
     */
    protected static Drawable getPlaceholder(int w, int h) {
        return makePlaceholder(w, h);
    }


    /**
     * 造个空的进度条
     *
     * @param context XML 中设置的 Context
     */
    private ProgressBar createProgressBar(Context context) {
        Utils.logVerbose(this, "初始化进度条...");
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        this.progressBar.setVisibility(View.GONE);
        // The cast requires the platform's horizontal progress drawable to be a LayerDrawable.
        LayerDrawable ld = (LayerDrawable) this.progressBar.getProgressDrawable();
        Drawable progressDrawable[] = new Drawable[ld.getNumberOfLayers()];

        // Keeps the background and secondary-progress layers and swaps only the progress layer for
        // a clipped gradient; a layer with any other id stays null in the new array.
        for (int i = 0; i < ld.getNumberOfLayers(); i++) {
            switch (ld.getId(i)) {
                case android.R.id.background:
                    progressDrawable[i] = ld.getDrawable(i);
                    break;
                case android.R.id.secondaryProgress:
                    progressDrawable[i] = ld.getDrawable(i);
                    break;
                case android.R.id.progress:
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                            Color.argb(255, 197, 250, 249), Color.WHITE});
                    gd.setGradientCenter(0, .5f);
                    // 60 times the square root of 5 is about 134.2, but the type set next is
                    // linear, where the radius does not apply.
                    gd.setGradientRadius((float) (60 * Math.sqrt(5)));
                    gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    gd.setCornerRadii(new float[]{5, 5, 5, 5, 5, 5, 5, 5});
                    final Drawable baseDrawable = ld.getDrawable(i);
                    // Clipped horizontally from the left, so a level from 0 to 10000 shows that
                    // share of the gradient.
                    ClipDrawable clipDrawable = new ClipDrawable(gd, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    // Copies the old layer's level so the bar does not jump when the drawable is
                    // replaced.
                    clipDrawable.setLevel(baseDrawable.getLevel());
                    progressDrawable[i] = clipDrawable;
                    break;
                default:
                    break;
            }
        }
        final LayerDrawable layerDrawable = new LayerDrawable(progressDrawable);
        this.progressBar.setProgressDrawable(layerDrawable);
        this.progressBar.setProgress(0);
        Utils.logVerbose(this, "初始化进度条成功");
        return this.progressBar;
    }

    /**
     * Returns the view it was given so callers can chain the call.
     */
    protected static AdContainerView setCurrentAd(UMOBAdView emdView, AdContainerView view) {
        emdView.currentAd = view;
        return view;
    }

    /**
     * 开始刷新广告
     *
     * @param emdView UMOBAdView 实例
     */
    protected static void startRefresh(UMOBAdView emdView) {
        if (emdView != null) {
            emdView.scheduleRefresh(true);
        }
    }

    /**
     * 传递变换尺寸的处理内容
     *
     * @param emdView UMOBAdView 实例
     * @param newWidth 新的宽度
     * @param newHeight 新的高度
     */
    protected static void postResize(UMOBAdView emdView, int newWidth, int newHeight) {
        // Posted so the resize runs on the mainHandler thread, whatever thread calls this.
        mainHandler.post(new AdLayoutTask(emdView, newWidth, newHeight));
    }

    /**
     * 展现动画效果
     *
     * @param emdView UMOBAdView 实例
     * @param view AdContainerView  Container
     * @param animType int 动画类型
     */
    protected static void playAnimation(UMOBAdView emdView, AdContainerView view, int animType) {
        // While animations are blocked nothing runs, so AnimationEndListener never fires for this
        // change.
        if (!emdView.animationBlocked) {
            Animation a = AnimationFactory.createAnimation(animType, emdView);
            a.setAnimationListener(new AnimationEndListener(emdView, emdView, view, animType));
            if (!emdView.isAnimationEnabled()) {
                a.setDuration(0);
            }
            // Types 5 and 7 make the new container visible and animate only it; every other type
            // animates the whole ad view.
            if(animType == 5 || animType == 7){
                view.setVisibility(View.VISIBLE);
                view.startAnimation(a);
            }else{
                emdView.startAnimation(a);
            }

        }
    }

    private void applyTextColor(String textColor) {
        this.style.setTextColor(textColor);
    }

    protected static boolean setReady(UMOBAdView adView, boolean ready) {
        adView.ready = ready;
        return adView.ready;
    }

    /**
     * Draws a w by h bitmap: a top-to-bottom gradient over the top 43.75 percent and a solid fill
     * below, shown at alpha 150 of 255. For h = 8 the band is (int)(8 * 0.4375) = 3 pixels; for
     * the 1 by 1 download layer it is 0, so the single pixel is solid. Any exception, such as a
     * zero size passed to Bitmap.createBitmap, yields null.
     */
    private static Drawable makePlaceholder(int w, int h) {
        Drawable dr = null;
        try {
            Rect rect = new Rect(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#bbbbbbbb"));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect, paint);
            int[] colors = new int[]{Color.parseColor("#66666666"),
                    Color.parseColor("#bbbbbbbb")};

            GradientDrawable gradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors);

            int gradientBottom = (int) (rect.height() * 0.4375);// 这里我选择3.5/8作为分割线
            gradient.setBounds(rect.left, rect.top, rect.right, rect.top
                    + gradientBottom);
            gradient.draw(canvas);

            canvas.drawRect(new Rect(rect.left, rect.top + gradientBottom,
                    rect.right, rect.bottom), paint);
            dr = new BitmapDrawable(bitmap);
            dr.setAlpha(150);
        } catch (Exception e) {
            Utils.logThrowable(e);
            dr = null;
        }

        return dr;

    }

    /**
     * Does nothing unless a listener is set; the reload runs later as an AdLoadRunnable on
     * mainHandler.
     */
    protected static void requestRefresh(UMOBAdView adView) {
        if (adView != null && adView.adListener != null) {
            if (mainHandler != null) {
                mainHandler.post (new AdLoadRunnable(adView, (byte) 0));
            }
        }
    }

    /**
     * The new view is shown and made current before the old one is removed, so currentAd never
     * points at a detached view. The old view's resources are cleared, and the 233 ms fade-in runs
     * only while the view is attached to a window.
     */
    protected static void fadeInContent(UMOBAdView emdView, AdContainerView view) {
        Utils.logDebug(UMOBAdView.class.getSimpleName(), "开始渐变动画");
        AdContainerView oldView = emdView.currentAd;

        view.setVisibility(View.VISIBLE);
        setCurrentAd(emdView, view);

        if (oldView != null) {
            emdView.removeView(oldView);
            oldView.clearResources();
        }

        if (emdView.attached) {
            AlphaAnimation a = new AlphaAnimation(0, 1);
            a.setDuration(233);
            a.startNow();
            a.setFillAfter(true);
            a.setInterpolator(new AccelerateInterpolator());
            emdView.startAnimation(a);
        }
    }

    /**
     * 安排好广告刷新的任务
     *
     * @param shouldRefresh 表明是否启用广告刷新
     */
    private void scheduleRefresh(boolean shouldRefresh) {
        // Posts, keeps or cancels the refresh task from the configured interval and the current
        // visibility and focus. Does nothing when loader is null.
        if (loader != null) {
            // Same monitor as setAdListener and the child loop in setVisibility.
            synchronized (this) {
                boolean shouldCancelRefresh = false;
                int refreshInterval = 0;
                Utils.logDebug(this, "广告刷新时间: "
                        + AdConfig.getInstance().getRequestInterval() + "s");
                // On pause the time shown so far is added to shownDuration; on resume the clock
                // restarts. Started at 10000 ms and paused at 16000 ms adds 6000 ms.
                if (!shouldRefresh) {
                    shownDuration += SystemClock.uptimeMillis() - showStartTime;
                    Utils.logVerbose(this, "广告展示时间： " + shownDuration + " ms");
                } else {
                    showStartTime = SystemClock.uptimeMillis();
                    Utils.logVerbose(this, "广告开始刷新时间: " + showStartTime);
                }
                boolean enableService = false;
                refreshInterval = AdConfig.getInstance().getRequestInterval();
                // A positive interval always enables refreshing; an interval of 0 enables it only
                // while refreshable is set.
                if (refreshInterval > 0 || (refreshInterval == 0 && refreshable)) {
                    enableService = true;
                    Utils.logVerbose(this, "Set refreshable flag to TRUE");
                } else {
                    Utils.logVerbose(this, "Set refreshable flag to FALSE");
                }

                if (shouldRefresh && enableService && getVisibility() == View.VISIBLE
                        && windowVisibility == View.VISIBLE && windowFocused) {
                    // Dropping the old task first keeps at most one pending refresh per view.
                    cancelRefresh();
                    refreshTask = new AdRefreshThread(this, (byte) 0);
                    long delay;

                    // Interval 0 uses a 20000 ms period minus the time already shown, with 2000 ms
                    // as the floor. Shown 6000 ms gives 14000 ms; shown 19000 ms gives 1000 ms,
                    // raised to 2000 ms.
                    if (refreshInterval == 0) {
                        delay = 20000 - shownDuration;
                        if (delay <= 2000) {
                            delay = 2000;
                        }

                        mainHandler.postDelayed(refreshTask, delay);
                        Utils.logDebug(this, "广告再次刷新时间间隔" + delay);
                    } else {
                        // The interval is in seconds: 30 s with 6000 ms already shown gives 24000
                        // ms; the same 2000 ms floor applies.
                        delay = refreshInterval * 1000 - shownDuration;
                        if (delay <= 2000) {
                            delay = 2000;
                        }
                        Utils.logDebug(this, "广告再次刷新时间间隔" + delay);
                        mainHandler.postDelayed(refreshTask, delay);
                    }
                } else if (shouldRefresh && AdConfig.getInstance().getRequestInterval() != 0) {

                } else {
                    // Every call with shouldRefresh false reaches here, so a pause always cancels
                    // the pending task.
                    shouldCancelRefresh = true;
                }
                if (shouldCancelRefresh) {
                    cancelRefresh();
                }
            }
        }
    }

    /**
     * 配置广告触摸阻塞状态
     *
     * @param adView UMOBAdView 实例
     * @param isBlocked 是否阻塞
     * @return 阻塞状态
     */
    protected static boolean setTouchBlocked(UMOBAdView adView, boolean isBlocked) {
        adView.touchBlocked = isBlocked;
        return isBlocked;
    }

    /**
     * 重置广告已展示时间
     *
     * @param adView UMOBAdView 实例
     * @return long 广告已展示时间
     */
    protected static long resetShownTime(UMOBAdView adView) {
        adView.shownDuration = 0;
        return 0;
    }

    /**
     * 获取加载广告的 AdController
     *
     * @param adView UMOBAdView 实例
     * @return AdController
     */
    protected static AdController getLoader(UMOBAdView adView) {
        return adView.loader;
    }

    /**
     * Returns if the specified emdView instance is in READY status.
     *
     * @param emdView UMOBAdView 实例
     * @return boolean
     */
    protected static boolean isReady(UMOBAdView emdView) {
        return emdView.ready;
    }

    /**
     * 广告重新请求次数
     *
     * @param emdView UMOBAdView 实例
     * @return int 请求次数
     */
    protected static int getRetryCount(UMOBAdView emdView) {
        return emdView.retryCount;
    }

    /**
     * Increase the retry count.
     *
     * @param emdView UMOBAdView 实例
     * @return int
     */
    protected static int incrementRetryCount(UMOBAdView emdView) {
        // Returns the count before the increment: from 0 it returns 0 and leaves the field at 1.
        return emdView.retryCount++;
    }

    /**
     * 重新设置广告的次数
     *
     * @param emdView UMOBAdView 实例
     * @return int number of reset
     */
    protected static int resetRetryCount(UMOBAdView emdView) {
        emdView.retryCount = 0;
        return emdView.retryCount;
    }

    protected static int getWindowVisibility(UMOBAdView emdView){
        return emdView.windowVisibility;
    }

    /**
     * 获取 UMOBSDK 当前版本
     *
     * @return String SDK 当前版本
     */
    public static String getVersion() {
        return "1.0.2";
    }

    protected static boolean isWindowFocused(UMOBAdView adView){
        return adView.windowFocused;
    }

    /**
     * Marks the task stopped as well as removing it from the queue.
     */
    private void cancelRefresh() {
        if (mainHandler != null && refreshTask != null) {
            refreshTask.stopped = true;
            mainHandler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    protected static boolean clearLoading(UMOBAdView emdView){
        // The assignment's value is returned, so this always returns false.
        return emdView.requesting = false;
    }

    /**
     * Relies on adInfo having been set by showAdData, since the click report reads its plan and
     * material ids.
     */
    private void handleClick() {
        if (!this.requesting) {
            this.requesting = true;
        }
        if (!this.downloading) {
            if (this != null && this.adListener != null && mainHandler != null) {
                mainHandler.post(new ClickRunnable(this));
            }
            AdRequestManager adRequest = new AdRequestManager(this.loader);
            adRequest.sendClickReport(this.context, this.adInfo.getPlanId(), this.adInfo.getMatId(), 0);
            this.loader.runClickActions(this.adInfo);
        }
    }

    protected static boolean setRefreshable (UMOBAdView adView) {
        // Always sets the flag and returns true.
        return adView.refreshable = true;
    }

    /**
     * Only the first resolvable action is checked, since the loop breaks after it. showDownload
     * becomes true only when that action is a download that needs install confirmation with
     * confirm type 0 and DownloadTask.getInstallIntent returns null for its URL and file name.
     */
    private void checkDownloadState() {
        for (AdAction action : this.adInfo.getActions()) {
            if (!action.isResolvable()) {
                continue;
            }
            if (action.getType() != null && action.getType().equals(ActionType.DOWNLOAD.getValue()) && action.isInstallConfirm() && action.getConfirmType() == 0
                    && DownloadTask.getInstallIntent(this.context, action.getUrl(), action.getDownloadFileName()) == null) {
                this.showDownload = true;
                return;
            }
            break;
        }
        this.showDownload = false;
    }

    //publish method ----------------------------------------------------------

    /**
     * 设置透明度
     *
     * @param transparency 透明度
     */
    public final void setTransparency(int transparency) {
        this.style.setTransparency(transparency);
    }

    /**
     * Null data is logged and ignored, and the current ad stays. refreshable is saved and then
     * cleared, so onMeasure skips forceRefresh while the new container is pending; the saved value
     * goes to AdShowTask.
     */
    protected final void showAdData(AdResponse adData) {
        Utils.logDebug(this, "开始创建广告容器");
        if (adData == null) {
            Utils.logError(this, "广告信息为空，创建容器");
            return;
        }
        this.adInfo = adData;

        boolean currentFlag = this.refreshable;
        this.refreshable = false;
        this.showDownload = false;
        int visibility = getVisibility();
        // May return null, which triggers the reload branch below.
        AdContainerView ad = AdContainerView.create(this.context, adData);

        if (ad != null) {

            // Posted before AdShowTask on the same handler, so the view-add work runs first.
            mainHandler.post(ad.getViewAddTask());
            ad.setVisibility(visibility);

            // -2 is WRAP_CONTENT and the gravity 17 below is Gravity.CENTER.
            android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                    -2, -2);
            ad.setGravity(17);
            ad.setLayoutParams(lp);

            mainHandler.post(new AdShowTask(this, ad, visibility, currentFlag));

        } else {
            // An empty container starts a reload through the listener, clears the controller's
            // requesting state and asks it to schedule the next refresh.
            Utils.logError(this, "获取到广告内容为空，重新获取广告");
            requestRefresh(this);
            this.loader.resetRequesting();
            this.loader.scheduleRefresh();
        }

    }


    public final void setAdListener(AdLoader adListener) {
        // Uses the same monitor as scheduleRefresh.
        synchronized (this) {
            this.adListener = adListener;
        }
    }

    protected final void setAnimationBlocked(boolean isBlocked) {
        // Blocking also marks any pending refresh task stopped; unblocking clears that mark.
        if (this.refreshTask != null) {
            this.refreshTask.stopped = isBlocked;
        }
        this.animationBlocked = isBlocked;
    }

    protected final boolean isRefreshable() {
        return this.refreshable;
    }

    protected final Button getDownloadButton() {
        return this.downloadButton;
    }

    public final AdLoader getAdListener() {
        return this.adListener;
    }

    protected final boolean isAnimationEnabled() {
        return this.animationEnabled;
    }

    /**
     * Hit-tests raw screen coordinates against the current ad's screen rectangle of getAdWidth by
     * getAdHeight. With the ad at (0,100) and 320 by 50, the rectangle is (0,100)-(320,150), so a
     * touch at y = 160 misses.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // 判断点击的位置是否是在当前显示的广告中
        boolean flag = true;
        // 广告阻塞标识
        boolean touchBlock = this.touchBlocked;
        if (touchBlock) {
            return touchBlock;
        }
        // 获取x，y坐标
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        int p[] = new int[2];
        this.currentAd.getLocationOnScreen(p);

        int p2 = p[0];
        int p3 = p[1];

        Rect bannerRect = new Rect(p2, p3,
                p2 + this.currentAd.getAdWidth(),
                p3 + this.currentAd.getAdHeight());

        Utils.logVerbose(this, "广告Banner位置:" + bannerRect.toString());
        Utils.logVerbose(this, "点击的位置" + x + ", " + y);

        if (!bannerRect.contains(x, y)) {
            Utils.logVerbose(this, "点击位置不在广告banner中");
            flag = false;
        }
        switch (ev.getAction()) {
            // Touch down shows the download layer whether or not it hit the banner.
            case MotionEvent.ACTION_DOWN:
                this.downloadLayer.bringToFront();
                this.downloadLayer.setVisibility(View.VISIBLE);
                break;
            // A release inside the banner sends the click, passes view-local coordinates to the
            // web view, and then decides from checkDownloadState whether to show the download
            // button.
            case MotionEvent.ACTION_UP:
                if (flag) {
                    handleClick();
                    if (this.currentAd.getWebView() != null) {
                        int pointX = (int) ev.getX();
                        int pointY = (int) ev.getY();
                        this.currentAd.getWebView().onClick(pointX, pointY);
                    }
                    checkDownloadState();
                    if (this.showDownload) {
                        if (!this.downloading) {
                            // The AdContainer thread starts only while no download is already
                            // marked in progress.
                            new Thread(new AdContainer(this)).start();
                        }
                        this.loader.setAdShown(true);
                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xffff9900,0xffff6600});
                        gd.setStroke(1, Color.GRAY);
                        gd.setCornerRadius(6);
                        this.downloadButton.setBackgroundDrawable(gd);
                        this.downloadButton.setTextColor(Color.parseColor("#ff000000"));
                        this.downloadLayer.setVisibility(View.VISIBLE);
                        this.downloadButton.setVisibility(View.VISIBLE);
                        this.downloading = true;
                    } else {
                        this.downloading = false;
                        this.downloadLayer.setVisibility(View.GONE);
                        this.downloadButton.setVisibility(View.GONE);
                    }
                }else{
                    // A release outside the banner hides the layer and button and clears the
                    // downloading mark.
                    this.downloading = false;
                    this.downloadLayer.setVisibility(View.GONE);
                    this.downloadButton.setVisibility(View.GONE);
                }
                break;
        }
        // After this bookkeeping the event still goes through normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        // Trackball down presses the view; up sends a click only while the view has focus, and the
        // result comes from the view's own onTrackballEvent.
        if (Log.isLoggable("UMOBSDK", Log.DEBUG)) {
            Log.d("UMOBSDK", "dispatchTrackballEvent");
        }
        int action = event.getAction();
        if (MotionEvent.ACTION_DOWN == action) {
            setPressed(true);
        } else if (MotionEvent.ACTION_UP == action) {
            if (hasFocus()) {
                handleClick();
            }
            setPressed(false);
        }
        return super.onTrackballEvent(event);
    }

    /**
     * Restarting the clock and clearing shownDuration makes the next refresh delay count from the
     * new ad. Listener exceptions are logged and not passed on.
     */
    protected final void notifyRefreshed() {
        this.showStartTime = SystemClock.uptimeMillis();
        this.shownDuration = 0;

        if (this.adListener != null) {
            try {
                this.adListener.onAdLoaded();
            } catch (Exception e) {
                Log.e("UMOBSDK", "在广告刷新回调时出现未知错误");
                e.printStackTrace();
            }

        }
    }

    protected final void notifyUserConfirm() {
        if (this.currentAd.getWebView() != null) {
            Utils.logVerbose(this, "Notify JS for user confirm.");
            this.currentAd.getWebView().onUserConfirm();
        }
    }

    protected final AdVisibilityTask newBridge() {
        return new AdVisibilityTask(this);
    }

    public final ArrayList getAdList() {
        return this.style.getAdList();
    }

    /**
     * Walks up the parents: any ancestor that is not VISIBLE gives false. Reaching a parent that
     * is not a View, or running out of parents, gives true.
     */
    protected final boolean isVisibleInHierarchy() {
        ViewParent vp = this.getParent();
        while (vp != null) {
            if (!(vp instanceof View)) {
                return true;
            }
            View vparent = (View) vp;
            if (vparent.getVisibility() != View.VISIBLE) {
                return false;
            }
            vp = vparent.getParent();
        }
        return true;
    }

    /**
     * 重写 onAttachedToWindow,安排广告刷新.
     */
    @Override
    protected void onAttachedToWindow() {
        Utils.logDebug(this, "onAttachedToWindow: AdView is attached to window");
        // attached is set before scheduling, and fadeInContent reads it to decide whether to
        // animate.
        this.attached = true;
        scheduleRefresh(true);
        super.onAttachedToWindow();
    }

    /**
     * 重写 onDetachedFromWindow
     */
    @Override
    protected void onDetachedFromWindow() {
        // Only runs once a loader exists: marks the view detached, makes it refreshable for the
        // next attach, resets the controller's average time, pauses the refresh clock and clears
        // the current ad's resources.
        if (this.loader != null) {
            this.attached = false;
            this.refreshable = true;

            this.loader.resetAvgTime();
            scheduleRefresh(false);

            if (this.currentAd != null) {
                this.currentAd.clearResources();
            }
            AdRequestManager.reset();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts all touches unless blocked, so they reach this view's onTouchEvent instead of
        // its children.
        return !this.touchBlocked;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Log.isLoggable("UMOBSDK", Log.DEBUG)) {
            Log.d("UMOBSDK", "onKeyDown:" + keyCode + "|" + event);
        }
        // Enter and D-pad center press the view; the matching key up sends the click.
        if (KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            setPressed(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (Log.isLoggable("UMOBSDK", Log.DEBUG)) {
            Log.d("UMOBSDK", "onKeyUp:" + keyCode + "|" + event);
        }
        if (KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            handleClick();
        }
        // Every key up releases the pressed state, which hides the download layer.
        setPressed(false);
        return super.onKeyUp(keyCode, event);
    }

    /**
     * An EXACTLY spec takes its size; otherwise the current ad's size is used, and 0 when there is
     * no ad. Under AT_MOST, an ad larger than the limit gives 0: a 320-pixel ad in a 300-pixel
     * AT_MOST spec measures 0 wide.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.loader != null) {
                /*
                 * If MeasureSpec.mode is EXACTLY, then we are confined to the
                 * size given to us. Otherwise, we request our preferred size.
                 */
            int cWidth = 0;
            int cHeight = 0;
            boolean shouldRefresh = false;

            int wSpec = MeasureSpec.getSize(widthMeasureSpec);
            int wMode = MeasureSpec.getMode(widthMeasureSpec);
            int hSpec = MeasureSpec.getSize(heightMeasureSpec);
            int hMode = MeasureSpec.getMode(heightMeasureSpec);

            if (wMode == MeasureSpec.EXACTLY) {
                cWidth = wSpec;
            } else if (this.currentAd != null) {
                cWidth = this.currentAd.getAdWidth();
                if (wMode == MeasureSpec.AT_MOST && wSpec < cWidth) {
                    Log.e("UMOBSDK", "广告内容放不下，广告宽度："
                            + cWidth + "像素，位置宽度：" + wSpec);
                    cWidth = 0;
                }
            }

            if (hMode == MeasureSpec.EXACTLY) {
                cHeight = hSpec;
            } else if (this.currentAd != null) {
                cHeight = this.currentAd.getAdHeight();
                if (hMode == MeasureSpec.AT_MOST && hSpec < cHeight) {
                    Log.e("UMOBSDK", "广告内容放不下,广告高度:"
                            + cHeight + "像素，位置高度：" + hSpec);
                    cHeight = 0;
                }
            }

            setMeasuredDimension(cWidth, cHeight);
            // Every measure pass forces a refresh while the view is refreshable and its window is
            // visible and focused.
            shouldRefresh = this.refreshable
                    && this.windowVisibility == View.VISIBLE
                    && this.windowFocused;
            if (shouldRefresh && this.loader != null) {
                this.loader.forceRefresh();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Utils.logDebug(this, "onWindowFocusChanged: " + hasWindowFocus);
        // The flag is updated before scheduling, since scheduleRefresh checks windowFocused.
        this.windowFocused = hasWindowFocus;
        scheduleRefresh(hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        Utils.logVerbose(this, "onWindowVisibilityChanged (Visibility: " + visibility + ")");
        this.windowVisibility = visibility;
        scheduleRefresh(visibility == View.VISIBLE);
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The download layer changes only when the pressed state actually changes.
        if (isPressed() != pressed) {
            if (pressed) {
                this.downloadLayer.bringToFront();
                this.downloadLayer.setVisibility(View.VISIBLE);
            } else {
                this.downloadLayer.setVisibility(View.GONE);
            }
        }
        super.setPressed(pressed);
    }

    /**
     * 外部设置控件可见性
     */
    @Override
    public void setVisibility(int visibility) {
        Utils.logVerbose(this, "外部改变控件可见性" + visibility);

        // Children are updated only on a real change, but scheduleRefresh runs on every call.
        if (super.getVisibility() != visibility) {

            synchronized (this) {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    getChildAt(i).setVisibility(visibility);
                }
                super.setVisibility(visibility);
                invalidate();
            }
        }
        if (Log.isLoggable("UMOBSDK", Log.DEBUG)) {
            Log.d("UMOBSDK", "setVisibility:" + visibility);
        }
        scheduleRefresh(visibility == View.VISIBLE);
    }


    /** Tells the listener the ad was closed. */
    final void closeAd() {
        // Does nothing when no listener is set.
        if (this.adListener != null) {
            this.adListener.onAdClosed();
        }
    }
}
