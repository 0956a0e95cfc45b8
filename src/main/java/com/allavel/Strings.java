package com.allavel;

/**
 * Integer resource ids for string resources; values must match the generated resource table.
 */
public final class Strings {
	public static final int appName = R.string.app_name;
	public static final int checkinComment = R.string.checkin_comment;
	public static final int inviteCodeTemplate = R.string.invite_code_template;
	public static final int inviteShareText = R.string.invite_share_text;
	public static final int sameCommentWarning = R.string.same_comment_warning;
	public static final int shareSubject = R.string.share_subject;
	public static final int versionTemplate = R.string.version_template;
}
