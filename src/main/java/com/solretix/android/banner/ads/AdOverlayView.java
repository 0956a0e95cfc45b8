/*
 * Shows a dimmed full-screen overlay with a framed content area, a countdown badge, a close button
 * and a progress spinner, and hosts a lazily created video player inside the frame. updateLayout
 * sizes the frame to 70% of the tracked height and places the badge and close button near its top
 * right. refreshCountdown then sets what is visible and reveals the overlay. startCountdown drives
 * a once-a-second CountdownTask2 that ends in dismiss. Start and dismiss are reported to the
 * shared Handler as messages 1 and 2. containerHeight is the state shared between onLayout and
 * updateLayout, and reset tears down the children.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solretix.android.banner.asset.AssetDrawables;

import java.io.IOException;
import java.util.Timer;

final class AdOverlayView extends ExpandedAd implements View.OnClickListener {
  private Drawable numberBackground;
  private Drawable closeIcon;
  ProgressBar progressBar;

  private Drawable background;
  private boolean relayouting = false;
  /**
   * Bit flags read by onLayout; bit 0x10 halves the shift applied to the badge and close button.
   * updateLayout sets it back to 16.
   */
  private int closeFlags = 16;
  private int displayMode = -1;
  /**
   * Tracked overlay height in pixels. A value of -1 makes updateLayout use the screen height
   * instead.
   */
  private int containerHeight = 0;
  public AdOverlayView(Context context, Handler handler, int initialHeight) {
    super(context);
    this.handler = handler;
    containerHeight = initialHeight;
    try {
      // A failed asset load is only printed. The drawable stays null, so the view it backs gets no
      // background.
      closeIcon = AssetDrawables.loadDrawable(getContext(), "solretix_window_btn_close.png");
      numberBackground = AssetDrawables.loadDrawable(getContext(), "solretix_window_num_bg.png");
      background = AssetDrawables.loadDrawable(getContext(), "solretix_window_background.9.png");
    } catch (final IOException e) {
      e.printStackTrace();
    }

    setBackgroundColor(0x99000000);
    setVisibility(View.GONE);

    container = new RelativeLayout(getContext());
    container.setBackgroundDrawable(background);
    addView(container);

    closeButton = new ImageView(getContext());
    closeButton.setBackgroundDrawable(closeIcon);
    closeButton.setClickable(true);
    closeButton.setOnClickListener(this);
    addView(closeButton);

    countdownText = new TextView(getContext());
    countdownText.setTextColor(0xffffffff);
    countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    countdownText.setGravity(Gravity.CENTER);
    countdownText.setBackgroundDrawable(numberBackground);
    addView(countdownText);

    progressBar = new ProgressBar(getContext());
    final RelativeLayout.LayoutParams progressLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    progressLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
    addView(progressBar, progressLayout);
    AdRequestBuilder.isTestMode(context);
  }

  private boolean visible = true;
  @Override protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
    // Any height that differs from the tracked one is recorded as the new containerHeight. The
    // superclass layout always runs afterwards.
    if(bottom - top != containerHeight) {
      containerHeight = bottom - top;
      relayouting = true;
      relayouting = false;
    } else if(bottom - top < containerHeight) {
      // move the countdown badge and the close button up when the view shrinks
      if((closeFlags & 0x10) > 0 || (closeFlags & 8) > 0) {
        // Example: a tracked height of 800 and a new height of 600 give an offset of 200, which is
        // halved to 100 when bit 0x10 is set.
        int offset = containerHeight - (bottom - top);
        if((closeFlags & 0x10) > 0) {
          offset >>= 1;
        }
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) countdownText.getLayoutParams();
        params.topMargin -= offset;
        countdownText.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        params.topMargin -= offset;
        closeButton.setLayoutParams(params);
        containerHeight = bottom - top;
      }
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  /**
   * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 75 dp at density 1.5
   * is 112.5, which becomes 113.
   */
  private static int dpToPx(final DisplayMetrics metrics, final int dp) {
    return (int)(dp * metrics.density + 0.5);
  }

  /**
   * Creates the player once, filling container and centred in it, and wires it to playerListener;
   * later calls do nothing. container must be non-null.
   */
  static void ensureVideoPlayer(AdOverlayView overlay) {
    if(overlay.videoPlayer == null) {
      overlay.videoPlayer = new VideoPlayer(overlay.getContext(), overlay.playerListener);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      overlay.videoPlayer.setLayoutParams(params);
      overlay.container.addView(overlay.videoPlayer);
    }
  }

  /**
   * videoPlayer must already exist, which ensureVideoPlayer guarantees. This also refreshes the
   * badge and reveals the overlay.
   */
  static void showVideoPlayer(AdOverlayView overlay) {
    overlay.videoPlayer.setVisibility(View.VISIBLE);
    overlay.refreshCountdown();
  }

  public final void updateLayout() {
    int topMargin;
    closeFlags = 16;
    displayMode = -1;
    final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
    if(containerHeight == -1) {
      containerHeight = displayMetrics.heightPixels;
    }
    // The frame height is 70% of the tracked height.
    final int height = (int)(containerHeight * 0.7);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
    // The badge sits 75 dp in from the right screen edge and the close button 40 dp further right;
    // both are 32 dp square.
    int left = displayMetrics.widthPixels - dpToPx(displayMetrics, 75);
    layoutParams.leftMargin = dpToPx(displayMetrics, 10);
    layoutParams.rightMargin = dpToPx(displayMetrics, 10);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    // The subtraction binds before the shift, so this is half the leftover space minus 14 dp. With
    // 1000 pixels, a 700-pixel frame and density 2, it is 150 - 28 = 122.
    topMargin = (containerHeight - height >> 1) - dpToPx(displayMetrics, 14);
    container.setLayoutParams(layoutParams);
    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.topMargin = topMargin;
    layoutParams.leftMargin = left;
    layoutParams.height = dpToPx(displayMetrics, 32);
    layoutParams.width = dpToPx(displayMetrics, 32);
    countdownText.setLayoutParams(layoutParams);
    layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutParams.topMargin = topMargin;
    layoutParams.leftMargin = left + dpToPx(displayMetrics, 40);
    layoutParams.height = dpToPx(displayMetrics, 32);
    layoutParams.width = dpToPx(displayMetrics, 32);
    closeButton.setLayoutParams(layoutParams);
    if(relayouting) {
      onMeasure(MeasureSpec.AT_MOST, MeasureSpec.AT_MOST);
    }
  }

  VideoPlayer videoPlayer;
  String text;
  /**
   * Runs TextUpdateTask on the handler's thread, so this may be called from any thread.
   */
  public final void showUrl(final String s) {
    handler.post(new TextUpdateTask(this, s));
  }

  RelativeLayout container;
  TextView countdownText;
  /**
   * Length of the countdown that startCountdown hands to CountdownTask2. A value of zero or less
   * hides the badge.
   */
  int countdownSeconds = 0;
  ImageView closeButton;
  public final void refreshCountdown() {
    // The badge shows only for a positive count; a count of 5 shows the text 5. The overlay itself
    // is always made visible at the end.
    final boolean countdownVisible = countdownSeconds > 0;
    if(countdownVisible) {
      countdownText.setText(Integer.toString(countdownSeconds));
      countdownText.setVisibility(View.VISIBLE);
    } else {
      countdownText.setVisibility(View.GONE);
    }

    if(visible) {
      closeButton.setVisibility(View.VISIBLE);
    } else {
      closeButton.setVisibility(View.GONE);
    }

    setVisibility(View.VISIBLE);
  }

  private boolean timerStarted = false;
  private Handler handler;
  PlayerEventListener playerListener = new AdActionListener(this);

  /**
   * timerStarted makes message 1 go out at most once per overlay, however often this is called.
   */
  public final void notifyStarted() {
    if(!timerStarted) {
      timerStarted = true;
      handler.sendEmptyMessage(1);
    }
  }

  private CountdownTask2 countdownTask;
  /**
   * Each call schedules a new Timer whose task runs at once and then every 1000 ms.
   * countdownSeconds must be set before calling.
   */
  public final void startCountdown() {
    countdownTask = new CountdownTask2(this, countdownSeconds);
    new Timer().schedule(countdownTask, 0L, 1000L);
    notifyStarted();
  }

  /**
   * Posts PostRunnable to this view's thread and stops the countdown if one was started. Message 2
   * is sent to the handler in both cases.
   */
  public final void dismiss() {
    post(new PostRunnable(this));
    if(countdownTask != null) {
      countdownTask.cancel();
      handler.sendEmptyMessage(2);
    } else {
      handler.sendEmptyMessage(2);
    }
  }

  /**
   * Stops the countdown and the video if present, then removes every child and clears container.
   * updateLayout and ensureVideoPlayer read container, so they need a fresh overlay afterwards.
   */
  public final void reset() {
    if(countdownTask != null) {
      countdownTask.cancel();
    }
    if(videoPlayer != null) {
      videoPlayer.stopPlayback();
      videoPlayer.setVisibility(View.GONE);
    }
    removeAllViews();
    container = null;
    setVisibility(View.GONE);
  }

  /**
   * The overlay registers itself only on the close button, so any click here dismisses.
   */
  @Override public final void onClick(View v) {
    dismiss();
  }
}
