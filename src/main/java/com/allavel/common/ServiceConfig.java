/*
 * Lazily creates one instance that fetches the service XML from ApiUrls2.serviceConfigUrl at
 * construction. It parses the XML with android.sax, using listeners that share one ArrayList of
 * ParsedItem entries. getServices refetches when the list is short, and falls back to a single
 * default route.
 */
package com.allavel.common;

import android.app.Application;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ServiceConfig {
	private static String TAG = "ServiceConfig";
	
	private static ServiceConfig instance = null;
	
	public static String defaultHost = "service.portal.example";
	public static String defaultRouteName = "通用线路";

	private List services = null;
	private Application application = null;
	
	private ServiceConfig(Application context) {
		application = context;
		loadConfigs();
	}
	
	/**
	 * The first caller's Application is kept; later arguments are ignored once the instance
	 * exists.
	 */
	public static ServiceConfig getInstance(Application context) {
		if (instance == null) {
			instance = new ServiceConfig(context);
		}
		return instance;
	}
	
	private boolean parseXml(InputStream stream) {

        boolean ret = true;		
		
		// Matches DOCUMENT/serviceconfig/service. Each service start adds a new item to the shared
		// list, and the name, entrance and status children are handed to their own listeners.
		RootElement root = new RootElement("DOCUMENT");
		
		ArrayList value = new ArrayList();		
		
		Element serviceelement = 
			root.getChild("serviceconfig")
				.getChild("service");
		serviceelement.setStartElementListener(new ServiceStartListener(this, value));
		serviceelement.setEndElementListener(new EmptyEndElementListener6(this));
		
		Element nameelement = serviceelement.getChild("name");
		nameelement.setEndTextElementListener(new ServiceHandler(this, value));
		
		Element entranceelement = serviceelement.getChild("entrance");
		entranceelement.setEndTextElementListener(new UrlListener(this, value));
		
		Element levelelement = serviceelement.getChild("status");
		levelelement.setEndTextElementListener(new LevelListener(this, value));
		
        // A parse error returns false and leaves services unchanged.
        try {
             Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());	                 
        } catch (Exception e) {
             e.printStackTrace();
             return false;
        }
        
        // Only a non-empty result replaces services, so a failed or empty fetch keeps the previous
        // list.
        if (value.size() > 0) {
        	ret &= true;
        	services = value;
        } else {
        	ret &= false;
        }
        
        return ret;
	}
	
	private boolean loadConfigs() {
		boolean ret = false;
		try {
			String url = ApiUrls2.serviceConfigUrl;
            Logger.verbose(TAG, "get configs from " + url);                  	             
    		// Any exception from fetching or parsing is swallowed, and false is returned.
    		InputStream stream = HttpUtil.getStream(url);
    		ret = parseXml(stream);
		} catch (Exception e) {}	
		return ret;
	}
	
	public final List getServices() {
		// Refetches when the list holds one entry or fewer. That includes the default fallback, so
		// a device that keeps failing to fetch makes a network call on every getServices call.
		if (services == null || services.size() <= 1) {
			loadConfigs();
		}
		
		// The fallback has one item, titled with defaultRouteName and pointing at defaultHost.
		if (services == null || services.size() == 0) {
			services = new ArrayList();
			
			ParsedItem item = new ParsedItem(this);
			item.setTitle(ServiceConfig.defaultRouteName);
			item.setUrl(ServiceConfig.defaultHost);
			
			services.add(item);
		}
		return services;
	}

}
