/*
 * Builds one banner row from an AdInfo: an image or animated GIF on the left, a title and subtitle
 * beside it, and an optional logo image pinned to the right edge, with every image read from a
 * local cache file first and downloaded otherwise. Touch, trackball and key input go through
 * setPressed, which adds a full-size overlay view while the banner is pressed. A completed press
 * calls toggleOverlay, which either sends the AdInfo to the callback handler or keeps the overlay
 * up and puts the logo on top of it. onSizeChanged builds the background, overlay and border
 * bitmaps once a real size is known, and releaseResources recycles those bitmaps and the decoded
 * images. The overlayAdded and overlayShown flags are shared by setPressed and toggleOverlay so
 * the overlay view is never added twice.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solretix.android.banner.widget.ByteImageView;
import com.solretix.android.banner.asset.DataValidator;
import com.solretix.android.banner.asset.DensityUtil;
import com.solretix.android.banner.asset.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

final class AdBannerView extends RelativeLayout {
	/**
	 * Style 1 is Typeface.BOLD; both text lines share this instance.
	 */
	private static final Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, 1);
	protected ImageView imageView;
	/**
	 * Created instead of imageView when the icon URL looks like a GIF, so at most one of the two
	 * exists; whichever exists gets id 1 so the text lines can be placed RIGHT_OF it.
	 */
	protected ByteImageView gifView;
	protected TextView titleView;
	protected TextView subtitleView;
	protected ImageView closeView;
	/**
	 * Built in onSizeChanged and swapped in by onFocusChanged; null until the view first gets a
	 * non-zero size.
	 */
	private BitmapDrawable normalBackground;
	private BitmapDrawable focusedBackground;
	Context context;
	private AdInfo adInfo;
	private int titleColor = Color.WHITE;
	private int subtitleColor = Color.WHITE;
	/**
	 * Zero is transparent; setBackgroundColor ignores 0, so this default holds until a non-zero
	 * color arrives.
	 */
	private int backgroundColor = 0;
	/**
	 * Applied to both background drawables, but only when they are rebuilt in onSizeChanged.
	 */
	private int overlayAlpha = 0xFF;
	private int imageMargin;
	private ImageView overlayView;
	private Bitmap closeBitmap;
	private Bitmap imageBitmap;
	private BitmapDrawable roundedBackground;
	private ImageView borderView;
	private BitmapDrawable borderDrawable;
	/**
	 * While true, setPressed(true) is ignored; within this class it is only ever set to false.
	 */
	private boolean pressLocked;
	/**
	 * Receives the AdInfo bundle from notifyHandler when a click is not turned into an overlay.
	 */
	Handler callbackHandler;
	private Handler messageHandler;

	/**
	 * Ad Banner View
	 */
	public AdBannerView(AdInfo adInfo, Context context, Handler handler, Handler messageHandler) {
		super(context);
		this.callbackHandler = handler;
		this.context = context;
		this.messageHandler = messageHandler;
		this.adInfo = adInfo;
		
		normalBackground = null;
		focusedBackground = null;
		roundedBackground = null;
		pressLocked = false;
		if (adInfo != null) {
			// messageHandler must be non-null for this branch, which posts empty message 1 and
			// clears the "newad" preference string.
			if("200008".equals(adInfo.getLandingPage())){
				messageHandler.sendEmptyMessage(1);
				DeviceUtil.putStringPref(context, "winadparams", "newad", "");
			}
			
			setFocusable(true);
			setClickable(true);
			// load the icon
			byte[] bitmapData = null;
			// bitmapData stays null when the URL is empty or both the cache read and the download
			// fail; then no image view is added and the text lines are not placed RIGHT_OF id 1.
			String iconUrl = adInfo.getBackupUrl();
			if (DataValidator.isNotEmpty(iconUrl)) {
				bitmapData = loadCachedImage(iconUrl);
				if (bitmapData == null) {
					bitmapData = DeviceUtil.download(context, iconUrl);
				}
			}
			// The default of 8 survives only when no image is shown.
			imageMargin = 8;
			int layoutHeight = DensityUtil.dip2px(context, 50);
			// Spreads the row height left over after 27 dp of text. Example: layoutHeight 100 px
			// at density 2 gives (100 - 54) / 5 = 9 px.
			int topPadding = (layoutHeight - (int) (27 * context.getResources().getDisplayMetrics().density)) / 5;
			if (bitmapData != null) {
				int width, height;
				// Logo value "2" selects a full-row image: width -1 is MATCH_PARENT and height is
				// the whole row, so the margin below is 0. Otherwise the image is a 40 dp square
				// centred vertically; with a 100 px row and 80 px image the margin is (100 - 80) /
				// 2 = 10 px.
				if ("2".equals(adInfo.getLogoUrl())) {
					width = -1;
					height = layoutHeight - 0;
				} else {
					width = DensityUtil.dip2px(context, 40);
					height = DensityUtil.dip2px(context, 40);
				}
				imageMargin = (layoutHeight - height) / 2;

				imageView = null;
				gifView = null;
				// indexOf > 0 means a ".gif" at position 0 is not treated as a GIF.
				if (iconUrl.indexOf(".gif") > 0) {
					gifView = new ByteImageView(context);
					gifView.setImageData(bitmapData);

					RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(width, height);
					imageLayout.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
					gifView.setLayoutParams(imageLayout);
					gifView.setId(1);
					gifView.setSize(width, height);

					addView(gifView);
				} else {
					// decodeByteArray returns null for undecodable bytes, leaving an empty image
					// view.
					imageBitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
					imageView = new ImageView(context);
					imageView.setImageBitmap(imageBitmap);

					RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(width, height);
					imageLayout.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
					imageView.setLayoutParams(imageLayout);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setId(1);

					addView(imageView);
				}
			}
			// The text lines exist only outside full-row mode "2".
			if (!"2".equals(adInfo.getLogoUrl())) {
				titleView = new TextView(context);
				titleView.setText(adInfo.getEndDate());
				titleView.setTypeface(boldTypeface);
				titleView.setTextColor(titleColor);
				titleView.setTextSize(15);
				titleView.setId(2);
				titleView.setGravity(Gravity.LEFT | Gravity.TOP);

				// Both text views fill the whole row and share id 2; the title sits at the top and
				// the subtitle at the bottom by gravity alone.
				RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(-1, -1);
				if (bitmapData != null) {
					titleLayout.addRule(RelativeLayout.RIGHT_OF, 1);
				}
				titleLayout.setMargins(
						DensityUtil.dip2px(context, 2),
						topPadding, 0, 0);
				titleView.setLayoutParams(titleLayout);

				addView(titleView);

				subtitleView = new TextView(context);
				subtitleView.setText(adInfo.getButtonText());
				subtitleView.setTypeface(boldTypeface);
				subtitleView.setTextColor(subtitleColor);
				subtitleView.setTextSize(12);
				subtitleView.setId(2);
				subtitleView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
				// Keeps the subtitle on a single line instead of wrapping.
				subtitleView.setHorizontallyScrolling(true);

				RelativeLayout.LayoutParams landingPageLayout = new RelativeLayout.LayoutParams(-1, -1);
				if (bitmapData != null) {
					landingPageLayout.addRule(RelativeLayout.RIGHT_OF, 1);
				}
				
				// The 65 dp right margin keeps the subtitle clear of the 65 dp-wide logo area
				// pinned to the right.
				landingPageLayout.setMargins(DensityUtil.dip2px(context, 2),
						0, DensityUtil.dip2px(context, 65), topPadding);

				subtitleView.setLayoutParams(landingPageLayout);

				addView(subtitleView);
			}
		}

		// load the ad logo
		closeView = null;
		byte[] bitmapData = null;
		// The logo URL comes from getStartDate and goes through the same cache-then-download path
		// as the icon.
		String adLogoUrl = adInfo.getStartDate();
		if (DataValidator.isNotEmpty(adLogoUrl)) {
			bitmapData = loadCachedImage(adLogoUrl);
			if (bitmapData == null) {
				bitmapData = DeviceUtil.download(context, adLogoUrl);
			}
		}
		if (bitmapData != null) {
			closeBitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
			closeView = new ImageView(context);
			closeView.setImageBitmap(closeBitmap);
			closeView.setScaleType(ImageView.ScaleType.FIT_END);

			RelativeLayout.LayoutParams closeViewLayout = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 65),
					DensityUtil.dip2px(context, 50));
			closeViewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			closeView.setLayoutParams(closeViewLayout);

			closeView.setPressed(false);
			// With the view itself not clickable, touches on the logo are handled by the
			// AdTouchListener set below.
			closeView.setClickable(false);
			closeView.setOnTouchListener(new AdTouchListener(this, adInfo));

		}
		// add ad logo to the right
		if (closeView != null && "0".equals(adInfo.getDescription()) && !"2".equals(adInfo.getLogoUrl())) {
			addView(closeView);
		}

		// overlay and border views
		overlayView = new ImageView(context);
		// The overlay is 320 x 50 dp and gets its bitmap only in onSizeChanged; setPressed or
		// toggleOverlay attaches it.
		overlayView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 320),
				DensityUtil.dip2px(context, 50)));
		borderView = new ImageView(context);
		overlayView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 320),
				DensityUtil.dip2px(context, 50)));
 	}

	/**
	 * Create a gray rounded fill drawable
	 */
	private static BitmapDrawable createFillDrawable(Rect rect) {
		// 0x6A6A6A has a zero alpha byte, so the setAlpha(200) that follows is what makes the gray
		// visible. Any failure, such as a zero-sized rect, is caught and gives null.
		BitmapDrawable drawable = null;
		Bitmap background = null;
		try {
			background = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(background);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(0x6A6A6A);
			paint.setAlpha(200);
			canvas.drawPath(createRoundRectPath(rect), paint);
			drawable = new BitmapDrawable(background);
		} catch (Throwable e) {
		}
		return drawable;
	}

	/**
	 * Create an Color Drawable with the give color and alpha value
	 */
	private static BitmapDrawable createColoredDrawable(Rect rect, int color, int alpha) {
		// setAlpha after setColor replaces the color's own alpha byte; color 0 with alpha 255
		// gives opaque black.
		BitmapDrawable drawable = null;
		Bitmap background = null;
		try {
			background = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(background);
			Paint paint = new Paint();
			paint.setColor(color);
			paint.setAlpha(alpha);
			paint.setAntiAlias(true);
			canvas.drawPath(createRoundRectPath(rect), paint);
			drawable = new BitmapDrawable(background);
		} catch (Throwable e) {
		}
		return drawable;
	}

	/**
	 * Release the Drawable
	 */
	private static void recycleDrawable(BitmapDrawable drawable) {
		// Recycles the bitmap in place, so the drawable must no longer be displayed; callers clear
		// their field first.
		if (drawable != null) {
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Release the view's Drawable
	 */
	private static boolean recycleViewDrawable(View view) {
		// ImageViews give up their image and TextViews their background. Returns true only when a
		// BitmapDrawable was found, recycled and detached; other drawable types are left alone.
		Drawable drawable = null;
		if (view instanceof ImageView) {
			drawable = ((ImageView) view).getDrawable();
		} else if (view instanceof TextView) {
			drawable = ((TextView) view).getBackground();
		}
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (view instanceof ImageView) {
				((ImageView) view).setImageBitmap(null);
			} else if (view instanceof TextView) {
				((TextView) view).setBackgroundDrawable(null);
			}
			return true;
		}
		return false;
	}

	/**
	 * load pic cached
	 */
	private static byte[] loadCachedImage(String url) {
		// The cache name is the last path segment up to its first dot plus ".solreTix", so
		// ".../a.b.png" becomes "a.solreTix". On any read error the cached file is deleted, and null
		// is returned when nothing is cached.
		byte[] bitmapData = null;
		File file = null;
		try {
			// A last path segment with no dot makes indexOf return -1, so substring throws;
			// nothing is deleted because file is still null, and null is returned.
			int idx = url.lastIndexOf('/');
			String fname = url.substring(idx + 1, url.length());
			fname = fname.substring(0, fname.indexOf("."));
			fname += ".solreTix";
			file = new File(DeviceUtil.getPictureFile(fname).getAbsolutePath());
			if (file.exists()) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				InputStream is = new FileInputStream(file);
				byte[] b = new byte[1024];
				while (true) {
					int len = is.read(b);
					// read returns -1 at end of file, so a length of zero or less ends the copy.
					if (len <= 0) {
						break;
					}
					bos.write(b, 0, len);
					bos.flush();
				}
				bitmapData = bos.toByteArray();
				bos.close();
				is.close();
				return bitmapData;
			}
		} catch (Exception e) {
			if (file != null && file.exists()) {
				file.delete();
			}
		}
		return bitmapData;
	}

	/**
	 * clean up resources to free memory
	 */
	final void releaseResources() {
		// View drawables are recycled and detached before the bitmap fields. Each field is nulled
		// before its bitmap is recycled, so a second call skips it, and any exception is
		// swallowed.
		try {
			AdInfo value = adInfo;
			if (imageView != null) {
				recycleViewDrawable(imageView);
			}
			if (closeView != null) {
				recycleViewDrawable(closeView);
			}
			if (gifView != null) {
				gifView.release();
			}
			if (closeBitmap != null) {
				closeBitmap.recycle();
				closeBitmap = null;
			}
			if (imageBitmap != null) {
				imageBitmap.recycle();
				imageBitmap = null;
			}
			if (normalBackground != null) {
				BitmapDrawable drawable = normalBackground;
				normalBackground = null;
				recycleDrawable(drawable);
			}
			if (focusedBackground != null) {
				BitmapDrawable drawable = focusedBackground;
				focusedBackground = null;
				recycleDrawable(drawable);
			}
			if (roundedBackground != null) {
				BitmapDrawable drawable = roundedBackground;
				roundedBackground = null;
				recycleDrawable(drawable);
			}
			if (borderDrawable != null) {
				BitmapDrawable drawable = borderDrawable;
				borderDrawable = null;
				recycleDrawable(drawable);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Create an rounded rectangle path
	 */
	private static Path createRoundRectPath(Rect rect) {
		RectF rectF = new RectF(rect);
		Path roundRect = new Path();
		// Corner radius is 6 px on both axes; the fill, colored and border bitmaps all share this
		// shape.
		roundRect.addRoundRect(rectF, 6, 6, Path.Direction.CW);
		return roundRect;
	}

	/**
	 * Set the latest title to the title label
	 * 
	 * @param color
	 *            The color to use
	 */
	public final void setTitleColor(int color) {
		// A color of 0 is ignored and the previous color kept; any other value has its alpha
		// forced to opaque, so 0x336699 becomes 0xFF336699.
		if (color != 0) {
			titleColor = 0xFF000000 | color;
		}
		if (titleView != null) {
			titleView.setTextColor(titleColor);
		}
		// postInvalidate may be called from a thread other than the UI thread.
		postInvalidate();
	}

	public final void notifyHandler(Handler callbackHandler) {
		// The message has what 0 and carries the AdInfo under the key "adInfo"; callbackHandler
		// must be non-null.
		Message msg = new Message();
		Bundle ad = new Bundle();
		ad.putSerializable("adInfo",this.adInfo);
		msg.setData(ad);
		callbackHandler.sendMessage(msg);
	}

	/**
	 * Set the latest subtitle to the subtitle label
	 * 
	 * @param color
	 *            The color to use
	 */
	public final void setSubtitleColor(int color) {
		// Same rule as setTitleColor: 0 keeps the previous color and any other value is made
		// opaque.
		if (color != 0) {
			subtitleColor = 0xFF000000 | color;
		}
		if (subtitleView != null) {
			subtitleView.setTextColor(subtitleColor);
		}
		postInvalidate();
	}

	/**
	 * Set the alpha value for the background
	 * 
	 * @param alpha
	 *            The alpha value to use
	 */
	public final void setOverlayAlpha(int alpha) {
		// Only stored; the backgrounds pick it up the next time onSizeChanged rebuilds them.
		this.overlayAlpha = alpha;
	}

	

	private void toggleOverlay() {
		// In direct-click mode or full-row mode a click goes straight to the callback. Otherwise
		// the first click keeps the overlay up and the second removes it along with the logo.
		if ("0".equals(adInfo.getDescription()) || "2".equals(adInfo.getLogoUrl())) {
			notifyHandler(callbackHandler);
		} else {
			if (!overlayShown) {
				if (!overlayAdded) {
					addView(overlayView);
					overlayAdded = true;
				}
				if (closeView != null) {
					// Removing and re-adding puts the logo last among the children, so it is drawn
					// above the overlay.
					removeView(closeView);
					addView(closeView);
				}
				overlayShown = true;
			} else {
				removeView(closeView);
				overlayShown = false;
				if (overlayAdded) {
					removeView(overlayView);
					overlayAdded = false;
				}
			}
		}
	}

	/**
	 * Dispatch the touch event
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		// Pressed state follows whether the pointer is inside the view's bounds. A release while
		// still pressed toggles the overlay before pressed is cleared, so dragging out and
		// releasing gives no click.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {		
			setPressed(true);
		} else if (action == MotionEvent.ACTION_MOVE) {
			float x = event.getX();
			float y = event.getY();
			int left = 0;
			int top = 0;
			int right = getWidth();
			int bottom = getHeight();
			if (x < left || x > right || y < top || y > bottom) {
				setPressed(false);
			} else {
				setPressed(true);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (isPressed()) {				
				toggleOverlay();
			} 
			setPressed(false);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			setPressed(false);
		}
		// Passing the event on lets child views such as the logo still receive it.
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Dispatch the trackball touch event
	 */
	@Override
	public final boolean dispatchTrackballEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setPressed(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A trackball release toggles only while this view holds focus.
			if (hasFocus()) {
				toggleOverlay();
			}
			setPressed(false);
		}
		return super.onTrackballEvent(event);
	}

	/**
	 * Process the focus change event
	 */
	@Override
	protected final void onFocusChanged(boolean gainFocus, int direction, Rect rect) {
		// Before the first non-zero size both drawables are null, so the background is cleared.
		super.onFocusChanged(gainFocus, direction, rect);
		if (gainFocus) {
			setBackgroundDrawable(focusedBackground);
		} else {
			setBackgroundDrawable(normalBackground);
		}
	}

	/**
	 * Process the key down event
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			setPressed(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Process key up event
	 */
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			// Release of ENTER or DPAD_CENTER toggles the overlay; any other key only clears the
			// pressed state.
			toggleOverlay();
		}
		setPressed(false);
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Handle the size changed event
	 */
	@Override
	protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {	
		super.onSizeChanged(width, height, oldWidth, oldHeight);				
		// A zero width or height is skipped because a bitmap cannot be created at that size.
		if (width != 0 && height != 0) {
			Rect rect = new Rect(0, 0, width, height);
			normalBackground = createColoredDrawable(rect, backgroundColor, overlayAlpha);
			focusedBackground = createColoredDrawable(rect, 0, overlayAlpha);
			roundedBackground = createFillDrawable(rect);
			// Depends on createFillDrawable succeeding; a null result has no bitmap to take.
			overlayView.setImageBitmap(roundedBackground.getBitmap());			
			// A border view that is already attached is replaced with a fresh one, because addView
			// rejects a view that already has a parent.
			if(borderView.getParent()!=null){
				borderView = new ImageView(context);
			}

			// Draws a 2 px white stroke along the same rounded path used by the fills.
			Bitmap b = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);											
			Paint p = new Paint();
			p.setStyle(Paint.Style.STROKE);	
			p.setStrokeWidth(2);	
			p.setColor(0xFFFFFFFF );
			p.setAntiAlias(true);
			Path roundRect = createRoundRectPath(rect);
			canvas.drawPath(roundRect ,p);
			
	
			borderDrawable = new BitmapDrawable(b);
			borderView.setImageBitmap(borderDrawable.getBitmap());						
			
			addView(borderView);

			setBackgroundDrawable(normalBackground);
		}
	}

	/**
	 * set the background color
	 */
	@Override
	public final void setBackgroundColor(int color) {
		// Only stores the color and never calls the superclass; the color takes effect through
		// normalBackground when onSizeChanged next runs. A color of 0 is ignored.
		if (color != 0) {
			backgroundColor = color;
		}
	}

	/**
	 * setPressed
	 * 
	 * @param pressed
	 *            the new pressed state
	 */
	@Override
	public final void setPressed(boolean pressed) {
		// A press is refused while locked, and a repeat of the current state returns early so the
		// overlay is not added or removed twice.
		if (pressed && pressLocked) {
			return;
		}
		// check if pressed state is same as current state
		if (isPressed() == pressed) {
			return;
		}
		// add a overlay to the container according to the state
		if (pressed) {
			if (!overlayAdded) {
				addView(overlayView);
				overlayAdded = true;
			}
		} else {
			// Releasing removes the overlay only if toggleOverlay has not marked it as shown.
			if (overlayAdded && !overlayShown) {
				removeView(overlayView);
				overlayAdded = false;
			}
		}
		super.setPressed(pressed);
	}

	/**
	 * overlayShown is true while toggleOverlay keeps the overlay visible; overlayAdded tracks
	 * whether overlayView is currently a child.
	 */
	boolean overlayShown = false;
	boolean overlayAdded = false;
}
