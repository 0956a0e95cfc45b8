/*
 * Fetches the client's service configuration from a server, parses the XML reply into a
 * ServiceConfigBean, publishes it in the static config field and writes each value to LocalConfig.
 * startSync starts a ServiceConfigThread. fetchConfig is synchronized on the class; it checks the
 * network, posts the request, retries an empty reply by calling itself, and passes a non-empty
 * reply to parseConfig. The static reconnectCount and syncing fields are shared across calls and
 * are reset in fetchConfig's finally block. A failed parse leaves config and the stored values
 * untouched.
 */
package com.caldavel.android.corp.message;

import com.caldavel.android.corp.bean.ServiceConfigBean;
import com.caldavel.android.corp.http.WinksHttp;
import com.caldavel.android.corp.services.WinksEngine;
import com.caldavel.android.corp.util.LOG;
import com.caldavel.android.corp.util.LocalConfig;
import com.caldavel.android.corp.util.WinksApplication;
import com.caldavel.android.corp.util.WinksTools;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * 服务配置树
 * 
 */
public class MiniServiceConfig {

	/**
	 * Singleton engine held for the class's lifetime; fetchConfig uses it only to check network
	 * availability before sending any request.
	 */
	private static WinksEngine engine = WinksEngine.getInstance();

	/**
	 * Current configuration, readable by other classes. It starts as a newly constructed bean.
	 * fetchConfig replaces the whole object on a successful parse and leaves it as it is when the
	 * reply is empty or fails to parse, so readers see either the initial bean or the last good
	 * one.
	 */
	public static ServiceConfigBean config = new ServiceConfigBean();

	/**
	 * 重试
	 */
	static int reconnectCount = 1;

	/**
	 * 正在获取
	 */
	private static boolean syncing = false;

	/**
	 * Builds a new bean and fills one field per recognised tag from the first matching element's
	 * first child. getElementsByTagName searches all descendants, so a tag nested deeper under
	 * address or config still matches. An absent tag, or an empty element whose first child is
	 * null, leaves that field as the new bean holds it. Any failure is logged and rethrown as a
	 * RuntimeException, so a partly filled bean is never returned. One such failure is a first
	 * child that is not a Text node, which makes the cast throw.
	 */
	private static ServiceConfigBean parseConfig(String xml) {
		ServiceConfigBean config = new ServiceConfigBean();
		try {
			// A new factory and builder are made for every parse, so nothing carries over from one
			// reply to the next.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// 禁止 DOCTYPE，防止外部实体注入
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// 解析器不支持该特性时沿用默认设置
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The reply string is encoded with the platform default charset before parsing;
			// fetchConfig only calls this after WinksTools.isEmpty has reported the reply as not
			// empty.
			Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
			Element rootEl = doc.getDocumentElement();

			// Only the first address element is read; the winks, media and pushUrl addresses and
			// the sms group all come from inside it.
			NodeList nl = rootEl.getElementsByTagName("address");
			if (nl.getLength() > 0) {
				Element servertime = (Element) nl.item(0);
				NodeList nlTmp = servertime.getElementsByTagName("winks");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					// Only the first child node is taken as the value, so any text after a comment
					// or nested element is not read.
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.winksUrl = nameT.getNodeValue();
						if (!WinksTools.isEmpty(config.winksUrl)
								&& config.winksUrl.endsWith("/"))// 去掉最后的"/"
							config.winksUrl = config.winksUrl.substring(0, 
									config.winksUrl.length() - 1);
					}
				}
				
				nlTmp = servertime.getElementsByTagName("media");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.mediaUrl = nameT.getNodeValue();
						if (!WinksTools.isEmpty(config.mediaUrl)
								&& config.mediaUrl.endsWith("/"))// 去掉最后的"/"
							config.mediaUrl = config.mediaUrl.substring(0, 
									config.mediaUrl.length() - 1);
					}
				}
				
				nlTmp = servertime.getElementsByTagName("pushUrl");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.pushUrl = nameT.getNodeValue();
						if (!WinksTools.isEmpty(config.pushUrl)
								&& config.pushUrl.endsWith("/"))// 去掉最后的"/"
							config.pushUrl = config.pushUrl.substring(0, 
									config.pushUrl.length() - 1);
					}
				}

				// The sms element holds number, prefix and type children; each is copied exactly
				// as sent, with no trimming.
				nlTmp = servertime.getElementsByTagName("sms");
				if (nlTmp.getLength() > 0) {
					Element elT = (Element) nlTmp.item(0);
					NodeList t = elT.getElementsByTagName("number");
					if (t.getLength() > 0) {
						Element el = (Element) t.item(0);
						Text tt = (Text) el.getFirstChild();
						if (tt != null) {
							config.smsNumber = tt.getNodeValue();
						}
					}

					t = elT.getElementsByTagName("prefix");
					if (t.getLength() > 0) {
						Element el = (Element) t.item(0);
						Text tt = (Text) el.getFirstChild();
						if (tt != null) {
							config.smsPrefix = tt.getNodeValue();
						}
					}

					t = elT.getElementsByTagName("type");
					if (t.getLength() > 0) {
						Element el = (Element) t.item(0);
						Text tt = (Text) el.getFirstChild();
						if (tt != null) {
							config.smsType = tt.getNodeValue();
						}
					}
				}
			}
			
			// Only the first config element is read. Its values are kept as raw strings, with no
			// number conversion or range check, so period and size settings stay text here.
			nl = rootEl.getElementsByTagName("config");
			if (nl.getLength() > 0) {
				Element servertime = (Element) nl.item(0);
				// Several tag names spell Peroid while the bean fields spell Period; the server's
				// tag must match the spelling used here exactly or the field stays unset.
				NodeList nlTmp = servertime.getElementsByTagName("updateCompanyDataPeroid");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.updateCompanyDataPeriod = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("clearCompanyCachePeroid");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.clearCompanyCachePeriod = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("uploadCompanyCallHistoryPeriod");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.uploadCompanyCallHistoryPeriod = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("uploadCompanyCallHistoryPeriod");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.uploadCompanyCallHistoryPeriod = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("updateCompanyBackgroundPeroid");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.updateCompanyBackgroundPeriod = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("updateCallDataPeriod");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.updateCallDataPeriod = nameT.getNodeValue();
					}
				}
				
				// Unlike companyIconUrl below, companyUrl keeps any trailing slash.
				nlTmp = servertime.getElementsByTagName("companyUrl");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.companyUrl = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("enableCompanyDetailUrl");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.enableCompanyDetailUrl = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("zone");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.zone = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("companyIconUrl");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.companyIconUrl = nameT.getNodeValue();
						if (!WinksTools.isEmpty(config.companyIconUrl)
								&& config.companyIconUrl.endsWith("/"))// 去掉最后的"/"
							config.companyIconUrl = config.companyIconUrl.substring(0, 
									config.companyIconUrl.length() - 1);
					}
				}
				
				nlTmp = servertime.getElementsByTagName("blackuser");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.blackUser = nameT.getNodeValue();
					}
				}
				
				// Lowercase tags such as showcc, needphone and pushenable fill camel-case fields.
				// fetchConfig later stores them under the lowercase tag name, not the field name.
				nlTmp = servertime.getElementsByTagName("showcc");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.showCc = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("needphone");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.needPhone = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("updatePhoneLocPeroid");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.updatePhoneLocPeriod = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("maxSingleCall");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.maxSingleCall = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("maxLocalHistory");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.maxLocalHistory = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("encodeHistory");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.encodeHistory = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("encodePhone");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.encodePhone = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("zipCompanyData");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.zipCompanyData = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("dataDiff");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.dataDiff = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("diskSpace");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.diskSpace = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("threshold");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.threshold = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("ccMode");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.ccMode = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("autoCloseCallIn");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.autoCloseCallIn = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("partTextColor");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.partTextColor = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("partBgColor");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.partBgColor = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("partDuration");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.partDuration = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("pushenable");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.pushEnable = nameT.getNodeValue();
					}
				}
				
				nlTmp = servertime.getElementsByTagName("pushpreembed");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.pushPreEmbed = nameT.getNodeValue();
					}
				}
				nlTmp = servertime.getElementsByTagName("pushpreurl");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.pushPreUrl = nameT.getNodeValue();
					}
				}
				nlTmp = servertime.getElementsByTagName("pushdelay");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.pushDelay = nameT.getNodeValue();
					}
				}
				nlTmp = servertime.getElementsByTagName("pushinbox");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.pushInbox = nameT.getNodeValue();
					}
				}
				nlTmp = servertime.getElementsByTagName("ccoverlay");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.ccOverlay = nameT.getNodeValue();
					}
				}
				nlTmp = servertime.getElementsByTagName("chupload");
				if (nlTmp.getLength() > 0) {
					Element nameEL = (Element) nlTmp.item(0);
					Text nameT = (Text) nameEL.getFirstChild();
					if (nameT != null) {
						config.chUpload = nameT.getNodeValue();
					}
				}
			}
		} catch (Exception e) {
			// Every step can end here: parser setup, parsing, or a bad cast. The cause is wrapped
			// so that fetchConfig's own catch sees the failure and skips saving.
			e.printStackTrace();
			String logs = "ex: " + e.toString();
			LOG.logInfo();
			throw new RuntimeException(e);
		}
		return config;
	}

	/**
	 * 重置重试次数
	 */
	static void resetReconnectCount() {
		// Restores the starting value of the counter that fetchConfig compares with 3; fetchConfig
		// also restores it in its own finally block.
		reconnectCount = 1;
	}
	
	/**
	 * 启动获取线程
	 * @param withNotify
	 */
	public static void startSync(boolean withNotify) {
		// Every call creates and starts a new ServiceConfigThread with the notify flag; nothing
		// here prevents several from being started.
		ServiceConfigThread thread = new ServiceConfigThread(withNotify);
		thread.start();
	}

	/**
	 * 从服务中获取客户端配置参数
	 */
	static synchronized void fetchConfig(boolean withNotify) {
		// syncing is set just before a request and cleared in the finally block. A call that finds
		// it set logs and returns without fetching. Because the method is synchronized on the
		// class, other threads wait for the lock rather than running beside it.
		if (syncing) {
			LOG.logInfo();
			return;
		}

		try {
			// With no network nothing is sent, syncing is never set, config keeps its previous
			// value, and the finally block still resets both fields.
			if (engine.isNetworkAvailable(WinksApplication.context)) {
				syncing = true;
				// Request body. It starts empty and is replaced below by the in-memory extra info
				// or, when that is empty, by the text stored in the app file under the storage
				// directory.
				String extraInfo = "";
				// imsi and package name are concatenated into the query as they stand, with no URL
				// encoding.
				String url = "http://config.example:8100/winksWS/service/config?imsi=" + 
						WinksApplication.imsi + 
						"&pkgname=" + 
						WinksApplication.packageName;
				// xnotify=true is appended only when the caller asked for the user to be notified.
				if (withNotify)
					url += "&xnotify=true";
				
				if (!WinksTools.isEmpty(WinksApplication.extraInfo)) {
					extraInfo = WinksApplication.extraInfo;
				} else {
					String filepath = LocalConfig.storageDir + "/app";
					extraInfo = LocalConfig.readText(filepath);
				}

				LOG.logInfo();
				// Posts extraInfo as the body and receives the reply as a string; an empty reply
				// takes the retry branch below.
				String serviceConfig = WinksHttp.httpPost(url, extraInfo);
				String logs = "serviceConfig: " + serviceConfig;
				LOG.logInfo();
				if (WinksTools.isEmpty(serviceConfig)) {
					LOG.logInfo();
					// reconnectCount starts at 1. Empty replies raise it to 2, 3 and 4 through
					// three nested calls, giving four requests in all. At the fourth empty reply
					// the check fails and the chain unwinds without saving anything.
					if (reconnectCount <= 3) {
						logs = "reconnectTimes: " + reconnectCount;
						LOG.logInfo();
						LOG.logInfo();
						reconnectCount++;

						// Cleared before recursing so the nested call passes the guard at the top.
						// The class lock is re-entrant, so the same thread re-enters without
						// blocking.
						syncing = false;
						fetchConfig(withNotify);
					}
				} else {
					// If parsing throws, this assignment never happens: config keeps its old value
					// and none of the saving below runs.
					config = parseConfig(serviceConfig);
					
					logs = "winks: " + config.winksUrl;
					LOG.logInfo();
					logs = "media: " + config.mediaUrl;
					LOG.logInfo();
					logs = "pushUrl: " + config.pushUrl;
					LOG.logInfo();
					logs = "sms_number: " + config.smsNumber;
					LOG.logInfo();
					logs = "sms_prefix: " + config.smsPrefix;
					LOG.logInfo();
					logs = "sms_type: " + config.smsType;
					LOG.logInfo();
					
					logs = "updateCompanyDataPeriod: " + config.updateCompanyDataPeriod;
					LOG.logInfo();
					logs = "clearCompanyCachePeroid: " + config.clearCompanyCachePeriod;
					LOG.logInfo();
					logs = "uploadCompanyCallHistoryPeriod: " + config.uploadCompanyCallHistoryPeriod;
					LOG.logInfo();
					logs = "updateCompanyBackgroundPeroid: " + config.updateCompanyBackgroundPeriod;
					LOG.logInfo();
					logs = "updateCallDataPeriod: " + config.updateCallDataPeriod;
					LOG.logInfo();
					logs = "companyUrl: " + config.companyUrl;
					LOG.logInfo();
					logs = "enableCompanyDetailUrl: " + config.enableCompanyDetailUrl;
					LOG.logInfo();
					logs = "companyIconUrl: " + config.companyIconUrl;
					LOG.logInfo();
					logs = "zone: " + config.zone;
					LOG.logInfo();
					logs = "showcc: " + config.showCc;
					LOG.logInfo();
					logs = "blackuser: " + config.blackUser;
					LOG.logInfo();
					logs = "needphone: " + config.needPhone;
					LOG.logInfo();
					logs = "updatePhoneLocPeroid: " + config.updatePhoneLocPeriod;
					LOG.logInfo();
					logs = "maxLocalHistory: " + config.maxLocalHistory;
					LOG.logInfo();
					logs = "maxSingleCall: " + config.maxSingleCall;
					LOG.logInfo();
					logs = "encodeHistory: " + config.encodeHistory;
					LOG.logInfo();
					logs = "encodePhone: " + config.encodePhone;
					LOG.logInfo();
					logs = "zipCompanyData: " + config.zipCompanyData;
					LOG.logInfo();
					logs = "dataDiff: " + config.dataDiff;
					LOG.logInfo();
					logs = "diskSpace: " + config.diskSpace;
					LOG.logInfo();
					logs = "threshold: " + config.threshold;
					LOG.logInfo();
					logs = "ccMode: " + config.ccMode;
					LOG.logInfo();
					logs = "autoCloseCallIn: " + config.autoCloseCallIn;
					LOG.logInfo();
					logs = "partTextColor: " + config.partTextColor;
					LOG.logInfo();
					logs = "partBgColor: " + config.partBgColor;
					LOG.logInfo();
					logs = "partDuration: " + config.partDuration;
					LOG.logInfo();
					logs = "pushenable: " + config.pushEnable;
					LOG.logInfo();
					logs = "pushpreembed: " + config.pushPreEmbed;
					LOG.logInfo();
					logs = "pushpreurl: " + config.pushPreUrl;
					LOG.logInfo();
					logs = "pushdelay: " + config.pushDelay;
					LOG.logInfo();
					logs = "pushinbox: " + config.pushInbox;
					LOG.logInfo();
					logs = "ccoverlay: " + config.ccOverlay;
					LOG.logInfo();
					logs = "chupload: " + config.chUpload;
					LOG.logInfo();
					
					// Every field is written, including ones the reply lacked, so an absent tag
					// overwrites the stored value with whatever the fresh bean held. Keys follow
					// the tag spellings, e.g. showcc and clearCompanyCachePeroid, and the sms
					// values use sms_number, sms_prefix and sms_type. Readers of LocalConfig need
					// these exact keys.
					LocalConfig.setString("winks", config.winksUrl);
					LocalConfig.setString("media", config.mediaUrl);
					LocalConfig.setString("showcc", config.showCc);
					LocalConfig.setString("blackuser", config.blackUser);
					LocalConfig.setString("ccoverlay", config.ccOverlay);
					LocalConfig.setString("pushUrl", config.pushUrl);
					LocalConfig.setString("sms_number", config.smsNumber);
					LocalConfig.setString("sms_prefix", config.smsPrefix);
					LocalConfig.setString("sms_type", config.smsType);
					LocalConfig.setString("updateCompanyDataPeriod", config.updateCompanyDataPeriod);
					LocalConfig.setString("clearCompanyCachePeroid", config.clearCompanyCachePeriod);
					LocalConfig.setString("uploadCompanyCallHistoryPeriod", config.uploadCompanyCallHistoryPeriod);
					LocalConfig.setString("updateCompanyBackgroundPeroid", config.updateCompanyBackgroundPeriod);
					LocalConfig.setString("updateCallDataPeriod", config.updateCallDataPeriod);
					LocalConfig.setString("companyUrl", config.companyUrl);
					LocalConfig.setString("enableCompanyDetailUrl", config.enableCompanyDetailUrl);
					LocalConfig.setString("companyIconUrl", config.companyIconUrl);
					LocalConfig.setString("zone", config.zone);
					LocalConfig.setString("needphone", config.needPhone);
					LocalConfig.setString("updatePhoneLocPeroid", config.updatePhoneLocPeriod);
					LocalConfig.setString("maxLocalHistory", config.maxLocalHistory);
					LocalConfig.setString("maxSingleCall", config.maxSingleCall);
					LocalConfig.setString("encodeHistory", config.encodeHistory);
					LocalConfig.setString("encodePhone", config.encodePhone);
					LocalConfig.setString("zipCompanyData", config.zipCompanyData);
					LocalConfig.setString("dataDiff", config.dataDiff);
					LocalConfig.setString("diskSpace", config.diskSpace);
					LocalConfig.setString("threshold", config.threshold);
					LocalConfig.setString("ccMode", config.ccMode);
					LocalConfig.setString("autoCloseCallIn", config.autoCloseCallIn);
					LocalConfig.setString("partTextColor", config.partTextColor);
					LocalConfig.setString("partBgColor", config.partBgColor);
					LocalConfig.setString("partDuration", config.partDuration);
					LocalConfig.setString("pushenable", config.pushEnable);
					LocalConfig.setString("pushpreembed", config.pushPreEmbed);
					LocalConfig.setString("pushpreurl", config.pushPreUrl);
					LocalConfig.setString("pushdelay", config.pushDelay);
					LocalConfig.setString("pushinbox", config.pushInbox);
					LocalConfig.setString("chupload", config.chUpload);
					
					
					// Reached only after a successful parse, and only after every value has been
					// stored.
					WinksApplication.reset();
				}
			}
		} catch (Exception e) {
			// Any exception from the request, the file read or parseConfig ends here and is only
			// logged; nothing is rethrown to the calling thread.
			String logs = "ex: " + e.toString();
			LOG.logError();
		} catch (Error e) {
			// Errors are caught too and logged the same way, so they do not propagate out of this
			// method.
			String logs = "err: " + e.toString();
			LOG.logError();
		} finally {
			// Runs on every path inside the try, including the no-network case. In a retry chain,
			// each nested call's finally runs only as that call returns, so the counter is not
			// reset while deeper attempts are still climbing. Once the outermost call ends,
			// reconnectCount is 1 and syncing is false again, ready for the next fetch.
			reconnectCount = 1;
			syncing = false;
		}
	}
}
