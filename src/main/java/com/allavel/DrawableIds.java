package com.allavel;

/**
 * Integer resource ids for drawables; values must match the generated resource table.
 */
public final class DrawableIds {
	public static final int btn_pause = R.drawable.dlna_pause;
	public static final int btn_play = R.drawable.dlna_play;
	public static final int dialogIcon = R.drawable.cloud;
	public static final int fullScaleIcon = R.drawable.scale_full;
	public static final int originalScaleIcon = R.drawable.scale_original;
	public static final int pause = R.drawable.pause;
	public static final int pausedIcon = R.drawable.play;
	public static final int playingIcon = R.drawable.pause;
	public static final int volume = R.drawable.volume;
	public static final int volumeMuted = R.drawable.volume_muted;
	public static final int icon = R.drawable.icon;
}
