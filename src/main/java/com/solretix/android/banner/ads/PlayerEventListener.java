package com.solretix.android.banner.ads;

/**
 * What the expanded ad's VideoPlayer tells its owner: the video was tapped, it played to its end,
 * or it could not be played.
 */
interface PlayerEventListener {
	void onClick();

	void onDismiss();

	void onClose();
}
