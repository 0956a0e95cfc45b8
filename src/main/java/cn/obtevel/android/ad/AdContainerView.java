/*
 * Builds a RelativeLayout holding one child view per item of an ad response's sequence. create
 * runs the private constructor and then build, which walks the items and turns banner, text,
 * text-icon and web items into views. Each view is queued with top-left layout params on a
 * ViewAddTask rather than added to the layout directly. Bitmaps made along the way go into the
 * bitmaps list, and banner views into the views list, so clearResources can recycle and release
 * them later. If any item's view cannot be made, the build stops, clears what was already made,
 * and create returns null.
 */
package cn.obtevel.android.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.obtevel.android.ad.graphics.BitmapFactoryHelper;
import cn.obtevel.android.ad.graphics.BitmapViewer;
import cn.obtevel.android.ad.log.MediaView;
import cn.obtevel.android.ad.log.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * 广告绘制自定义View
 * 用于将广告内容展示到一个自定义的控件上面
 */
public final class AdContainerView extends RelativeLayout {

    /**
     * Context passed to the constructor; used for screen size, logo drawing and bitmap building,
     * and handed out to package code through the static contextOf.
     */
    private Context context = null;

    /**
     * Response given to build; its sequence items are what the child views are made from.
     */
    private AdResponse adResponse = null;
    /**
     * Width and height hold FILL_PARENT until build replaces them with the screen size reported by
     * AdManager.
     */
    private int width = 0;
    private int height = 0;

    /**
     * Views made for banner items, so clearResources can release their bitmaps; null once
     * clearResources has run.
     */
    private Vector views = null;    
    /**
     * Every Bitmap created by the create*View methods, so clearResources can recycle them all
     * together; null once clearResources has run.
     */
    private Vector bitmaps = null;

    /**
     * Collects a ViewHolder for each view that build makes; stays null until build reaches a
     * non-null item list.
     */
    private ViewAddTask viewAddTask = null;
    /**
     * View of the last TYPE_WEB item that build reached.
     */
    private AdWebView webView = null;

    /**
     * Private, so create is the only way to get an instance, and build always runs right after
     * construction.
     */
    private AdContainerView(Context context) {
        super(context);
        this.width = LayoutParams.FILL_PARENT;
        this.height = LayoutParams.FILL_PARENT;
        this.views = new Vector();
        this.bitmaps = new Vector();
        this.context = context;
        setFocusable(false);
        setClickable(false);
    }

    protected static Context contextOf(AdContainerView containerView) {
        return containerView.context;
    }

    /**
     * Renders a text-only item into a bitmap. It fills a screen-sized background with the item's
     * background colour and size, writes the text over it with the text colour, stamps the logo,
     * and shows the result in a MediaView stretched with FIT_XY. It returns null when the text is
     * null or empty, or when any step throws, for example Color.parseColor on a colour string it
     * cannot parse; build then treats the item as failed.
     */
    private View createTextView(AdItem viewDescription) {
        View view = null;
        MediaView textview = null;

        byte[] bitmapData = null;
        Bitmap bitmapText = null;
        Bitmap bottomImage = null;

        try {
            if (viewDescription.getText() == null || viewDescription.getText().length() <= 0) {
                Utils.logError(this, "广告文字内容为空！！");
            } else {
                textview = new MediaView(getContext(), 0);
                bottomImage = BitmapFactoryHelper.createBackground(AdManager.getInstance().getScreenWidth(this.context), AdManager.getInstance().getScreenHeight(this.context), Color.parseColor(viewDescription.getBackgroundColor()), viewDescription.getSize());
                // The background is tracked as soon as it exists, so it is recycled even if a
                // later step throws.
                this.bitmaps.add(bottomImage);
                bitmapData = viewDescription.getImageData();
                bitmapText = AdAction.buildTextBanner(bottomImage, viewDescription.getText(), Color.parseColor(viewDescription.getTextColor()),this.getContext());
                /*
                 * 添加LOGO
                 */
                AdAction.drawLogo(bitmapText,AdManager.getInstance().getScreenWidth(this.context), AdManager.getInstance().getScreenHeight(this.context),this.context);
                // Manually put new created bitmap into bitmap container for recycle usage.
                this.bitmaps.add(bitmapText);
                textview.setScaleType(ImageView.ScaleType.FIT_XY);
                textview.showImage(bitmapText, bitmapData);
                view = textview.getView();
            }
        } catch (Exception ex) {
            Utils.logError(this, "创建TEXTView内容失败!");
            return null;
        }
        return view;
    }

    /**
     * Returns a fully built container or null. Exceptions from construction or build are logged,
     * not thrown, so callers only need a null check.
     */
    protected static AdContainerView create(Context context, AdResponse adResponse) {
        AdContainerView adview = null;
        try {
            adview = new AdContainerView(context);
            if (adview.build(adResponse)) {
                return adview;
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
        return null;
    }
    
    /**
     * Walks the sequence items in order, makes one view per item, and queues each on viewAddTask
     * with WRAP_CONTENT params pinned to the parent's top-left corner, so all children share the
     * same origin. It returns true when the sequence or its item list is null (the case is only
     * logged). It returns false, after clearResources, when any item fails. Example: for the items
     * banner, text and web, where the text item is empty, the banner makes 1 success of 1, the
     * text item leaves 1 success of 2, and the check throws before the web item is built.
     */
    private boolean build(AdResponse adResponse) {
        Exception ex = null;
        try {
            this.adResponse = adResponse;
            this.width = AdManager.getInstance().getScreenWidth(this.getContext());
            this.height = AdManager.getInstance().getScreenHeight(this.getContext());
            // A missing sequence is logged but still reported as success, so create returns a
            // container with no queued views.
            if (this.adResponse.getSequence() == null) {
                Log.e("UMOBSDK", "创建广告view失败，缺少必要信息信息");
                return true;
            }
            if (this.adResponse.getSequence().getItems() != null) {
                RelativeLayout.LayoutParams params = null;
                ViewHolder holder = null;
                int successCount = 0;
                int totalCount = 0;
                View view = null;
                // The task is given this container twice; its views list is filled in the loop
                // below.
                this.viewAddTask = new ViewAddTask(this, this);
                ArrayList sequenceItems = this.adResponse.getSequence().getItems();
                Iterator iterator = sequenceItems.iterator();
                ResourceType rt = null;
                String viewType = null;
                while (iterator.hasNext()) {
                    AdItem resource = (AdItem) iterator.next();
                    viewType = resource.getResourceType();
                    rt = ResourceType.fromName(viewType);
                    view = null;
                    switch (rt) {
                        case TYPE_BANNER:
                            Utils.logVerbose(this, "Build IMAGE view.");
                            // createImageView returns null when decoding fails. That null still
                            // goes into views, where clearResources skips null entries, and the
                            // failure check below stops the build.
                            view = this.createImageView(resource);
                            // Add image view into view container for view disposing.
                            this.views.add(view);
                            break;
                        case TYPE_TEXT:
                            Utils.logVerbose(this, "Build TEXT view.");
                            view = this.createTextView(resource);
                            break;
                        case TYPE_TEXTICON:
                            Utils.logVerbose(this, "Build TEXTICON view.");
                            view = this.createIconView(resource);
                            break;
                        case TYPE_WEB:
                            Utils.logVerbose(this, "Build web view.");
                            // The web view comes ready-made from the item, where
                            // ResourceLoader.applyResources sets it. The cast throws
                            // ClassCastException, which is caught below, if the view has any other
                            // type.
                            view = resource.getWebView();
                            this.webView = (AdWebView) view;
                            break;
                        // An unknown type leaves view null, so the item counts as failed in the
                        // check below.
                        default:
                            Utils.logError(this, "资源类型错误，资源类型为:" + viewType);
                            break;
                    }
                    totalCount++;
                    if (view == null) {
                        Utils.logError(this, String.format("创建view失败,viewType=%s, tagName=%s", new Object[]{viewType, resource.getName()}));
                    } else {
                        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.setMargins(0, 0, 0, 0);
                        holder = new ViewHolder();
                        holder.view = view;
                        holder.layoutParams = params;
                        this.viewAddTask.views.add(holder);
                        successCount++;
                    }
                    // Stop at the first view that could not be created
                    if (successCount != totalCount) {
                        // Thrown as soon as the counts differ, so no item after the failed one is
                        // built.
                        throw new Exception("创建广告播放列表失败");
                    }
                }
            } else {
                Utils.logError(this, "创建广告view失败");
            }
            return true;
        } catch (Exception ex1) {
            // The exception is kept so that every failure path shares the logging and cleanup
            // below.
            ex=ex1;
        }
        Utils.logError(AdContainerView.class.getSimpleName(), "广告容器实例构建失败,清除已经生成的广告内容");
        Utils.logThrowable(ex);
        // Recycles bitmaps already made for earlier items and sets both tracking lists to null.
        this.clearResources();
        return false;
    }


    /**
     * Works like createTextView, but also decodes the item's image bytes into an icon and draws
     * the icon with the text onto the background. Null or empty text returns null before any
     * decoding. Null image data makes bitmapData.length throw, which is caught, logged and turned
     * into a null result.
     */
    private View createIconView(AdItem viewDescription) {
        View view = null;
        MediaView imgicon = null;
        byte[] bitmapData = null;
        Bitmap bitmap = null;
        Bitmap bitmapBackground = null;
        Bitmap bitmapText = null;

        try {
            if (viewDescription.getText() == null || viewDescription.getText().length() <= 0) {
                Utils.logError(this, "广告文字内容为空！！");
            } else {
                imgicon = new MediaView(getContext(), 0);
                bitmapBackground = BitmapFactoryHelper.createBackground(AdManager.getInstance().getScreenWidth(this.context), AdManager.getInstance().getScreenHeight(this.context), Color.parseColor(viewDescription.getBackgroundColor()), viewDescription.getSize());
                this.bitmaps.add(bitmapBackground);
                bitmapData = viewDescription.getImageData();
                // decodeByteArray returns null for bytes it cannot decode; that null is passed on
                // to buildIconBanner as the icon.
                bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                bitmapText = AdAction.buildIconBanner(bitmapBackground, bitmap, viewDescription.getText(), Color.parseColor(viewDescription.getTextColor()),this.getContext());
                /*
                 * 添加LOGO
                 */
                AdAction.drawLogo(bitmapText, AdManager.getInstance().getScreenWidth(this.context), AdManager.getInstance().getScreenHeight(this.context),context);
                // Manually put new created bitmap into bitmap container for
                // recycle usage.
                this.bitmaps.add(bitmap);
                this.bitmaps.add(bitmapText);
                imgicon.setScaleType(ImageView.ScaleType.FIT_XY);
                imgicon.showImage(bitmapText, bitmapData);
                view = imgicon.getView();
            }
        } catch (Exception ex) {
            Utils.logError(this, "编码图标图片失败!");
            Utils.logThrowable(ex);
            return null;
        }
        return view;
    }

    /**
     * Decodes the item's image bytes, scales them with AdAction.scaleToScreen, stamps the logo,
     * and shows the bitmap in a MediaView built with the item's view type. It returns null when
     * the scaled bitmap is null, or when any step throws; an exception is logged, not rethrown.
     */
    private View createImageView(AdItem viewDescription) {
        View view = null;
        MediaView img = new MediaView(getContext(), viewDescription.getViewType());
        byte[] bitmapData = null;
        Bitmap bitmap = null;
        try {
            bitmapData = viewDescription.getImageData();
            bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            // A null result from decodeByteArray is passed on to scaleToScreen, and the null check
            // below covers a null coming out of either step.
            bitmap = AdAction.scaleToScreen(bitmap,this.getContext());
            if (bitmap == null) {
                Utils.logError(this, "解码图片失败!");
                return view;
            }
            AdAction.drawLogo(bitmap,AdManager.getInstance().getScreenWidth(this.context),AdManager.getInstance().getScreenHeight(this.context),this.context);
            this.bitmaps.add(bitmap);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.showImage(bitmap, bitmapData);
            view = img.getView();
        } catch (Exception exception) {
            Utils.logThrowable(exception);
        }
        return view;

    }

    protected final AdResponse getAdResponse() {
        return this.adResponse;
    }

    protected final ViewAddTask getViewAddTask() {
        return this.viewAddTask;
    }

    protected final AdWebView getWebView() {
        return this.webView;
    }

    /**
     * Screen size in pixels after build has run; FILL_PARENT, which is -1, before that.
     */
    protected final int getAdWidth() {
        return this.width;
    }

    protected final int getAdHeight() {
        return this.height;
    }

    /**
     * Removes all children, recycles every tracked bitmap, then releases the banner views:
     * BitmapViewer instances get release(), and plain ImageViews drop their bitmap. Both lists are
     * set to null afterwards, so a second call only runs removeAllViews.
     */
    public final void clearResources() {
        Utils.logVerbose(this, "clear resources.");
        // Children are detached before recycling, so no attached view is left drawing a bitmap
        // that has been recycled.
        this.removeAllViews();
        if (this.bitmaps != null) {
            //回收Bitmap
            Iterator iterator = this.bitmaps.iterator();
            Bitmap bitmap = null;
            while (iterator.hasNext()) {
                bitmap = (Bitmap) iterator.next();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            this.bitmaps.clear();
            this.bitmaps = null;
        }
        // Release View.
        if (this.views != null) {
            // 释放view中资源
            Iterator itView = this.views.iterator();
            View v = null;
            while (itView.hasNext()) {
                v = (View) itView.next();
                if (v == null) {
                    continue;
                }
                // 处理 自定义view
                if (v instanceof BitmapViewer) {
                    ((BitmapViewer) v).release();
                    // Skipping the ImageView branch means a BitmapViewer that is also an ImageView
                    // is handled only by its own release.
                    continue;
                }
                // 处理 Imageview 对象 释放空间
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageBitmap(null);
                }
            }
            this.views.clear();
            this.views = null;
        }
    }

    
    /**
     * When the container is pressed or focused, drawing is clipped to a 3-pixel inset on each side
     * before the normal draw. Example: a 480 by 75 view then draws only inside the rectangle from
     * (3,3) to (477,72).
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.isPressed() || this.isFocused()) {
            canvas.clipRect(3, 3, this.getWidth() - 3, this.getHeight() - 3);
        }
        super.onDraw(canvas);
    }


}
