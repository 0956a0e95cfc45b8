/*
 * Shows the about screen for the AppInfo passed in the intent, plus an invite code form unless
 * that AppInfo already has an invite code or the stored invite preference is 2. The AppInfo
 * reaches AboutInfoHandler as a message with what 0, and the stored activation info supplies a
 * numeric token that formatInviteCode turns into inviteCode. submitInviteCode runs
 * InviteRequestTask through AsyncTaskRunner with InviteResultCallback and InviteFailureCallback,
 * and the options menu item calls the FinishClickListener kept in submitClickListener. Pause and
 * resume are reported to MobclickAgent.
 */
package com.allavel.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.ViewIds;
import com.allavel.common.ActivationHelper;
import com.allavel.common.BitmapLoader;
import com.allavel.common.DownloadSettings;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.ksfamily.AppInfo;
import com.umeng.analytics.MobclickAgent;

public class KSAboutActivity extends Activity {
    private String logTag = "KSAboutActivity";
    private final int MSG_APP_INFO = 0;
    private final int MSG_ACTIVATE = 1;
    private final int MSG_INVITE_DONE = 2;
    private final int MSG_FAILED = 3;
    Context appContext = null;
    AppInfo appInfo = null;
    private BitmapLoader userSession = null;
    long inviteToken = 0L;
    String inviteCode = null;
    Handler messageHandler;
    View.OnClickListener submitClickListener;

    static void submitInviteCode(KSAboutActivity activity, String code) {
        AsyncTaskRunner task = new AsyncTaskRunner(activity.appContext);
        task.setMessage("\u6b63\u5728\u63d0\u4ea4\u9080\u8bf7\u7801...");
        task.setTask(new InviteRequestTask(activity, code));
        task.setOnResultListener(new InviteResultCallback(activity));
        task.setOnErrorListener(new InviteFailureCallback(activity));
        task.execute();
    }

    // The first three characters are a base-32 prefix of the numeric token.
    static long parseInviteCode(String code) {
        long returnValue=0L;
        try {
            // Example: "c1p67890" reads "c1p" in base 32 as 12345 and puts it before "67890",
            // giving 1234567890. A code shorter than three characters or with non-numeric parts
            // makes a call throw, and the result stays 0.
            String lowerCode = code.toLowerCase();
            String prefix = String.valueOf(Long.parseLong(lowerCode.substring(0, 3), 32));
            returnValue=Long.valueOf(prefix + lowerCode.substring(3, lowerCode.length()));
        } catch (Exception exception) {
        }
        return returnValue;
    }

    // Encodes the first five digits of the token in base 32 and appends the rest.
    static String formatInviteCode(long token) {
        String returnValue="";
        try {
            // Example: token 1234567890 takes "12345", which is "c1p" in base 32, and appends
            // "67890", giving "c1p67890". A token with fewer than five digits makes substring
            // throw, leaving the empty string.
            String prefix = Long.toString(Long.valueOf(String.valueOf(token).substring(0, 5)),32);
            returnValue=prefix + String.valueOf(token).substring(5, String.valueOf(token).length());
        } catch (Exception exception) {
        }
        return returnValue;
    }

    /**
     * The handler and listener are built here so onCreate and the options menu can use them.
     */
    public KSAboutActivity() {
        this.messageHandler = new AboutInfoHandler(this);
        this.submitClickListener = new FinishClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.about);

        this.appContext = this;
        this.userSession = BitmapLoader.getInstance();
        this.appInfo = ((AppInfo) getIntent().getSerializableExtra("ksAppInfo"));
        Message message;
        if (this.appInfo != null) {
            // The handler was created on the main thread, so AboutInfoHandler processes this
            // message from the main queue after onCreate returns.
            message = Message.obtain(this.messageHandler);
            message.what = 0;
            message.obj = this.appInfo;
            message.sendToTarget();
        }

        LinearLayout capacityLayout = (LinearLayout) findViewById(ResourceIds.inviteLayout);
        org.json.JSONObject activationInfo = ActivationHelper.loadActiveInfo(appContext);

        if (activationInfo != null) {
            try {
                // status and partner are read only to require them: if either is missing, the
                // JSONException skips the token, which then stays 0.
                activationInfo.getInt("status");
                activationInfo.getString("partner");
                inviteToken = Long.valueOf(activationInfo.getString("token")).longValue();
            } catch (org.json.JSONException e) {
                Logger.verbose(this.logTag, "JSONException = " + e.getMessage());
            }
        }

        // Without a positive token no invite code is formed and inviteCode stays null.
        if (inviteToken > 0) {
            inviteCode = formatInviteCode(inviteToken);
        }

        // The invite form is hidden (8 is View.GONE) when the AppInfo carries a non-blank invite
        // code or the "invite" preference in "d_mobile_apps_log" is 2; otherwise the submit button
        // gets an InviteClickListener bound to the input box, provided both views exist.
        if ((appInfo != null && appInfo.getInviteCode() != null && appInfo.getInviteCode().trim().length() > 0) || DownloadSettings.getIntPref(getApplication(), "d_mobile_apps_log", "invite") == 2)
        {
            Logger.verbose(this.logTag, "client is actived!!!");
            capacityLayout.setVisibility(8);
        } else {
            EditText inputEditText = (EditText) findViewById(ResourceIds.inviteCodeInput);
            Button submitButton = (Button) findViewById(ResourceIds.inviteSubmitButton);
            if (submitButton != null && inputEditText != null) {
                submitButton.setOnClickListener(new InviteClickListener(this, inputEditText));
            }
        }

        Button shareButton = (Button) findViewById(ResourceIds.shareButton);
        shareButton.setText(getString(StringIds.shareText));
        shareButton.setOnClickListener(new ShareClickListener(this));

        Button backButton = (Button) findViewById(ResourceIds.backButton);
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(ViewIds.firstViewId, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        // The about menu item runs the listener in submitClickListener with the focused view,
        // which can be null, and reports the item as handled.
        if (item.getItemId() == ResourceIds.aboutMenuItem)
            this.submitClickListener.onClick(getCurrentFocus());
        else
            returnValue = super.onOptionsItemSelected(item);
       return returnValue;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
