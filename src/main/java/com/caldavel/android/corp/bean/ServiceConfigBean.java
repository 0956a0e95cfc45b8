package com.caldavel.android.corp.bean;

/**
 * The client configuration from the config server, each value as the text of its XML element
 * (null when the answer has none).
 */
public class ServiceConfigBean {
	public String winksUrl = null;
	public String mediaUrl = null;
	public String pushUrl = null;
	public String smsNumber = null;
	public String smsPrefix = null;
	public String smsType = null;
	public String updateCompanyDataPeriod = null;
	public String clearCompanyCachePeriod = null;
	public String uploadCompanyCallHistoryPeriod = null;
	public String updateCompanyBackgroundPeriod = null;
	public String updateCallDataPeriod = null;
	public String companyUrl = null;
	public String enableCompanyDetailUrl = null;
	public String zone = null;
	public String companyIconUrl = null;
	public String blackUser = null;
	public String showCc = null;
	public String needPhone = null;
	public String updatePhoneLocPeriod = null;
	public String maxSingleCall = null;
	public String maxLocalHistory = null;
	public String encodeHistory = null;
	public String encodePhone = null;
	public String zipCompanyData = null;
	public String dataDiff = null;
	public String diskSpace = null;
	public String threshold = null;
	public String ccMode = null;
	public String autoCloseCallIn = null;
	public String partTextColor = null;
	public String partBgColor = null;
	public String partDuration = null;
	public String pushEnable = null;
	public String pushPreEmbed = null;
	public String pushPreUrl = null;
	public String pushDelay = null;
	public String pushInbox = null;
	public String ccOverlay = null;
	public String chUpload = null;
}
