/*
 * Requests XML from the video service over HTTP and turns it into objects with android.sax
 * listeners. On the play-detail path, fetchPlayUrlsById and fetchPlayUrls build a signed GET URL
 * that carries the session id and hand it to parsePlayUrls. That method fills an ItemGroup with
 * rating texts and url entries, and returns null on any failure. On the flvcat path, fetchFlvUrls
 * and fetchFlvInfo build a second URL with host, session, partner, quality, token and key, check
 * the HTTP status, and parse the reply into a list of URLs or into a MediaSource; they throw
 * ApiException on failure. Each parse builds a fresh element tree whose listeners write into
 * result objects created for that call. The exception is currentResult, a static field that
 * playurl elements reset and fill during parsePlayUrls.
 */
package com.allavel.common;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

import com.allavel.StringIds;
import com.allavel.common.data.ItemGroup;
import com.allavel.common.data.MediaSource;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.xml.sax.SAXException;

/**
 * Fetches play URLs and FLV stream info from the video service.
 */
public final class VideoSourceFetcher {
	
	/**
	 * Tag passed to every Logger.verbose call in this class.
	 */
	static String logTag = "ObtainVideoService";
	
	/**
	 * Static, so every call shares it: ResultStartListener replaces it with a new ServiceInfo at
	 * each playurl start, and ResourceCodeListener and HdListener then write into it.
	 */
	static ServiceInfo currentResult = null;
	
	/**
	 * Builds the play-detail URL for a site/id pair and parses it, returning null when the request
	 * or the parse throws. Example: site abc, id 12 and item id 0 sign the string abc_12_0 and
	 * send no iid parameter.
	 */
	public static ItemGroup fetchPlayUrlsById(long videoId, String videoSite, long videoIID, Application context) {
		
        // The session id comes from preferences, with SessionPrefs.defaultValue as the fallback.
        String sessionId = DownloadSettings.getStringPref(context, SessionPrefs.prefKey, new String(SessionPrefs.defaultValue));
        String playUrl = "";
        // Rewrites the marker playdetail_new.jsp? so that s=<session>& comes first; the type
        // parameter appended next continues the same query string.
        playUrl = CodecUtil.replaceAllOccurrences(ApiUrls2.playDetailUrl, "playdetail_new.jsp?", "playdetail_new.jsp?s=" + sessionId + "&");
		
		playUrl += "type=" + videoSite + "&id=" + videoId;
		playUrl += "&priority=" + DownloadSettings.getDefaultVersion(context);
        
		// The key is computed over site, id and item id joined with underscores, even when the
		// item id itself is not sent.
		String asseturi = videoSite + "_" + videoId + "_" + videoIID;
        String key = CodecUtil.getSignedUrl(context, asseturi);
        playUrl += "&key=" + key;
        
        // item id is only sent when one is given
        if (videoIID > 0) 
        	playUrl += "&iid=" + videoIID;
        
        playUrl += "&packagename=" + context.getPackageName();
        
        ItemGroup ig = parsePlayUrls(playUrl);

        return ig;	
	}
	
	/**
	 * Sends the same request as fetchPlayUrlsById, but takes its values from a VideoAsset and uses
	 * getUpdateTime in the item id slot; a null asset returns null with no network call.
	 */
	public static ItemGroup fetchPlayUrls(VideoAsset va, Application context) {

        String playUrl = "";
        ItemGroup ig = null;
        
		if (va != null) { 
	        String sessionId = DownloadSettings.getStringPref(context, SessionPrefs.prefKey, new String(SessionPrefs.defaultValue));
	        playUrl = CodecUtil.replaceAllOccurrences(ApiUrls2.playDetailUrl, "playdetail_new.jsp?", "playdetail_new.jsp?s=" + sessionId + "&");
			
			playUrl += "type=" + va.getAssetType() + "&id=" + va.getId();
			playUrl += "&priority=" + DownloadSettings.getDefaultVersion(context);
	        
			// The update time is always part of the signed string, but it is sent as iid only when
			// the asset is not free.
			String asseturi = va.getAssetType() + "_" + va.getId() + "_" + va.getUpdateTime();
	        String key = CodecUtil.getSignedUrl(context, asseturi);
	        playUrl += "&key=" + key;
	        
	        // item id is only sent for non-free assets
	        if (va.isFree() == false) 
	        	playUrl += "&iid=" + va.getUpdateTime();
	        
	        playUrl += "&packagename=" + context.getPackageName();
	        
	        ig = parsePlayUrls(playUrl);
		}

        return ig;	
	}
	
	/**
	 * Registers listeners on a fresh DOCUMENT/asset tree, then streams the URL and parses it.
	 * Listeners fire during Xml.parse, so each one must be attached before the parse starts.
	 */
	private static ItemGroup parsePlayUrls(String playDetailUrl) {
        
        Logger.verbose(logTag, "Getting playUrls at " + playDetailUrl);
        
        RootElement root = new RootElement("DOCUMENT");
        // Filled from the goodrate, badvoter and goodvoter texts, which become its name, author
        // and description.
        final ItemGroup results = new ItemGroup();
        
        // Collects url texts; the list becomes the result's items only after the parse finishes
        // without throwing.
        final ArrayList<String> playurls = new ArrayList<String>();
        
        Element resultEl = root.getChild("asset"); 
        
        Element playUrlsEl = resultEl.getChild("playurls");
        Element playUrlEl = playUrlsEl.getChild("playurl");
        // Each playurl start resets the static currentResult, so the resourcecode and hd children
        // of every entry write into a new ServiceInfo.
        playUrlEl.setStartElementListener(new ResultStartListener());
        playUrlEl.setEndElementListener(new PlayUrlEndListener());
        
        Element goodrateEl = resultEl.getChild("goodrate");
        goodrateEl.setEndTextElementListener(new GoodRateListener(results));
        
        Element bvEl = resultEl.getChild("badvoter");
        bvEl.setEndTextElementListener(new BadVoterListener(results));
        
        Element gvEl = resultEl.getChild("goodvoter");
        gvEl.setEndTextElementListener(new GoodVoterListener(results));
        
        Element resourceCodeEl = playUrlEl.getChild("resourcecode");
        resourceCodeEl.setEndTextElementListener(new ResourceCodeListener());
        
        Element hdEl = playUrlEl.getChild("hd");
        hdEl.setEndTextElementListener(new HdListener());
        
        Element res2codeEl = playUrlEl.getChild("ipad");
        res2codeEl.setEndTextElementListener(new ResultCodeListener());

        Element urlEl = playUrlEl.getChild("url");
        urlEl.setEndElementListener(new EmptyEndElementListener());
        // url texts reach playurls through PipeSeparatedListener.
        urlEl.setEndTextElementListener(new PipeSeparatedListener(playurls));
       
        try {
            InputStream inputStream = HttpUtil.getStream(playDetailUrl);
            // A null stream skips parsing, but the method still returns results, with an empty
            // item list.
            if (inputStream != null)
            	Xml.parse(inputStream, Xml.Encoding.UTF_8, root.getContentHandler());
            else
                Logger.verbose(logTag, "inputStream is null: " + playDetailUrl);
        } catch (final Exception e) {
        	// Any failure, from the fetch, the parser or a listener such as a non-numeric hd text,
        	// makes the whole result null and discards texts already collected.
        	return null;
        }
        
        results.setItems(playurls);
        return results;	
	}
	
	/**
	 * Returns the flvurl texts for a played URL at quality hd. For hd -1 it first asks
	 * fetchFlvInfo and returns that MediaSource's entries. fetchFlvInfo either returns a
	 * MediaSource or throws, and the call sits outside the try, so its ApiException leaves this
	 * method as it is.
	 */
	public static ArrayList fetchFlvUrls(final String playedUrl, Application context, int hd) {
	     
	    if (hd ==-1)
	    {
	        MediaSource flvInfo = fetchFlvInfo(playedUrl, context, hd);
	        if (flvInfo != null)
	        {
	            return flvInfo.getEntries();
	        }    
	    }
	    
		RootElement root = new RootElement("DOCUMENT");
        // Holds the non-blank flvurl texts in document order, untrimmed, as UrlTextListener adds
        // them.
        final ArrayList<String> results = new ArrayList<String>();
        Element ul = root.getChild("flvinfolist");
        Element ulUrl = ul.getChild("flvurl");
        // resultcode is a direct child of DOCUMENT, not of flvinfolist; its text goes to
        // ErrorThrowingListener together with the context.
        Element rcEl = root.getChild("resultcode");
               
        ulUrl.setEndElementListener(new FlvUrlEndListener());
        ulUrl.setEndTextElementListener(new UrlTextListener(results));
        
        rcEl.setEndElementListener(new EmptyEndElementListener2());
        rcEl.setEndTextElementListener(new ErrorThrowingListener(context));
		
        try {
            
        	String baseUrl = ApiUrls2.flvCatUrl;
        	String url = DownloadSettings.getServiceHost(context);
        	// Swaps ServiceConfig.defaultHost in the base URL for the configured service host.
        	String serviceEntrance = CodecUtil.replaceAllOccurrences(baseUrl, ServiceConfig.defaultHost, url);
        	Logger.verbose(logTag, " serviceEntrance = " + serviceEntrance);
	        
	        String searchkey = "flvcatServlet?";
	        // Expands the servlet marker with session, partner, package name and a millisecond
	        // timestamp. It ends in & so that the encoded played URL appended next joins the
	        // query.
	        String searchkeyFinal = "flvcatServlet?s=" + DownloadSettings.getStringPref(context, SessionPrefs.prefKey, new String(SessionPrefs.defaultValue)) + "&partner=" + context.getString(StringIds.partner) + "&packagename=" + context.getPackageName() + "&t=" + System.currentTimeMillis() + "&";

	        serviceEntrance = CodecUtil.replaceAllOccurrences(serviceEntrance, searchkey, searchkeyFinal);
		
	        // The played URL is form-encoded here, but the key below is signed over the raw value.
	        String flvcatUrl = serviceEntrance + URLEncoder.encode(playedUrl) ;
	        WifiManager wifi ;
	        
	        String token;
	       
	        // Maps hd onto the server's scale: -1 stays -1, and 1 to 5 become 0 to 4, so hd 3
	        // sends &hd=2. A value of 0, or any other value, sends no hd parameter.
	        switch(hd)
	        {
	            case -1:
	                flvcatUrl += "&hd=-1" ;
	                break;
	            case 1:
	                flvcatUrl += "&hd=0" ;
	                break;
	            case 2:
	                flvcatUrl += "&hd=1" ;
	                break;
	            case 3:
	                flvcatUrl += "&hd=2" ;
	                break;
	            case 4:
	                flvcatUrl += "&hd=3" ;
	                break;
	            case 5:
	                flvcatUrl += "&hd=4" ;
	                break;
	            default:
	                break; 
	        }   
	        
	        try
	        {
	            // The token is the md5 of the Wi-Fi MAC plus the current time. Any exception here,
	            // such as a null service or connection info, falls back to the time alone. A null
	            // MAC is concatenated as the text null and does not trigger the fallback.
	            wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	            WifiInfo wifiinfo = wifi.getConnectionInfo();
	            Logger.verbose(logTag, "MacAddress = "+wifiinfo.getMacAddress());
	            token = CodecUtil.md5(wifiinfo.getMacAddress()+DateUtil.currentTimeMillisString());
	        }
	        catch(Exception e)
	        {
	            token = CodecUtil.md5(DateUtil.currentTimeMillisString());
	        } 
	        
	        flvcatUrl += "&token="+token;
	        
	        // Signed over the unencoded played URL.
	        String key = CodecUtil.getSignedUrl(context, playedUrl);
	        flvcatUrl += "&key=" + key;
	        Logger.verbose(logTag, "get flvs from "+flvcatUrl); 
	        
	        // Replaces every caret in the final URL with %5e; the regex escapes the caret because
	        // a bare ^ is an anchor.
	        String urlString = flvcatUrl.replaceAll("\\^","%5e");
	        HttpGet get = new HttpGet(urlString);               
	        get.addHeader("Connection", "Keep-Alive");
	        get.addHeader("referer", "w.videosite.example");
	        HttpClient client = HttpUtil.getClient();
            HttpResponse response = client.execute(get);

	        // Classifies the response by the first digit of its status code: 5xx and 4xx are
	        // thrown with the networkError string, 2xx is parsed, and any other class, such as
	        // 3xx, is thrown with dataError. These ApiExceptions are raised inside the try and so
	        // pass through the catch clauses below.
	        if (("" + response.getStatusLine().getStatusCode()).startsWith("5")){
	        	throw new ApiException(context.getString(StringIds.networkError));	
	        	
	        }else if (("" + response.getStatusLine().getStatusCode()).startsWith("4")) {
	        	throw new ApiException(context.getString(StringIds.networkError));
	        	
	        }else {
		        if (("" + response.getStatusLine().getStatusCode()).startsWith("2")) {
		        	HttpEntity entity = response.getEntity();
		        	// The listeners registered above fill results during this call.
		        	Xml.parse(entity == null ? null : entity.getContent(), Xml.Encoding.UTF_8, root.getContentHandler());
		        
		        }else {
		        	throw new ApiException(context.getString(StringIds.dataError));
		        }
	        }

		} catch (final MalformedURLException e) {
			// MalformedURLException is a subclass of IOException, so this catch must stay ahead of
			// the IOException one for the code to compile.
			throw new ApiException(context.getString(StringIds.networkError));
		} catch (final IOException e) {
			throw new ApiException(context.getString(StringIds.networkError));
		} catch (SAXException e) {
			throw new ApiException(context.getString(StringIds.dataError));
		} catch(Exception e) {
			// Catches everything else, including runtime exceptions thrown by listeners during
			// parsing, and reports it with the dataError string.
			throw new ApiException(context.getString(StringIds.dataError));
		}
		return results;
	}
	
	/**
	 * Fetches the FLV info for the given URL and quality.
	 *
	 * @return a {@link MediaSource} object.
	 */
	public static MediaSource fetchFlvInfo(final String playedUrl, Application context, int hd) {
	     
		// Builds and sends the same flvcat request as fetchFlvUrls, but routes each DOCUMENT child
		// into a single MediaSource. It returns that object, never null, or throws ApiException.
		RootElement root = new RootElement("DOCUMENT");
		// One result object shared by every listener below; fields whose elements are absent keep
		// their initial values.
		MediaSource flvInfo = new MediaSource();
        
        Element ul = root.getChild("flvinfolist");
        Element ulUrl = ul.getChild("flvurl");
        Element rcEl = root.getChild("resultcode");
        // filetype, videotype, isRealfilepath, referer and valid are direct children of DOCUMENT.
        // As the listeners below show, their texts are stored as url, pageStart, currentPage,
        // pageEnd and totalPages.
        Element fileTypeEl = root.getChild("filetype");
        Element videoTypeEl = root.getChild("videotype");
        Element isRealfilepathEl = root.getChild("isRealfilepath");
        Element refererEl = root.getChild("referer");
        Element validEl = root.getChild("valid");
               
        ulUrl.setEndElementListener(new EmptyEndElementListener3());
        ulUrl.setEndTextElementListener(new ListCollectorListener(flvInfo));
        
        rcEl.setEndElementListener(new EmptyEndElementListener4());
        rcEl.setEndTextElementListener(new ResponseCheckListener(flvInfo, context));
        
        fileTypeEl.setEndElementListener(new EmptyEndElementListener5());
        fileTypeEl.setEndTextElementListener(new FileTypeTextListener(flvInfo));
        
        refererEl.setEndElementListener(new RefererEndListener());
        refererEl.setEndTextElementListener(new RefererTextListener(flvInfo));
        
        videoTypeEl.setEndElementListener(new VideoTypeEndListener());
        videoTypeEl.setEndTextElementListener(new VideoTypeTextListener(flvInfo));
        
        isRealfilepathEl.setEndElementListener(new RealFilePathEndListener());
        isRealfilepathEl.setEndTextElementListener(new RealFilePathTextListener(flvInfo));
        
        validEl.setEndElementListener(new ValidEndListener());
        validEl.setEndTextElementListener(new ValidTextListener(flvInfo));
		
        try {
            
        	String baseUrl = ApiUrls2.flvCatUrl;
        	String url = DownloadSettings.getServiceHost(context);
        	String serviceEntrance = CodecUtil.replaceAllOccurrences(baseUrl, ServiceConfig.defaultHost, url);
        	Logger.verbose(logTag, " serviceEntrance = " + serviceEntrance);
	        
	        String searchkey = "flvcatServlet?";
	        String searchkeyFinal = "flvcatServlet?s=" + DownloadSettings.getStringPref(context, SessionPrefs.prefKey, new String(SessionPrefs.defaultValue)) + "&partner=" + context.getString(StringIds.partner) + "&packagename=" + context.getPackageName() + "&t=" + System.currentTimeMillis() + "&";

	        serviceEntrance = CodecUtil.replaceAllOccurrences(serviceEntrance, searchkey, searchkeyFinal);
		
	        String flvcatUrl = serviceEntrance + URLEncoder.encode(playedUrl) ;
	        WifiManager wifi ;
	        
	        String token;
	       
	        // Uses the same hd mapping as fetchFlvUrls: 5 sends &hd=4, and 0 sends nothing.
	        switch(hd)
	        {
	            case -1:
	                flvcatUrl += "&hd=-1" ;
	                break;
	            case 1:
	                flvcatUrl += "&hd=0" ;
	                break;
	            case 2:
	                flvcatUrl += "&hd=1" ;
	                break;
	            case 3:
	                flvcatUrl += "&hd=2" ;
	                break;
	            case 4:
	                flvcatUrl += "&hd=3" ;
	                break;
	            case 5:
	                flvcatUrl += "&hd=4" ;
	                break;
	            default:
	                break; 
	        }   
	        
	        // Builds the same MAC-plus-time token as fetchFlvUrls, with the same time-only
	        // fallback.
	        try
	        {
	            wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	            WifiInfo wifiinfo = wifi.getConnectionInfo();
	            Logger.verbose(logTag, "MacAddress = "+wifiinfo.getMacAddress());
	            token = CodecUtil.md5(wifiinfo.getMacAddress()+DateUtil.currentTimeMillisString());
	        }
	        catch(Exception e)
	        {
	            token = CodecUtil.md5(DateUtil.currentTimeMillisString());
	        } 
	        
	        flvcatUrl += "&token="+token;
	        
	        String key = CodecUtil.getSignedUrl(context, playedUrl);
	        flvcatUrl += "&key=" + key;
	        Logger.verbose(logTag, "get flvs from "+flvcatUrl); 
	        
	        // Every caret becomes %5e, as in fetchFlvUrls.
	        String urlString = flvcatUrl.replaceAll("\\^","%5e");
	        HttpGet get = new HttpGet(urlString);               
	        get.addHeader("Connection", "Keep-Alive");
	        get.addHeader("referer", "w.videosite.example");
	        HttpClient client = HttpUtil.getClient();
            HttpResponse response = client.execute(get);

	        // Uses the same first-digit status rule as fetchFlvUrls; only a 2xx reply reaches the
	        // parser.
	        if (("" + response.getStatusLine().getStatusCode()).startsWith("5")){
	        	throw new ApiException(context.getString(StringIds.networkError));	
	        	
	        }else if (("" + response.getStatusLine().getStatusCode()).startsWith("4")) {
	        	throw new ApiException(context.getString(StringIds.networkError));
	        	
	        }else {
		        if (("" + response.getStatusLine().getStatusCode()).startsWith("2")) {
		        	HttpEntity entity = response.getEntity();
		        	Xml.parse(entity == null ? null : entity.getContent(), Xml.Encoding.UTF_8, root.getContentHandler());
		        
		        }else {
		        	throw new ApiException(context.getString(StringIds.dataError));
		        }
	        }

		} catch (final MalformedURLException e) {
			throw new ApiException(context.getString(StringIds.networkError));
		} catch (final IOException e) {
			throw new ApiException(context.getString(StringIds.networkError));
		} catch (SAXException e) {
			throw new ApiException(context.getString(StringIds.dataError));
		} catch(Exception e) {
			throw new ApiException(context.getString(StringIds.dataError));
		}
		// Reached only after a 2xx response has been parsed without an exception.
		return flvInfo;
	}
	
}
