/*
 * Shows the check-in comments for one asset named by the launching intent and lets the user add,
 * check in and share comments. onCreate copies the intent extras into a VideoAsset, builds the
 * query URL into the static checkInInfo, adds a progress footer and starts LoadListThread through
 * loadComments; JSON pages become KsAppInfo records in parseComments. submitCheckIn, shareComment
 * and showShareDialog hand their work to AsyncTaskRunner tasks or dialog listeners that receive
 * this activity, while submitComment sends the asset, user and text fields through CheckInManager.
 * State shared with those helpers sits in fields, several static, such as listAdapter,
 * checkInInfo, stringArray and statusText.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.ResourceArrays;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.AppConfig;
import com.allavel.common.DateUtil;
import com.allavel.common.NumberParser;
import com.allavel.common.VideoAsset;
import com.allavel.common.data.TitledIcon;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.exchange.model.KsAppInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CheckInActivity extends ListActivity {
    String loginName = "";
    String assetKey = "";
    VideoAsset assetInfo;
    static String[] stringArray = null;
    static String checkInInfo = "";
    KsAppInfo currentComment;
    private ArrayList comments;
    View footerView;
    AbsListView.OnScrollListener scrollListener;
    AdapterView.OnItemClickListener itemClickListener;
    View.OnClickListener buttonClickListener;
    Handler checkInHandler;
    Handler refreshHandler;
    Handler dataHandler;
    /**
     * Static, so the adapter built by addComment is reachable from helper classes and outlives
     * this instance until onCreate resets it to null.
     */
    static CheckInRecordAdapter listAdapter;
    private final String logTag = "CheckInActivity";
    private final String prefKey = "com.allavel.checkin";
    private final int MSG_NONE = 0;
    private final int MSG_LOAD_DONE = 1;
    private final int MSG_SUBMIT_DONE = 2;
    private final int MSG_SUBMIT_FAILED = 3;
    private final int MSG_LIST_LOADED = 4;
    private final int MSG_LIST_EMPTY = 5;
    private final int MSG_REFRESH = 6;
    private final int MSG_ERROR = 7;
    private final int MSG_TIMEOUT = 8;
    private final int MSG_SHARE = 13;
    private final int RESULT_OK = 0;
    private final int RESULT_FAILED = 1;
    CheckInActivity hostActivity = null;
    static String statusText = "";

    /**
     * Listeners and handlers are built here rather than in onCreate, so they already exist when
     * onCreate wires them to the views.
     */
    public CheckInActivity() {
        this.itemClickListener = new CheckInItemClickListener(this);

        this.buttonClickListener = new SaveInputClickListener(this);

        this.scrollListener = new LoadMoreScrollListener(this);

        this.dataHandler = new ExchangeResultHandler(this);
        this.checkInHandler = new CheckInMessageHandler2(this);
        this.refreshHandler = new ListUpdateHandler(this);
    }

    /**
     * Runs sharing in an AsyncTaskRunner; target selects the share destination chosen in the dialog.
     */
    static void shareComment(CheckInActivity activity, int target, KsAppInfo comment) {
        // hostActivity is only set in onCreate and loadComments, so sharing has to start after
        // onCreate has run.
        AsyncTaskRunner task = new AsyncTaskRunner(activity.hostActivity);
        task.setMessage("\u6b63\u5728\u5206\u4eab\u4e2d,\u8bf7\u7a0d\u7b49...");
        task.setTask(new SubmitRecordTask(activity, target, comment));
        task.setOnResultListener(new SubmitResultCallback(activity));
        task.setOnErrorListener(new ActivityToastCallback(activity));
        task.execute();
    }

    /**
     * Stamps the comment with today's date as "yyyy-MM-dd" in appName, the same field
     * parseComments fills with each loaded comment's date, then shows it at the top of the list.
     * Returns true when the list was updated and false when any exception, such as one from a
     * comment whose text is null, was swallowed.
     */
    final boolean addComment(KsAppInfo comment) {
        boolean success=false;
        try {
            Date currentDate = new Date(System.currentTimeMillis());
            comment.setAppName(DateUtil.formatDate(currentDate, "yyyy-MM-dd"));
            // With no comments or an empty adapter, a fresh CheckInRecordAdapter is built over the
            // comments list and kept in the static listAdapter; otherwise the existing adapter
            // inserts the record at the top. Comments whose text, held in logoUrl, is blank are
            // never added in either case.
            if ((this.comments == null) || (this.comments.size() <= 0) || (listAdapter.getCount() <= 0)) {
                if (comment.getLogoUrl().trim().length() > 0)
                    this.comments.add(comment);
                setListAdapter(new CheckInRecordAdapter(this, this, LayoutIds.checkInList, this.comments));
                listAdapter = (CheckInRecordAdapter) getListAdapter();
            } else if (comment.getLogoUrl().trim().length() > 0) {
                listAdapter.insertRecordAtTop(comment);
            }
            listAdapter.notifyDataSetChanged();
            success = true;
        } catch (Exception exception) {
        }
        return success;
    }

    /**
     * Reads the comment box from hostActivity's layout, using empty text when the box is missing,
     * and runs CheckStatusTask with it in the background; CheckInMessageHandler receives the
     * result and ActivityErrorToastCallback any failure.
     */
    static void submitCheckIn(CheckInActivity activity) {
        EditText commentInput = (EditText) activity.hostActivity.findViewById(ResourceIds.commentInput);
        String commentText = commentInput == null ? "" : commentInput.getText().toString();
        AsyncTaskRunner task = new AsyncTaskRunner(activity);
        task.setMessage("\u6b63\u5728\u7b7e\u5230\u4e2d,\u8bf7\u7a0d\u7b49...");
        task.setTask(new CheckStatusTask(activity, commentText));
        task.setOnResultListener(new CheckInMessageHandler(activity));
        task.setOnErrorListener(new ActivityErrorToastCallback(activity));
        task.execute();
    }

    /**
     * Sends one comment for resourceInfo and records the same values in currentComment for
     * display. Returns 4 without sending when userName is null or blank, the int from
     * CheckInManager.parseResultCode when that call completes, and 1 when resourceInfo is null or
     * an exception is thrown before that call.
     */
    public final int submitComment(VideoAsset resourceInfo, String userName, String commentText) {
        int returnValue = 1;
        StringBuffer buffer = new StringBuffer();
        Map params = new HashMap();
        StringBuffer urlBuffer = buffer.append(AppConfig.signAddUrl);
        CheckInManager.getInstance();
        try {
            if ((userName != null) && (!"".equals(userName.trim()))) {
                if (resourceInfo != null) {
                    currentComment = new KsAppInfo();
                    // A negative id or update time is left out of both the params and
                    // currentComment.
                    if (resourceInfo.getId() >= 0L) {
                        params.put("assetid", Long.valueOf(resourceInfo.getId()));
                        currentComment.setDownloadSize(resourceInfo.getId());
                    }
                    if (resourceInfo.getUpdateTime() >= 0L) {
                        // The update time travels as itemid, matching onCreate, which reads the
                        // intent's itemid extra into setUpdateTime.
                        params.put("itemid", Long.valueOf(resourceInfo.getUpdateTime()));
                        currentComment.setSortOrder(resourceInfo.getUpdateTime());
                    }
                    if (!"".equals(resourceInfo.getAssetType().trim()) && resourceInfo.getAssetType() != null) {
                        params.put("assettype", resourceInfo.getAssetType().trim());
                        currentComment.setUpdateInfo(resourceInfo.getAssetType().trim());
                    }
                    if ((!"".equals(resourceInfo.getCoverUrl().trim()))
                            && (resourceInfo.getCoverUrl() != null)) {
                        // coverUrl holds the intent's assetcode extra, so it goes back out under
                        // that same key.
                        params.put("assetcode", resourceInfo.getCoverUrl().trim());
                        currentComment.setDescription(resourceInfo.getCoverUrl().trim());
                    }
                    if ((!"".equals(userName.trim())) && (userName != null)) {
                        // The name is URL-encoded for the request but kept raw in currentComment;
                        // the title and comment text are encoded the same way.
                        params.put("username", URLEncoder.encode(userName.trim()));
                        currentComment.setVersionName(userName);
                    }
                    if ((!"".equals(resourceInfo.getTitle().trim()))
                            && (resourceInfo.getTitle() != null)) {
                        params.put("assetname", URLEncoder.encode(resourceInfo.getTitle().trim()));
                    }
                    if ((!"".equals(commentText.trim())) && (commentText != null)) {
                        params.put("text_comments", URLEncoder.encode(commentText));
                        // The text lands in logoUrl, the field addComment checks for blank text.
                        currentComment.setLogoUrl(commentText);
                    }
                    // MAC address and device id are only added when CheckInManager returns them
                    // non-null.
                    String macAddress = CheckInManager.getMacAddress2(this.hostActivity);
                    String deviceId = CheckInManager.getDeviceId2(this.hostActivity);
                    if (macAddress != null)
                        params.put("mac", macAddress);
                    if (deviceId != null)
                        params.put("deviceid", deviceId);
                    if ((!"".equals(resourceInfo.getSummary())) && (resourceInfo != null)) {
                        // summary holds the assetKey extra that onCreate stored.
                        currentComment.setPackageName(resourceInfo.getSummary().trim());
                    }
                    CheckInManager.getInstance();
                    returnValue = CheckInManager.parseResultCode(urlBuffer.toString(), params);
                }
            } else
            returnValue=4;
        } catch (Exception exception) {
        }
        return returnValue;
    }

    /**
     * Builds a dialog listing four share targets, each a TitledIcon made of a drawable and a
     * string resource, shown through CheckInIconAdapter. A tap goes to BindAccountClickListener
     * together with the comment, and the negative button to DismissDialogClickListener. The dialog
     * is already showing when it is returned.
     */
    protected final AlertDialog showShareDialog(KsAppInfo comment) {
        LayoutInflater.from(this.hostActivity).inflate(LayoutIds.shareDialog, null);
        CheckInActivity iconHost = this.hostActivity;
        int iconLayout = LayoutIds.shareItem;
        ArrayList icons = new ArrayList();
        TitledIcon firstIcon = new TitledIcon();
        Drawable firstDrawable = getResources().getDrawable(DrawableIds.firstShareIcon);
        firstIcon.setIcon(firstDrawable);
        firstIcon.setTitle(getString(StringIds.firstShareTitle));
        TitledIcon secondIcon = new TitledIcon();
        Drawable secondDrawable = getResources().getDrawable(DrawableIds.secondShareIcon);
        secondIcon.setIcon(secondDrawable);
        secondIcon.setTitle(getString(StringIds.secondShareTitle));
        TitledIcon thirdIcon = new TitledIcon();
        Drawable thirdDrawable = getResources().getDrawable(DrawableIds.thirdShareIcon);
        thirdIcon.setIcon(thirdDrawable);
        thirdIcon.setTitle(getString(StringIds.thirdShareTitle));
        TitledIcon fourthIcon = new TitledIcon();
        Drawable fourthDrawable = getResources().getDrawable(DrawableIds.fourthShareIcon);
        fourthIcon.setIcon(fourthDrawable);
        fourthIcon.setTitle(getString(StringIds.fourthShareTitle));
        // The add order fixes each target's position, which is the index the dialog passes to its
        // click listener.
        icons.add(firstIcon);
        icons.add(secondIcon);
        icons.add(thirdIcon);
        icons.add(fourthIcon);
        CheckInIconAdapter iconAdapter = new CheckInIconAdapter(this, iconHost, iconLayout, icons);
        CheckInActivity dialogHost = this.hostActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogHost);
        builder.setTitle("分享至：");
        DialogInterface.OnClickListener accountClickListener = new BindAccountClickListener(this, comment);
        builder.setAdapter(iconAdapter, accountClickListener);
        DialogInterface.OnClickListener dismissClickListener = new DismissDialogClickListener(this);
        builder.setNegativeButton("取消", dismissClickListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Turns the JSON comment array into KsAppInfo records, which replace comments unless there are
     * none; returns null if parsing fails. The first load and the next-page load that the list's
     * first scroll report starts run it on two threads at once, hence synchronized.
     */
    public final synchronized ArrayList parseComments(org.json.JSONArray commentArray) {
        ArrayList result = null;
        try {
            ArrayList parsed = new ArrayList();
            CheckInManager.getInstance();
            for (int i = 0; i < commentArray.length(); i++) {
                org.json.JSONObject commentObject = commentArray.getJSONObject(i);
                KsAppInfo commentInfo = new KsAppInfo();
                String createTime = CheckInManager.getJsonString(commentObject, "createtime");
                // Keeps createtime up to two characters past its last '-', so "yyyy-MM-dd
                // HH:mm:ss" becomes "yyyy-MM-dd"; with no '-' only the first two characters
                // remain.
                String createDate = createTime.substring(0, createTime.lastIndexOf("-") + 3);
                commentInfo.setVersionName(CheckInManager.getJsonString(commentObject, "username"));
                commentInfo.setAppName(createDate);
                commentInfo.setLogoUrl(CheckInManager.getJsonString(commentObject, "text_comments"));
                // The server's id becomes versionCode, useful becomes id and useless becomes
                // timestamp; values that do not parse become 0.
                commentInfo.setVersionCode(NumberParser.parseNumber(CheckInManager.getJsonString(commentObject, "id"), 0));
                commentInfo.setId(NumberParser.parseNumber(CheckInManager.getJsonString(commentObject, "useful"), 0));
                commentInfo.setTimestamp(NumberParser.parseNumber(CheckInManager.getJsonString(commentObject, "useless"), 0));
                parsed.add(commentInfo);
            }
            // An empty page (the next page past the last comment) leaves the comments as they are.
            if (parsed.size() > 0)
                this.comments = parsed;
            // An empty page still returns an empty list, so callers can tell it apart from a parse
            // failure, which returns null.
            result = parsed;
        } catch (org.json.JSONException jsonException) {
        }
        return result;
    }

    /**
     * Points hostActivity at context, which the cast requires to be a CheckInActivity, shows the
     * footer's progress view and starts LoadListThread with refresh; it returns at once while
     * loading runs on that thread.
     */
    protected final void loadComments(boolean refresh, Context context) {
        this.hostActivity = ((CheckInActivity) context);
        View progressView = this.footerView.findViewById(ResourceIds.footerProgress);
        // 0 is View.VISIBLE.
        progressView.setVisibility(0);
        LoadListThread loadListThread = new LoadListThread(this, refresh);
        loadListThread.start();
        Log.v("CheckInActivity", "end getData ....");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.checkInList);

        // A fresh comment list and a null static listAdapter make the first addComment build a new
        // adapter instead of reusing one left by an earlier instance.
        this.comments = new ArrayList();
        this.currentComment = null;
        listAdapter = null;
        this.hostActivity = this;
        CheckInManager.getInstance();
        stringArray = this.hostActivity.getResources().getStringArray(ResourceArrays.checkInTexts);

        // The footer is added before the list adapter is set, the order that older ListView
        // versions require for addFooterView.
        this.footerView =View.inflate(this.hostActivity, LayoutIds.listFooter, null);
        getListView().setFooterDividersEnabled(false);
        getListView().addFooterView(this.footerView);

        Intent intent = getIntent();
        // A missing numeric extra becomes 0, which submitComment would still send, since it skips
        // only negative ids and times.
        long updateTime = intent.getLongExtra("itemid", 0L);
        long id = intent.getLongExtra("assetid", 0L);
        String title = intent.getStringExtra("assetname");
        String description = intent.getStringExtra("assetcode");
        String assetType = intent.getStringExtra("assettype");
        String logoUrl = intent.getStringExtra("bigimageurl");
        this.assetKey = intent.getStringExtra("assetKey");
        this.loginName = CheckInManager.getLoginUsername(this.hostActivity);

        this.assetInfo = new VideoAsset();
        this.assetInfo.setUpdateTime(updateTime);
        this.assetInfo.setId(id);
        this.assetInfo.setTitle(title);
        this.assetInfo.setCoverUrl(description);
        this.assetInfo.setAssetType(assetType);
        this.assetInfo.setSortKey(logoUrl);
        this.assetInfo.setSummary(this.assetKey);

        String findUrl = AppConfig.signFindUrl;
        String queryUrl = CheckInManager.buildQueryUrl(findUrl, assetInfo);
        checkInInfo = null;
        checkInInfo = queryUrl;
        setListAdapter(new CheckInRecordAdapter(Objects.requireNonNull(new CheckInActivity()), this,
                LayoutIds.checkInList, this.comments));
        // Starts the first load with refresh set; the buttons and listeners below are wired while
        // it runs.
        loadComments(true, hostActivity);

        Button submitButton = (Button) hostActivity.findViewById(ResourceIds.submitButton);
        ImageView toggleImageView = (ImageView) hostActivity.findViewById(ResourceIds.toggleImage);

        submitButton.setOnClickListener(this.buttonClickListener);
        toggleImageView.setOnClickListener(new ToggleListClickListener(this));
        getListView().setOnItemClickListener(this.itemClickListener);
        getListView().setOnScrollListener(this.scrollListener);

        Button closeButton = (Button) findViewById(ResourceIds.backButton);
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseActivityClickListener(this));
        }

        TextView titleView = (TextView) findViewById(ResourceIds.titleText);
        if (titleView != null) {
            // setMaxWidth takes pixels, so the title is capped at 320 pixels wide.
            titleView.setMaxWidth(320);
            titleView.setText(title);
        }
    }

    /**
     * Clears statusText and reloads the login name when it is blank, so a login done on another
     * screen is picked up when the user comes back here.
     */
    @Override
    protected void onResume() {
        Log.v("CheckInActivity", "---------onResume---------------");
        statusText = "";
        if (("".equals(this.loginName.trim())) || (this.loginName == null)) {
            CheckInManager.getInstance();
            this.loginName = CheckInManager.getLoginUsername(this.hostActivity);
        }
        Log.v("CheckInActivity", "LoginName = " + this.loginName);
        super.onResume();
    }
}
