package com.allavel.other;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;

/**
 * Help and feedback as two tabs, with a close button.
 */
public class KSHelpTabActivity extends TabActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.ks_help_tab);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("help").setIndicator("帮助")
				.setContent(new Intent(this, KSHelpActivity.class).putExtras(getIntent())));
		tabHost.addTab(tabHost.newTabSpec("feedback").setIndicator("意见反馈")
				.setContent(new Intent(this, KSUserOpinionFeedActivity.class).putExtras(getIntent())));
		findViewById(ResourceIds.closeButton).setOnClickListener(new TabFinishListener(this));
	}
}
