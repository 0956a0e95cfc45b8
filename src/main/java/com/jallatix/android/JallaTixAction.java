package com.jallatix.android;

import android.os.Bundle;

/**
 * One tracked action: its parameters go to the tracking server as form fields.
 */
public final class JallaTixAction {
	public final Bundle params = new Bundle();
}
