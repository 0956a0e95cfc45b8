/*
 * Activity that, when created, looks up a video asset from the VideoAssetManager singleton using
 * the "assetKey" and "assetType" intent extras and the application. It then attaches its click
 * listener to the asset button if the content has one.
 */
package com.allavel.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.allavel.ResourceIds;
import com.allavel.common.VideoAsset;
import com.allavel.common.VideoAssetManager;

import java.util.List;

public class BaseAssetActivity extends Activity {
	private Context context = null;

	// 视频资源对象
	private VideoAsset asset = null;

	// key以及type
	private String assetKey = null;
	private String assetType = null;

	private List assetList = null;

	private String logTag = "BaseAssetActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		asset = VideoAssetManager.getInstance().getAssetByKey(getIntent().getStringExtra("assetKey"),
				getIntent().getStringExtra("assetType"), this.getApplication());

		// findViewById returns null when no view with this id is in the content, so the listener
		// is set only when the button exists.
		Button btn = (Button) findViewById(ResourceIds.assetButton);
		if (btn != null)
			btn.setOnClickListener(clickListener);

	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate
	 * attaches it.
	 */
	public View.OnClickListener clickListener = new AssetClickListener(this);

}
