/*
 * Turns an ad click action into a system intent. launchAdActivity packs a BundleData into the
 * launch intent, and onCreate reads back its "action" string and "params" map. When the action is
 * "itent", onCreate branches on params "a", uses "u" as the target, and starts a market, view,
 * dial, SMS, email or map intent. For "webapp" it instead shows a WebView that slides up from the
 * bottom. Every other path finishes the activity as soon as onCreate ends, so it only stays on
 * screen for "webapp"; the timer fields are only stored and returned by their accessors.
 */
package com.altara.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.altara.ads.internal.AdUtil;
import com.altara.ads.internal.BundleData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AdActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {

    private Timer timer;
    private TimerTask task;

    FrameLayout container;

    /**
     * 加载图片
     */
    private Bitmap loadBitmap(String file){
        // With a leading slash the path is resolved from the class path root, as in
        // "/com/altara/ads/internal/res/browser_close.png"; the finally block closes the stream
        // whether decoding succeeds or throws.
        InputStream is = getClass().getResourceAsStream(file);
        try {
            return BitmapFactory.decodeStream(is);
        } finally{
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动AD Activity
     *
     * @param activity 当前activity
     * @param bundleData context data的bundle
     */
    public static void launchAdActivity(Activity activity, BundleData bundleData) {
        // The intent's component comes from the application context, while startActivity runs on
        // the caller's activity; the extra key must match the one onCreate reads.
        Intent intent = new Intent(activity.getApplicationContext(),
                AdActivity.class);
        Bundle data = bundleData.createBundle();
        intent.putExtra("com.altara.ads.AdOpener", data);
        activity.startActivity(intent);

        String ver = Build.VERSION.SDK;
        Integer.valueOf(ver).intValue();
    }

    public void ShowAd(AdRequest adRequest) {
    	
        requestWindowFeature(1);
        getWindow().setFlags(1024,1024);


        WebView t1 = new WebView(this);
        t1.setBackgroundColor(0);
        t1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        t1.getSettings().setJavaScriptEnabled(true);

    }
   

    public TimerTask getTask() {
        return task;
    }

    public Timer getTimer() {
        return timer;
    }
    /**
     * Any view that uses this activity as its click listener closes it; the webapp close button
     * uses SlideOutClickListener instead.
     */
    @Override
    public void onClick(View v) {
    	finish();
    }
    @Override
    public void onCompletion(MediaPlayer player) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent launchIntent = getIntent();
        Bundle bundle = launchIntent.getBundleExtra("com.altara.ads.AdOpener");
        // Cleared only by the "webapp" branch; otherwise the activity finishes once the chosen
        // intent is started.
        boolean needfinish = true;

        // Only the "webapp" branch assigns a real layout here.
        container =null;

        String action = bundle.getString("action");
        HashMap params = (HashMap) bundle.getSerializable("params");

        // The action is compared ignoring case, so "ITENT" also matches; any other action starts
        // nothing and just finishes.
        if (action != null && action.equalsIgnoreCase("itent")) {


            // m is only logged; a selects the branch and u carries its target.
            String m = (String) params.get("m");
            String a = (String) params.get("a");
            String u = (String) params.get("u");

            AdUtil.log("Process, m:",m);
            AdUtil.log("Process, a:",a);
            AdUtil.log("Process, u:",u);

            // These are separate ifs, but each compares a with a different word, so at most one
            // branch runs per launch.
            if (a != null && a.equalsIgnoreCase("store")) {

                Uri uri = Uri.parse("market://details?id=" + u);
                Intent nintent = new Intent("android.intent.action.VIEW", uri);
                startActivity(nintent);

            }

            // The video, web and install branches all send ACTION_VIEW on u as given, so the
            // system picks the handler from the URI scheme.
            if (a != null && a.equalsIgnoreCase("video")) {

                Uri uri = Uri.parse(u);
                Intent i = new Intent("android.intent.action.VIEW", uri);
                startActivity(i);
            }

            if (a != null && a.equalsIgnoreCase("web")) {
                Uri uri = Uri.parse(u);
                Intent i = new Intent("android.intent.action.VIEW", uri);
                startActivity(i);

            }

            if (a != null && a.equalsIgnoreCase("webapp")) {

                // Window features must be requested before setContentView, which comes later in
                // this branch.
                requestWindowFeature(1);
                //画面全屏。
                getWindow().setFlags(1024,
                        1024);

                final WebView t1 = new WebView(this);
                t1.setBackgroundColor(0);
                t1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

                t1.getSettings().setJavaScriptEnabled(true);

                //添加一个关闭button
                ImageButton btnClose = new ImageButton(this);


                btnClose.setImageBitmap(loadBitmap("/com/altara/ads/internal/res/browser_close.png"));

                btnClose.setPadding(0, 0, 0, 0);
                btnClose.setBackgroundColor(android.R.color.transparent);

                // The button starts hidden and is handed to LoadUrlAnimationListener below
                // together with the WebView.
                btnClose.setVisibility(View.INVISIBLE);
                btnClose.setOnClickListener(new SlideOutClickListener(this, btnClose));

                // Children are stacked in the order added, so the close button is drawn above the
                // WebView on a black background.
                container = new FrameLayout(this);
                container.setBackgroundColor(Color.BLACK);
                container.addView(t1);
                ViewGroup.LayoutParams btnparam = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(btnClose, btnparam);

                setContentView(container);

                // The animation starts one screen height below its place and ends at zero; on an
                // 800 px tall screen the layout moves from +800 to 0 over 1000 ms, once.
                int height = AdUtil.GetScreenRect(this).height();
                TranslateAnimation ta = new TranslateAnimation(0, 0, height, 0);
                ta.setDuration(1000);
                ta.setRepeatCount(0);

                // onCreate itself never loads u; it is only passed to this listener along with the
                // button and the WebView.
                ta.setAnimationListener(new LoadUrlAnimationListener(this, btnClose, t1, u));

                container.setAnimation(ta);
                ta.startNow();

                // Keeps the activity alive so the slid-in page stays visible.
                needfinish = false;
            }

            if (a != null && a.equalsIgnoreCase("install")) {
                Uri uri = Uri.parse(u);
                Intent i = new Intent("android.intent.action.VIEW", uri);
                startActivity(i);
            }

            if (a != null && a.equalsIgnoreCase("call")) {
                // "5551234" becomes "tel:5551234", and an already prefixed value is left as is;
                // ACTION_DIAL opens the dialer with the number filled in.
                if (!u.startsWith("tel:")) {
                    u = "tel:" + u;
                }
                Uri uri = Uri.parse(u);
                Intent i = new Intent("android.intent.action.DIAL", uri);
                startActivity(i);
            }

            if (a != null && a.equalsIgnoreCase("sms")) {

                // The format is receiver,body: the first field is the receiver, and later fields
                // are joined back with commas, so "5551234,hi,there" gives the body "hi,there".
                // split drops trailing empty fields, so "5551234," gives an empty body.
                String[] params2 = u.split(",");

                String receiver = "";
                String content = "";
                if (params2 != null && params2.length > 0)
                {
                    receiver = params2[0];
                }

                if (params2 != null && params2.length > 1)
                {
                    for (int i = 1; i < params2.length; i++)
                    {
                        if (i == 1)
                        {
                            content += params2[i];
                        }
                        else
                        {
                            content += "," + params2[i];
                        }
                    }
                }
                // The smsto: URI carries the receiver, and the body goes in the sms_body extra.
                Uri uri = Uri.parse("smsto:" + receiver);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", content);
                startActivity(intent);
            }

            if (a != null && a.equalsIgnoreCase("email")) {
                // The format is receiver,subject,body: "to,Hello,a,b" gives the subject "Hello"
                // and the body "a,b", with commas after the second field restored.
                String[] params2 = u.split(",");

                String receiver = "";
                String title = "";
                String content = "";

                if (params2 != null && params2.length > 0)
                {
                    receiver = params2[0];
                }

                if (params2 != null && params2.length > 1)
                {
                    title = params2[1];
                }

                if (params2 != null && params2.length > 2)
                {
                    for (int i = 2; i < params2.length; i++)
                    {
                        if (i == 2)
                        {
                            content += params2[i];
                        }
                        else
                        {
                            content += "," + params2[i];
                        }
                    }
                }
                AdUtil.log("Process, to:", receiver);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiver});
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                // createChooser lets the user pick a mail app under the given title instead of
                // sending to a default.
                startActivity(Intent.createChooser(intent, "请选择邮箱:"));

            }

            if (a != null && a.equalsIgnoreCase("map")) {
                // Fewer than two fields start nothing. For "1.5,2.5,label" the URI is geo:1.5,2.5,
                // because only the first two fields go into it.
                String[] params2 = u.split(",");

                String lati = "";
                String longi = "";

                String content = "";

                if (params2 != null && params2.length >= 2)
                {
                    lati = params2[0];

                    longi = params2[1];

                    if (params2 != null && params2.length > 2) {
                        for (int i = 2; i < params2.length; i++) {
                            if (i == 2) {
                                content += params2[i];
                            } else {
                                content += "," + params2[i];
                            }
                        }
                    }

                    Uri uri = Uri.parse("geo:"+lati+","+longi);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }

        }


        // Reached for every action except "webapp", so the activity closes right after handing off
        // its intent.
        if (needfinish)
            finish();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Returning true tells MediaPlayer the error is handled, and the activity closes.
        finish();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer player) {

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void setTask(TimerTask task) {
        this.task = task;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }
}
