package com.allavel;

/**
 * Integer resource ids for views; values must match the generated resource table.
 */
public final class Ids {
	public static final int aboutAppName = R.id.aboutAppName;
	public static final int aboutDescription = R.id.aboutDescription;
	public static final int aboutExtraLayout = R.id.aboutExtraLayout;
	public static final int aboutInviteCode = R.id.aboutInviteCode;
	public static final int aboutLogo = R.id.aboutLogo;
	public static final int aboutVersion = R.id.aboutVersion;
	public static final int inviteCodeLayout = R.id.inviteLayout;
}
