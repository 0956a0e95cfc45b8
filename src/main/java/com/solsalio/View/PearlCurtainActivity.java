/*
 * Opens the detail view for one app. It reads the "position" extra, inflates the focus layout by
 * resource name, hands both to AppDetailView and then makes the layout the window's content.
 */
package com.solsalio.View;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solsalio.b.ExchangeConfig;
import com.solsalio.b.ResourceUtil;

/**
 * 点击banner的页面显示
 *
 */
public class PearlCurtainActivity extends Activity{
    /**
     * 当界面被创建时触发
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = ResourceUtil.getLayoutId("exchange_full_screen_focus");
        Log.i(ExchangeConfig.LOG_TAG, "view id:"+id);
        // A result of -1 is treated as a missing layout, so the activity closes before doing
        // anything else.
        if(id==-1){
            this.finish();
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = this.getIntent();
        Bundle newbundle = intent.getExtras();
        // Defaults to 0 when there are no extras; Bundle.getInt also returns 0 when the key is
        // absent.
        int position = 0;
        if(newbundle!=null){
        	position = newbundle.getInt("position");
        }


        ViewGroup fullScreenLayout = (ViewGroup) View.inflate(this, id, null);
        new AppDetailView(this, fullScreenLayout, position );
        if (ExchangeConfig.fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        }
        // Must stay before setContentView, after which window features can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(fullScreenLayout);

    }

    /**
     * 当界面配置变化时触发
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
