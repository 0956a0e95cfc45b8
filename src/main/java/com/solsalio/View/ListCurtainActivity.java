/*
 * Opens the full-screen app list. The layout is inflated by resource name and handed to
 * CurtainPresenter, which loads the data and fills the list, before it becomes the window's
 * content.
 */
package com.solsalio.View;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solsalio.b.ExchangeConfig;
import com.solsalio.b.ResourceUtil;

/**
 * 列表广告界面
 *
 */
public class ListCurtainActivity extends Activity {
    /**
     * 当界面被创建时触发
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = ResourceUtil.getLayoutId("exchange_full_screen_list");
        // A result of -1 is treated as a missing layout, so the activity closes at once instead of
        // inflating it.
        if(id==-1){
            this.finish();
            return;
        }
        ViewGroup fullScreenListLayout = (ViewGroup) View.inflate(this, id, null);
        new CurtainPresenter(this, fullScreenListLayout);
        if (ExchangeConfig.fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        }
        // Comes after the fullscreen flag but must stay before setContentView, which locks the
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(fullScreenListLayout);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
