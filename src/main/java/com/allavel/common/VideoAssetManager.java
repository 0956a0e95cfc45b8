/*
 * Finds video assets by key and type, first in a soft-reference cache and otherwise through a
 * search request. A SAX handler turns the XML reply into a FileList, and the first item is taken.
 * Lookups never fill the cache themselves; only cacheAsset does.
 */
package com.allavel.common;

import android.app.Application;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 视频资源控制类
 */
public final class VideoAssetManager {

	static String mapName = "VideoAssetMap";

	private static VideoAssetManager instance = null;
	
	private HashMap cache = new HashMap();

	protected VideoAssetManager() {
	}

	public static VideoAssetManager getInstance() {
		if (instance == null) {
			instance = new VideoAssetManager();
		}
		return instance;
	}

	/**
	 * 从xml链接中解析Assets
	 * 
	 * @param url
	 *            请求链接
	 * @return FileList对象
	 */
	private static FileList parseAssets(String url, Application app) {
		// Any parse or network failure is printed, and the list built so far is returned, possibly
		// empty but never null.
		FileList fileList = new FileList();
		AssetListSaxHandler myHandler = new AssetListSaxHandler(app, fileList);
		try {
			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory
					.newInstance();
			factory.setNamespaceAware(true);
			javax.xml.parsers.SAXParser parser = factory.newSAXParser(); // 创建解析器
			InputStream is = HttpUtil.getStream(url);
			if (is != null)
				parser.parse(is, myHandler);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		} catch (java.net.MalformedURLException e) {
			e.printStackTrace();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return fileList;
	}

	public VideoAsset getAssetById(long id, String assetType, Application app) {
		// For example, id 42 gives key "42_0", so cacheAsset must receive "42_0" as its id for
		// this lookup to hit.
		return this.getAssetByKey(String.valueOf(id) + "_" + "0", assetType, app);
	}
	
	/**
	 * 根据关键字查找资源
	 * 
	 * @param key
	 *            关键字
	 * @return 资源对象
	 */
	public VideoAsset getAssetByKey(String key, String assetType, Application app) {
		// With key "42_0" and type "11" the cache key is "42_0_11". The search adds
		// "&fq=key%3A42_0&fq=assetType%3A11", where %3A is an encoded colon.
		String cacheKey = key + "_" + assetType;
		
		SoftReference reference = (SoftReference) cache.get(cacheKey);
		String searchUrl = "";

		VideoAsset asset = null;
		// A cleared soft reference counts as a miss and triggers a new search.
		if (reference != null && reference.get() != null) {
			asset = (VideoAsset) reference.get();
		} else {
			searchUrl += AppConfig.solrSearchUrl + "&fq=key%3A" + key
					+ "&fq=assetType%3A" + assetType;
			FileList files = parseAssets(searchUrl, app);

			if (files != null && files.items.size() > 0) {
				asset = (VideoAsset) files.items.get(0);
			}
		}

		return asset;
	}

	/**
	 * 将资源放入缓存
	 * 
	 * @param id
	 *            资源ID
	 */
	public void cacheAsset(String id, String assetType, VideoAsset asset) {
		String cacheKey = id + "_" + assetType;
		cache.put(cacheKey, new SoftReference(asset));
	}

}
