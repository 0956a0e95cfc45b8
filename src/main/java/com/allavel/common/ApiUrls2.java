package com.allavel.common;

/**
 * Server addresses, keys and preference names shared by the app's parts.
 */
public final class ApiUrls2 {
	public static final String messageUrl = "http://w.videoportal.example/ksapps/message";
	public static final String messagePollUrl = "http://w.videoportal.example/ksapps/messagepoll";
	public static final String friendServletUrl = "http://w.videoportal.example/ksapps/friend";
	public static final String signCommentUrl = "http://w.videoportal.example/ksapps/sign/comment?uid={uid}&username={username}&comment={comment}";
	public static final String numericId = "1854000000";
}
