/*
 * Gets together everything the items of an ad response need before the ad is shown. load stores
 * the response, and prepareResources reads cached images or queues downloads for banner and
 * text-icon items and starts loading a web view for web items; load then starts the queued
 * downloads. onDownloadComplete and onWebViewReady each clear their pending piece, and, like load,
 * call applyResources once isAllLoaded finds no downloads left and no web view pending.
 * applyResources copies image bytes, styling and the web view onto the items and passes the
 * response to AdController.showAd. Failures are reported through AdController.onAdFailed.
 */
package cn.obtevel.android.ad;

import android.content.Context;

import cn.obtevel.android.ad.log.DownloadTask;
import cn.obtevel.android.ad.log.MediaView;
import cn.obtevel.android.ad.log.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 资源下载和加载的管理对象
 */
public final class ResourceLoader implements DownloadCallback {
	
    /**
     * Taken from the response in load; used for the database, permissions and download tasks.
     */
    private Context context = null;

    private ImageCache imageCache = null;
    /**
     * Download tasks still outstanding; empty means no image downloads remain. It is also the lock
     * object held while tasks are added, started and removed.
     */
    private HashSet downloadTasks = null;

    private Hashtable imageBytes = null;  // 用于显示在广告视图上的图片,key:建立索引时的name,value:图片字节
    private Hashtable imageInfo = null;   // 两个元素的String数组(一个是下载地址,一个是文件名)

    private AdResponse adResponse = null;
    private AdController adController = null;

    /**
     * Web view handed in by onWebViewReady. applyResources gives it to the first web item and then
     * sets it to null.
     */
    private AdWebView webView = null;
    /**
     * True from the moment a web view load starts until onWebViewReady; while it is true,
     * isAllLoaded reports false.
     */
    private boolean webViewPending = false;

    public ResourceLoader() {
        super();

        this.imageCache = new ImageCache();
        this.downloadTasks = new HashSet();

        this.imageBytes = new Hashtable();  // 用于显示在广告视图上的图片
        this.imageInfo = new Hashtable();

        this.webView = null;
        this.webViewPending = false;

    }

    /**
     * Runs through the items once. It fills imageInfo, fills imageBytes from the database cache,
     * and queues one download for each image that is not cached; tasks are queued here but started
     * by load. It returns false on the first item whose request cannot be built, when no free web
     * view is available, or on any exception, and load then reports the ad as failed. Image items
     * with a null name or url are skipped, and text items need nothing.
     */
    private boolean prepareResources(ArrayList items) {
        Iterator iterator = null;
        AdItem sequenceItem = null;
        AdDatabase adDatabase = null;
        DownloadTask task = null;
        String name = null;  // 资源的名字
        ResourceType rt = null;
        String resourceType = null;
        String uri = null;
        String dbKey = null;
        String realName = null;
        try {
            // 如果下载中的任务不为空,那么要先清空
            if (!this.downloadTasks.isEmpty()) {
                // Tasks left from an earlier load are dropped, so only this response's downloads
                // are counted.
                this.downloadTasks.clear();
            }
            synchronized (this.downloadTasks) {
                iterator = items.iterator();
                adDatabase = AdDatabase.getInstance(this.context);
                while (iterator.hasNext()) {
                    sequenceItem = (AdItem) iterator.next();
                    resourceType = sequenceItem.getResourceType();
                    name = sequenceItem.getName();
                    uri = sequenceItem.getUrl();
                    rt = ResourceType.fromName(resourceType);
                    switch (rt) {
                        case TYPE_TEXTICON:
                        case TYPE_BANNER:  // 检查缓存中是否已经存在这个图片的uri,没有则添加下载任务
                            if (name != null && uri != null) {
                                // For a url ending in "/res/banner.gif", realName is "banner.gif".
                                // With no slash, lastIndexOf returns -1 and the whole url is kept.
                                realName = uri.substring(uri.lastIndexOf("/") + 1);
                                // Keyed by item name. applyResources later reads index 1 of this
                                // entry to decide whether a banner is animated.
                                this.imageInfo.put(name, new String[]{uri, realName});
                                Utils.logVerbose(this, "Image name = " + realName);
                                // The MD5 of the url is the cache key. onDownloadComplete saves
                                // under the MD5 of imageInfo's index 0, which is this same url.
                                dbKey = Utils.md5(uri);
                                Utils.logVerbose(this, "dbKey(uri)" + dbKey);
                                // A true result from the cache skips the download for this item.
                                if (ImageCache.loadFromCache(adDatabase, name, dbKey, this.imageBytes)) {
                                    Utils.logVerbose(this, "从缓存库读取图片 " + uri);
                                    // Cached image found, reuse it directly.
                                    continue;
                                }
                                Utils.logVerbose(this, "即将下载资源:" + uri);
                                AdManager.getInstance().ensurePermissions(this.context);
                                task = MediaView.createRequest(uri, this);
                                // A null request stops the whole preparation; tasks queued before
                                // it stay in downloadTasks without being started.
                                if (task.getRequest() != null) {
                                    task.setContext(this.context);
                                    this.downloadTasks.add(task);
                                } else {
                                    return false;  // 添加失败,直接停止任务
                                }
                            }
                            break;
                        case TYPE_WEB:  // 下载html资源
                            // presentResult starts loading the url into a free web view from the
                            // controller, and webViewPending holds isAllLoaded at false until
                            // onWebViewReady clears it.
                            AdWebView webView = this.adController.getFreeWebView();
                            if (webView != null) {
                                (new WebViewLoader(this, this.context)).presentResult(webView, uri);
                                this.webViewPending = true;
                            } else {
                                Utils.logError(this, "There is no available webview.");
                                return false;
                            }
                            break;
                        case TYPE_TEXT:
                        default:
                            break;
                    }
                }
            }
        } catch (Exception ex) {
            Utils.logThrowable(ex);
            return false;
        }
        return true;
    }

    /**
     * True only when no download task remains and no web view is pending; otherwise it logs how
     * many tasks remain. It is called after load starts the tasks and after each completion
     * callback.
     */
    private synchronized boolean isAllLoaded() {
        if (this.downloadTasks.isEmpty() && !this.webViewPending) {
            Utils.logVerbose(this, "全部资源下载完成!");
            return true;
        } else {
            Utils.logVerbose(this, "还剩" + this.downloadTasks.size() + "个连接未完成 "
            );
            return false;
        }
    }

    // update UI.
    private void applyResources() {
        // Copies the loaded resources onto each item by type, and after the loop passes the whole
        // response to showAd. A banner gets its bytes and an animated flag of 1 when the stored
        // file name ends in ".gif": "banner.gif" gives 1 and "banner.png" gives 0. Styling for
        // text and text-icon items comes first from AdConfig, then from the controller's listener,
        // then from the item's own values.
        ArrayList sequenceItems = this.adResponse.getSequence().getItems();
        Iterator iterator = sequenceItems.iterator();
        AdItem sequenceItem = null;
        String resourceType = null;
        ResourceType rt = null;
        String name = null;
        while (iterator.hasNext()) {
            sequenceItem = (AdItem) iterator.next();
            name = sequenceItem.getName();
            resourceType = sequenceItem.getResourceType();
            rt = ResourceType.fromName(resourceType);
            switch (rt) {
                case TYPE_BANNER:
                    Utils.logVerbose(this, "完成banner广告配置:" + name);
                    sequenceItem.setImageData((byte[]) this.imageBytes.get(name));
                    // Expects an imageInfo entry for this name, which prepareResources makes for
                    // every banner that has both a name and a url.
                    sequenceItem.setAnimated(((String[]) this.imageInfo.get(name))[1].endsWith(".gif") ? 1 : 0);
                    break;
                case TYPE_TEXTICON:
                    //设置广告样式
                    int size = -1;
                    String backgroundColor = null;
                    String fontColor = null;
                    // Background colour comes from AdConfig when its platform-key flag is set,
                    // otherwise from the listener when its flag is set, otherwise from the item.
                    // The text colour and size below use the same order.
                    if (AdConfig.getInstance().isPlatformKeySet()) {
                        backgroundColor = AdConfig.getInstance().getPlatformKey();
                    } else if (this.adController.getListener().isPlatformKeySet()) {
                        backgroundColor = this.adController.getListener().getPlatformKey();
                    }
                    if (backgroundColor == null) {
                        backgroundColor = sequenceItem.getBackgroundColor();
                    }
                    if (AdConfig.getInstance().isAdSecretSet()) {
                        fontColor = AdConfig.getInstance().getAdSecret();
                    } else if (this.adController.getListener().isAdSecretSet()) {
                        fontColor = this.adController.getListener().getAdSecret();
                    }
                    if (fontColor == null) {
                        fontColor = sequenceItem.getTextColor();
                    }
                    // size stays -1 unless AdConfig or the listener supplies a value, and -1 falls
                    // back to the item's own size.
                    if (AdConfig.getInstance().isAdRequestLimitSet()) {
                        size = AdConfig.getInstance().getAdRequestLimit();
                    } else if (this.adController.getListener().isAdRequestLimitSet()) {
                        size = this.adController.getListener().getAdRequestLimit();
                    }
                    if (size == -1) {
                        size = sequenceItem.getSize();
                    }
                    sequenceItem.setSize(size);
                    sequenceItem.setBackgroundColor(backgroundColor);
                    sequenceItem.setTextColor(fontColor);
                    // Icon bytes are looked up by item name, and animated is always set to 0 for
                    // icons.
                    sequenceItem.setImageData((byte[]) this.imageBytes.get(name));
                    sequenceItem.setAnimated(0);
                    break;
                case TYPE_TEXT:
                    // 设置广告样式
                    size = -1;
                    backgroundColor = null;
                    fontColor = null;
                    // Unlike the text-icon branch, the listener's values are read without checking
                    // its flags. A null colour still falls back to the item's colour, and a size
                    // of -1 to the item's size.
                    if (AdConfig.getInstance().isPlatformKeySet()) {
                        backgroundColor = AdConfig.getInstance().getPlatformKey();
                    } else {
                        backgroundColor = this.adController.getListener().getPlatformKey();
                    }
                    if (backgroundColor == null) {
                        backgroundColor = sequenceItem.getBackgroundColor();
                    }
                    if (AdConfig.getInstance().isAdSecretSet()) {
                        fontColor = AdConfig.getInstance().getAdSecret();
                    } else {
                        fontColor = this.adController.getListener().getAdSecret();
                    }
                    if (fontColor == null) {
                        fontColor = sequenceItem.getTextColor();
                    }
                    if (AdConfig.getInstance().isAdRequestLimitSet()) {
                        size = AdConfig.getInstance().getAdRequestLimit();
                    } else {
                        size = this.adController.getListener().getAdRequestLimit();
                    }
                    if (size == -1) {
                        size = sequenceItem.getSize();
                    }
                    sequenceItem.setSize(size);
                    sequenceItem.setBackgroundColor(backgroundColor);
                    sequenceItem.setTextColor(fontColor);
                    break;
                case TYPE_WEB:
                    Utils.logVerbose(this, "完成webwiew的配置:" + name);
                    // After the first web item takes the stored view the field is cleared, so a
                    // later web item in the same response finds null and triggers onAdFailed.
                    if (this.webView != null) {
                        Utils.logVerbose(this, "WebView[" + sequenceItem.getName() + "]加载完成，传给viewDescription");
                        sequenceItem.setWebView(webView);
                        webView = null;
                    } else {
                        adController.onAdFailed();
                    }
                    break;
                default:
                    break;
            }
        }
        adController.showAd(adResponse);

    }


    /**
     * Passes a web view loading failure straight to the controller; webViewPending is left
     * unchanged.
     */
    public final void onWebViewFailed() {
        adController.onAdFailed();
    }

    /**
     * 开始下载资源
     */
    public final void load(AdController adController, AdResponse adResponse) {
        // A null response is ignored. The context, response and controller are stored first
        // because prepareResources and the callbacks read them. An empty item list or a failed
        // preparation calls onAdFailed when a controller is given. Otherwise the queued tasks are
        // started, and resources are applied at once if nothing is left pending, for example when
        // every image came from the cache and there is no web item.
        if (adResponse != null) {
            context = adResponse.getContext();
            this.adResponse = adResponse;
            this.adController = adController;
            ArrayList resos = adResponse.getSequence().getItems();
            if (resos.isEmpty()) {
                if (adController != null) {
                    Utils.logError(this, "资源描述或界面绘制描述为空");
                    adController.onAdFailed();
                }
                return;
            }
            // 添加下载任务
            if (this.prepareResources(resos)) {
                // Starting the tasks while holding the lock keeps onDownloadComplete from removing
                // a task from the set while it is being iterated.
                synchronized (this.downloadTasks) {
                    Iterator itor = this.downloadTasks.iterator();
                    DownloadTask task = null;
                    while (itor.hasNext()) {
                        task = (DownloadTask) itor.next();
                        task.start();
                    }
                }
                // 检查是否全部加载完毕,加载完毕就开始应用到界面
                if (this.isAllLoaded()) {
                    this.applyResources();
                }
            } else {
                if (adController != null) {
                    Utils.logError(this, "添加资源时出现错误");
                    adController.onAdFailed();
                }
                return;  // 出现错误直接返回,不再显示
            }
        }
    }


    /**
     * Stores the loaded web view for applyResources and clears the pending flag, then applies
     * resources if no downloads remain.
     */
    public final void onWebViewReady(AdWebView view) {
        this.webViewPending = false;
        this.webView = view;
        // 检查是否全部加载完毕,加载完毕就开始应用到界面
        if (this.isAllLoaded()) {
            this.applyResources();
        }
    }

    // 下载完成回调函数 保存相关资源
    @Override
    public final void onDownloadComplete(DownloadTask task) {
        // Runs once for each finished task. Only a non-null body with a status from 200 to 299 is
        // kept: the bytes go into imageBytes under the MD5 of the url, and imageInfo is read under
        // that same key to find the url to cache under. A failed cache save is only logged. The
        // task is removed whatever its status, so a failed download still counts as done and
        // isAllLoaded can still become true.
        String uri = task.getUrl();
        byte[] bytes = task.getResponse();
        AdDatabase adDatabase = AdDatabase.getInstance(this.context);
        // if the download succeeded, keep the bytes and save them to the image cache
        if (bytes != null && task.getStatusCode() >= 200 && task.getStatusCode() < 300) {
            this.imageBytes.put(Utils.md5(uri), bytes);
            String imageUri = ((String[]) this.imageInfo.get(Utils.md5(uri)))[0];
            if (imageUri != null) {
                try {
                    String hashkey = Utils.md5(imageUri);
                    Utils.logVerbose(this, "保存图片到缓存" + hashkey);
                    ImageCache.saveToCache(adDatabase, hashkey, bytes);
                } catch (Exception ex) {
                    Utils.logError(this, "资源存储失败，缓存图片错误：" + imageUri);
                }
            }

        }
        // Removal holds the same lock that load holds while starting the tasks.
        synchronized (this.downloadTasks) {
            this.downloadTasks.remove(task);
        }
        // 检查是否全部加载完毕,加载完毕就开始应用到界面
        if (this.isAllLoaded()) {
            this.applyResources();
        }

    }


}
