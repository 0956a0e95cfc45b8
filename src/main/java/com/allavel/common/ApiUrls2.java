package com.allavel.common;

/**
 * Server addresses, keys and preference names shared by the app's parts.
 */
public final class ApiUrls2 {
	public static final String servletUrl = "http://w.videosite.example/ucenter/userServlet";
	public static final String favoriteUrl = "http://w.videosite.example/ucenter/favoriteServlet?method=favorite";
	public static final String shortViewFavoriteUrl = "http://w.videosite.example/ucenter/shortViewFavorite";
	public static final String directoryUrl = "http://w.videosite.example/ucenter/directory";
	public static final String messageUrl = "http://w.videosite.example/ucenter/message";
	public static final String messagePollUrl = "http://w.videosite.example/ucenter/messagePoll";
	public static final String friendServletUrl = "http://w.videosite.example/ucenter/friendServlet";
	public static final String recommendUrl = "http://w.videosite.example/ucenter/recommend";
	public static final String checkBindNameUrl = "http://w.videosite.example/ucenter/loginByShare?sharename={sharename}&sharetype={sharetype}&packagename={packagename}";
	public static final String autoBindUrl = "http://w.videosite.example/ucenter/autoBind";
	public static final String logUrl = "http://w.videosite.example/kslog/active.jsp?packagename={packageName}&partner={partner}&deviceid={deviceId}&model={model}&manufacturer={manufacturer}&version={version}&uuid={uuid}&mac={mac}";
	public static final String useLogUrl = "http://w.videosite.example/kslog/use.jsp?packagename={packageName}&partner={partner}&deviceid={deviceId}&model={model}&manufacturer={manufacturer}&version={version}&uuid={uuid}&mac={mac}&appversion={appversion}";
	public static final String epgDrUrl = "http://w.videosite.example/kslog/epgdr.jsp?assettype={assettype}&assetid={assetid}&itemid={itemid}&platform={platform}&appcode={appcode}&type={type}&username={username}&deviceid={deviceid}&mac={mac}";
	public static final String cnzzUrl = "http://w.videosite.example/kslog/stat.jsp?packagename={packageName}";
	public static final String offlineDrUrl = "http://w.videosite.example/kslog/offlinedr.jsp";
	public static final String playDetailUrl = "http://w.videosite.example/playdetail_new.jsp?";
	public static final String flvCatUrl = "http://service.portal.example/flvcatServlet?";
	public static final String serviceConfigUrl = "http://w.videosite.example/config/serviceconfig.xml";
	public static final String imageServerUrl = "http://w.videosite.example/images/";
	public static final String assetUrlPattern = "http://w.videosite.example/share/assettype/assetkey.html";
	public static final String checkDeviceUrl = "http://w.videosite.example/cloud/checkDevice?token={token}";
	public static final String signCommentUrl = "http://w.videoportal.example/sign/comment?uid={uid}&username={username}&comment={comment}";
	public static final String partnerId = "ks-partner";
	public static final String appSecret = "ks-app-secret";
	public static final String apiKeyFirst = "ks-api-key";
	public static final String apiSecretFirst = "ks-api-secret";
	public static final String hashKey = "ks-hash-key";
	public static final String hashSecret = "ks-hash-secret";
	public static final String signKey = "ks-sign-key";
	public static final String signSecret = "ks-sign-secret";
	public static final String gaoxiaoSinaApiKey = "ks-gaoxiao-key";
	public static final String gaoxiaoQqTargetUserId = "ks-gaoxiao";
	public static final String qqTargetUserId = "ks-official";
	public static final String numericId = "100000";
	public static final String supportEmail = "support@videosite.example";
	public static final String feedbackUrl = "http://w.videoportal.example/ksapps/feedback";
}
