package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbenia.a3.sdk.widget.AdActivity;

import java.io.FileInputStream;

/**
 * One ad as the banner shows it: the image (a GIF plays), or the icon and title of a text ad
 * over its background. A tap opens the ad's detail screen, or its page in the in-app browser
 * when the ad has no actions.
 */
public final class AdPanel extends RelativeLayout implements View.OnClickListener {
	final AdViewController owner;
	final AdResponse response;
	private GifImageView gif;

	AdPanel(AdViewController owner, AdResponse response) {
		super(owner.activity);
		this.owner = owner;
		this.response = response;
		setOnClickListener(this);
		if ("img".equals(response.type)) {
			String path = AdViewController.getCachedFilePath(owner.activity, response.placementId, response.adContent, false);
			if ("image/gif".equals(response.mimeType) && path != null) {
				gif = new GifImageView(owner.activity);
				try {
					gif.load(new FileInputStream(path));
					gif.play();
				} catch (Exception e) {
					GifFrame.logException("AdPanel", "gif", e);
				}
				addView(gif, new LayoutParams(-1, -1));
			} else {
				ImageView image = new ImageView(owner.activity);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				if (path != null)
					image.setImageDrawable(Drawable.createFromPath(path));
				addView(image, new LayoutParams(-1, -1));
			}
		} else {
			Drawable bg = AdViewController.loadCachedDrawable(owner.activity, response.background, response.adContent);
			if (bg != null)
				setBackgroundDrawable(bg);
			else
				setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
			ImageView icon = new ImageView(owner.activity);
			icon.setId(1);
			Drawable iconImage = AdViewController.loadCachedDrawable(owner.activity, response.color, response.adContent);
			if (iconImage != null)
				icon.setImageDrawable(iconImage);
			LayoutParams iconParams = new LayoutParams(-2, -1);
			iconParams.addRule(ALIGN_PARENT_LEFT);
			addView(icon, iconParams);
			TextView title = new TextView(owner.activity);
			title.setText(response.title);
			title.setTextColor(Color.WHITE);
			title.setGravity(Gravity.CENTER_VERTICAL);
			if (response.glow)
				title.setShadowLayer(6f, 0f, 0f, Color.YELLOW);
			LayoutParams titleParams = new LayoutParams(-1, -1);
			titleParams.addRule(RIGHT_OF, 1);
			addView(title, titleParams);
		}
	}

	@Override
	public void onClick(View v) {
		if (!isEnabled())
			return;
		owner.setAdEnabled(this, false);
		ScaleAnimation expand = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, getWidth() / 2f, getHeight() / 2f);
		expand.setDuration(200);
		expand.setAnimationListener(new ExpandAnimationListener(owner, this));
		startAnimation(expand);
		if (response.actions != null) {
			Intent intent = new Intent(owner.activity, AdActivity.class);
			intent.putExtra("detailBean", response.actions);
			intent.putExtra("requestBean", owner.params);
			intent.putExtra("method", response.action);
			intent.putExtra("adclick", response.url);
			intent.putExtra("title", response.title);
			intent.putExtra("adtext", response.actions.getContent());
			intent.putExtra("icon", "img".equals(response.type) ? response.placementId : response.color);
			intent.putExtra("adid", response.adContent);
			owner.activity.startActivity(intent);
		} else if (!AdUtils.isEmpty(response.url)) {
			new BrowserPanel(owner.activity).open(response.url);
		}
	}

	/** Ends the tap effect: the panel returns to its normal size. */
	void hide() {
		clearAnimation();
	}

	void destroy() {
		if (gif != null)
			gif.recycle();
		removeAllViews();
	}
}
