/*
 * Callbacks for VerticalSeekBar: progress changes report the bar and its new level, while the
 * touch start and stop calls carry no arguments.
 */
package com.allavel.common;

public interface VerticalSeekBarListener {

	/**
     * Notification that the progress level has changed.
     *
     * @param seekBar The SeekBar whose progress has changed
     * @param progress The current progress level.
     */
	public void onProgressChanged(VerticalSeekBar seekBar, int progress);
	
	/**
     * Notification that the user has started a touch gesture.
     */
	public void onStartTrackingTouch();
	
	/**
     * Notification that the user has finished a touch gesture.
     */
	public void onStopTrackingTouch();
}
