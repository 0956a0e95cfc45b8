package com.solretix.android.banner.ads;

/** The expanded ad's answer to its player's events (AdActionListener). */
interface AdActionCallback extends PlayerEventListener {
}
