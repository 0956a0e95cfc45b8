/*
 * Playback control bar for a DLNA player: it inflates its own button layout, forwards button and
 * seek events to listener objects, and mirrors position, duration, buffering and play state from
 * the DlnaMediaPlayer set through setPlaybackControl. show refreshes progress and buttons, makes
 * the view visible and sends message 2 to its progress handler, while hide removes that message
 * and hides the view. The fullscreen button's clicks go to an external listener supplied by the
 * hosting screen.
 */
package com.allavel.dlna;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.ResourceIds;

import java.util.Formatter;
import java.util.Locale;

public class DlnaMediaController extends FrameLayout {
	/**
	 * Must be set through setPlaybackControl before updateButtons, togglePlayPause or stopPlayback
	 * run, since they call it directly; updateProgress returns 0 while it is null.
	 */
	DlnaMediaPlayer playerControl;

	/**
	 * formatBuilder and formatter are created in onFinishInflate and shared by every formatTime
	 * call, so formatting needs the view to be inflated first.
	 */
	StringBuilder formatBuilder;
	Formatter formatter;
	private ImageButton nextButton;
	private ImageButton prevButton;
	private ImageButton fullscreenButton;
	private ImageButton playPauseButton;
	private ImageButton fastForwardButton;
	boolean isShowing;
	boolean isSeeking;
	private boolean isLandscape;
	private ProgressBar progressBar;
	private TextView durationLabel;
	TextView positionLabel;
	TextView infoLabel;
	private View.OnClickListener externalClickListener = null;
	private Handler messageHandler = new ProgressHandler(this);
	private Context context; 
	private boolean allowSkip;
	private boolean allowSeek;
	private View.OnClickListener playPauseListener = new PlayPauseClickListener(this);
	private View.OnClickListener fastForwardListener = new ForwardClickListener(this);
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
	private View.OnClickListener stopListener = new RewindClickListener(this);
	private View.OnClickListener fullscreenListener = new ControlVisibilityClickListener(this);
	private View.OnClickListener nextListener = new NextClickListener(this);
	private View.OnClickListener prevListener = new PreviousClickListener(this);

	public DlnaMediaController(Context context) {
		super(context);
		this.context = context;
		allowSeek = true;
		allowSkip = true;
	}

	public DlnaMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		allowSeek = true;
		allowSkip = true;
	}

	public DlnaMediaController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		allowSeek = true;
		allowSkip = true;
	}

	/**
	 * Splits milliseconds into h:mm:ss, or mm:ss under an hour: 3725000 gives 1:02:05 and 65000
	 * gives 01:05; fractions of a second are dropped.
	 */
	private String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// The builder is cleared first because the formatter appends to it and the returned string
		// is its whole content.
		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", new Object[] {
				Integer.valueOf(hours), Integer.valueOf(minutes),
				Integer.valueOf(seconds) }).toString()
				: formatter.format("%02d:%02d", new Object[] {
						Integer.valueOf(minutes), Integer.valueOf(seconds) })
						.toString();
	}

	// Gives the listener classes access to the time formatting.
	static String formatTimeFor(DlnaMediaController controller, int timeMs) {
		return controller.formatTime(timeMs);
	}

	final int updateProgress() {
		int position = 0;
		// Returns 0 without touching the views when no player is set or a seek is in progress, so
		// a drag is not overwritten.
		if ((this.playerControl == null) || (this.isSeeking)) {
			return position;
		}
		position = this.playerControl.getCurrentPosition();
		int duration = this.playerControl.getDuration();
		if (this.progressBar != null) {
			if (duration > 0) {
				// Scales to the bar's 0 to 1000 range in long math, since 1000 times a position
				// above about 35 minutes overflows int; position 30000 of 120000 gives 250.
				long pos = 1000L * position / duration;
				this.progressBar.setProgress((int) pos);
				int percent = this.playerControl.getBufferPercentage();
				// Buffer percentage 0 to 100 times 10 fits the same 0 to 1000 range.
				this.progressBar.setSecondaryProgress(percent * 10);
			} else {
				// An unknown or zero duration empties both tracks and avoids dividing by zero.
				this.progressBar.setProgress(0);
				this.progressBar.setSecondaryProgress(0);
			}
		}
		if (this.durationLabel != null) {
			this.durationLabel.setText(formatTime(duration));
		}
		if (this.positionLabel != null) {
			this.positionLabel.setText(formatTime(position));
		}
		return position;
	}

	final void updateButtons() {
		ImageButton playButton = (ImageButton) this
				.findViewById(ResourceIds.play_pause_button);
		if (playButton != null) {
			if (playerControl.isTransportPlaying()) {
				playButton
						.setImageResource(DrawableIds.btn_pause);
			} else {
				playButton
						.setImageResource(DrawableIds.btn_play);
			}
			if (playerControl.getUpnpService() != null) {
				// Previous is enabled only with more than one playlist item and a current index
				// other than 0.
				if ((playerControl.getUpnpService().getPlaylistSize() > 1)
						&& (playerControl.getUpnpService().getCurrentIndex() != 0)) {
					if (this.prevButton != null)
						this.prevButton.setEnabled(true);
				} else if (this.prevButton != null) {
					this.prevButton.setEnabled(false);
				}

				if ((playerControl.getUpnpService().getPlaylistSize() > 1)
						&& (playerControl.getUpnpService().getCurrentIndex() != playerControl
								.getUpnpService().getPlaylistSize())) {
					if (this.nextButton != null)
						this.nextButton.setEnabled(true);
				} else if (this.nextButton != null) {
					this.nextButton.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Static helpers let the listener classes act on the controller; each refreshes the buttons
	 * after the player call so the icon follows the new state.
	 */
	static void togglePlayPause(DlnaMediaController controller) {
		if (controller.playerControl.isTransportPlaying()) {
			controller.playerControl.pause();
		} else {
			controller.playerControl.start();
		}
		controller.updateButtons();
	}

	static void stopPlayback(DlnaMediaController controller) {
		controller.playerControl.stop();
		controller.updateButtons();
	}

	final void toggleVisibility() {
		if (isShowing) {
			hide();
		} else {
			show();
		}
	}

	public final void refresh() {
		this.show();
	}

	/**
	 * The listener is attached only if the fullscreen button already exists, so it takes effect
	 * only when called after onFinishInflate has found the button.
	 */
	public final void setExternalClickListener(View.OnClickListener listener) {
		this.externalClickListener = listener;
		if (this.fullscreenButton != null) {
			this.fullscreenButton.setOnClickListener(this.externalClickListener);
		}
	}

	public final void setPlaybackControl(DlnaMediaPlayer paramDlnaMediaPlayer) {
		this.playerControl = paramDlnaMediaPlayer;
		this.updateButtons();
	}

	public final void show() {
		// Progress is refreshed before the view appears so it does not show stale times.
		updateProgress();
		setVisibility(View.VISIBLE);
		isShowing = true;
		updateButtons();
		this.messageHandler.sendEmptyMessage(2);
		this.messageHandler.obtainMessage(1);
	}

	public final void hide() {
		if (isShowing) {
			try {
				// Removing the pending message stops further updates while hidden; hiding an
				// already hidden controller does nothing.
				this.messageHandler.removeMessages(2);
			} catch (IllegalArgumentException ex) {
				Log.w("MediaController", "already removed");
			}
			setVisibility(View.GONE);
			isShowing = false;
		}
	}

	/**
	 * Clicks the fullscreen button programmatically, which runs whatever external listener was
	 * attached; without the button it does nothing.
	 */
	public final void performFullscreenClick() {
		if (fullscreenButton != null)
			fullscreenButton.performClick();
	}

	@Override
	public void onFinishInflate() {
		// Inflates the control layout into this FrameLayout, then looks up each optional control,
		// skipping any that is missing.
		View v = ((LayoutInflater) this.context
				.getSystemService("layout_inflater")).inflate(
						LayoutIds.dlna_media_controller, this);

		this.playPauseButton = ((ImageButton) v.findViewById(ResourceIds.play_pause_button));
		if (this.playPauseButton != null) {
			this.playPauseButton.setOnClickListener(this.playPauseListener);
		}

		this.fastForwardButton = ((ImageButton) v.findViewById(ResourceIds.fast_forward_button));
		if (this.fastForwardButton != null) {
			this.fastForwardButton.setOnClickListener(fastForwardListener);
		}

		this.nextButton = ((ImageButton) v.findViewById(ResourceIds.next_button));
		if ((this.nextButton != null) && (!this.allowSkip) && (!this.isLandscape)) {
			this.nextButton.setVisibility(View.GONE);
		}

		this.prevButton = ((ImageButton) v.findViewById(ResourceIds.prev_button));
		if ((this.prevButton != null) && (!this.allowSkip) && (!this.isLandscape)) {
			this.prevButton.setVisibility(View.GONE);
		}

		this.progressBar = ((ProgressBar) v.findViewById(ResourceIds.progress_bar));
		if (this.progressBar != null) {
			if ((this.progressBar instanceof SeekBar)) {
				SeekBar seeker = (SeekBar) progressBar;
				seeker.setOnSeekBarChangeListener(this.seekListener);
			}
			// The bar works in tenths of a percent, matching the scaling in updateProgress.
			this.progressBar.setMax(1000);
		}

		this.durationLabel = ((TextView) v.findViewById(ResourceIds.duration_label));
		this.positionLabel = ((TextView) v.findViewById(ResourceIds.position_label));
		this.formatBuilder = new StringBuilder();
		this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
		if (this.nextButton != null) {
			this.nextButton.setOnClickListener(this.nextListener);
			this.nextButton.setEnabled(this.nextListener != null);
		}
		if (this.prevButton != null) {
			this.prevButton.setOnClickListener(this.prevListener);
			this.prevButton.setEnabled(this.prevListener != null);
		}
		this.infoLabel = ((TextView) v.findViewById(ResourceIds.info_label));
		this.fullscreenButton = ((ImageButton) v.findViewById(ResourceIds.fullscreen_button));
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		// Next and previous follow the enabled flag only when their listener exists; the base
		// view's state is set last.
		if (this.playPauseButton != null)
			this.playPauseButton.setEnabled(enabled);
		if (this.nextButton != null)
			this.nextButton.setEnabled(enabled && (this.nextListener != null));
		if (this.prevButton != null)
			this.prevButton.setEnabled(enabled && (this.prevListener != null));
		if (this.progressBar != null)
			this.progressBar.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
