/*
 * Sends GET and POST requests through one lazily built, pooled Apache HttpClient and returns the
 * response body as a stream or a trimmed string. The public getString, postText and postForm
 * methods call the private stream methods, which call doGet, doPostText or doPostForm, and each of
 * those takes its client from getClient. The three request methods send the same browser-like
 * headers and accept only status 200. On any failure, a URL on one of two known hosts is retried
 * with that host's backup. The stream layer unwraps a body whose Content-Encoding is exactly gzip,
 * and the public methods return null on any exception.
 */
package com.allavel.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 负责user agent设定、连接池管理<br>
 * 内部使用apache http
 */
public final class HttpUtil {

	/**
	 * Shared by every request and built on first use by getClient; the request methods also set it
	 * to null after a NullPointerException from execute, which forces a rebuild.
	 */
	private static HttpClient client;
	
	/**
	 * Log tag for the failure and fallback messages; Logger.verbose writes them only when logging
	 * is enabled in Logger.
	 */
	private static String TAG = "KSHttpClient";

    /**
     * @param url
     * @return InputStream 服务器响应的输入流
     */
    public static InputStream getStream(String url) {
        InputStream stream = null;
        try {
        	// doGet returns null for a null URL or when the primary and any backup attempt all
        	// fail, so the stream stays null; otherwise the raw content stream is taken first and
        	// replaced by a gzip-decoding wrapper only when Content-Encoding is exactly "gzip".
        	HttpEntity entity = doGet(url);
            stream = entity == null ? null : entity.getContent();
            if (entity != null) {
                if (entity.getContentEncoding() != null) {
                    if(entity.getContentEncoding().getValue()!=null
                            && "gzip".equals(entity.getContentEncoding().getValue())){
                        stream = new GZIPInputStream(stream);
                    }
                }
            }
        } catch (IOException e) {
            // GZIPInputStream reads the gzip header in its constructor, so an IOException from
            // that or from getContent gives the caller null instead of a half-opened stream.
            e.printStackTrace();
            stream = null;
        }
        return stream;
    }

    /**
     * @param url
     * @return String 服务器响应结果
     */
    public static String postText(String url, String postData) {
        String responseString = null;
        try {
            InputStream inputStream = postTextStream(url, postData);
            // A null stream means the request failed; otherwise CodecUtil.readStream turns the
            // whole body into a String, which is trimmed, and any exception from here down leaves
            // the result null.
            responseString = inputStream == null ? null : CodecUtil.readStream(inputStream).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * @param url
     * @return String 服务器响应结果
     */
    public static String getString(String url) {
        String responseString = null;
        try {
            InputStream stream = getStream(url);
            if (stream != null) {
                // Same read-and-trim as postText; a null stream from getStream leaves the result
                // null.
                responseString = CodecUtil.readStream(stream).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * @param url
     * @return String 服务器响应结果
     */
    @SuppressWarnings("unchecked")
    public static String postForm(String url, Map postData) {
        String retStream = null;
        try {
        	InputStream inputStream = postFormStream(url, postData);
        	// postFormStream returns null without sending anything when the URL is blank or the
        	// map is null or empty; a null key or value throws from toString there, is caught
        	// below and also yields null.
        	retStream = inputStream == null ? null : CodecUtil.readStream(inputStream).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStream;
    }
    
    
    /**
     * Posts the pairs as a UTF-8 url-encoded form and returns the entity of the 200 response, or
     * null once every allowed host has failed.
     */
    private static HttpEntity doPostForm(String url, List parameters) {
        HttpEntity entity = null;
        while(true) {
            try {
                List<NameValuePair> formparams=new ArrayList<NameValuePair>();
                // Elements are cast one by one; an element that is not a NameValuePair throws
                // ClassCastException, which is handled like a failed request.
                for(Iterator it=parameters.iterator();it.hasNext();) {
                    formparams.add((NameValuePair)it.next());
                }
                UrlEncodedFormEntity paramentity=new UrlEncodedFormEntity(formparams,HTTP.UTF_8);
                HttpPost httpPost=new HttpPost(url);
                httpPost.addHeader("Connection", "Keep-Alive");
                httpPost.addHeader("Referer", "w.videosite.example");
                httpPost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
                httpPost.addHeader("Accept", "*/*");
                httpPost.addHeader("Accept-Encoding", "gzip,deflate,sdch");
                httpPost.addHeader("Accept-Language", "zh-CN,zh;q=0.8");
                httpPost.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
                httpPost.setEntity(paramentity);
                HttpResponse response = null;
                // A NullPointerException from execute discards the shared client and repeats the
                // call once on a freshly built one; a second exception falls through to the outer
                // catch.
                try {
                    response = getClient().execute(httpPost);
                } catch(NullPointerException e){
                    client = null;
                    response = getClient().execute(httpPost);
                }
                
                // Only status 200 succeeds. Any other status throws, so it goes through the same
                // backup-host logic as network errors.
                if (response.getStatusLine().getStatusCode() == 200) {
                    // The entity is returned unread; the caller's stream reads the body from the
                    // open connection.
                    entity = response.getEntity();
                    break;              
                }else{
                    httpPost.abort(); // hands the pooled connection back
                    throw new RuntimeException("请求失败");
                }                            
            }catch (Exception e) {
                e.printStackTrace();
                Logger.verbose(TAG,"快手失败 = " + url);
                // Only these two hosts have backups; for any other URL the exception reaches the
                // break below and null is returned.
                if(url.contains("http://w.videosite.example")){
                    url = url.replace("http://w.videosite.example", "http://bakw.videosite.example");
                    Logger.verbose(TAG,"失败时取备用域名 url = " + url);
                    continue;
                }else if(url.contains("http://solr.videosite.example")){
                    url = url.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
                    Logger.verbose(TAG,"失败时取备用域名 url = " + url);
                    continue;
                }
            }
            break;
        }
        return entity;
    }
    
    /**
     * Synchronized so that concurrent first calls build a single client; later calls return the
     * cached one.
     */
    public static synchronized HttpClient getClient() {
        if (client == null) {
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            // With Expect: 100-continue on, a POST body is sent only after the server's interim
            // reply or a short wait.
            HttpProtocolParams.setUseExpectContinue(params, true);
            // Waits at most 10000 ms to lease a connection from the pool, apart from the 20000 ms
            // connect and socket-read limits below.
            ConnManagerParams.setTimeout(params, 10000);
            HttpConnectionParams.setConnectionTimeout(params, 20000);// 连接超时
            HttpConnectionParams.setSoTimeout(params, 20000);// 请求超时
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // Plain sockets serve http on port 80 and the default SSL factory serves https on 443;
            // a URL with any other scheme fails in execute.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            // The thread-safe manager lets concurrent requests share the one client, each leasing
            // its own pooled connection.
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
            client = new DefaultHttpClient(manager, params);

        }
        return client;
    }
    
    
    private static InputStream postFormStream(String url, Map postData) {
        InputStream stream = null;
        try {
            HttpEntity entity = null;
            // A blank or whitespace-only URL, or a null or empty map, skips the request and
            // returns null.
            if(!"".equals(url) && postData != null && url.trim().length()>0 && postData.size()>0){
                Iterator it = postData.entrySet().iterator();
                List parameters = new ArrayList();                
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Object bkey = entry.getKey();
                    Object bval = entry.getValue();
                    // Keys and values are turned into text with toString, so a map of {"id": 7}
                    // posts id=7.
                    parameters.add(new BasicNameValuePair(bkey.toString(), bval.toString()));
                }
                entity = doPostForm(url,parameters);
                // Same null and gzip handling as getStream.
                stream = entity == null ? null : entity.getContent();
                if (entity != null) {
                    if (entity.getContentEncoding() != null) {
                        if(entity.getContentEncoding().getValue()!=null
                                && "gzip".equals(entity.getContentEncoding().getValue())){
                            stream = new GZIPInputStream(stream);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            stream = null;
        }

        return stream;
    }
    
    
    /**
     * Sends the string as the raw UTF-8 request body, with the same headers, status check, client
     * reset and backup-host retry as doPostForm.
     */
    private static HttpEntity doPostText(String url, String parameters) {
        HttpEntity entity = null;
        while(true) {
            try {
                // Built inside the loop, so each retry sends a fresh entity to the rewritten URL.
                StringEntity paramEntity=new StringEntity(parameters, HTTP.UTF_8);
                HttpPost httpPost=new HttpPost(url);
                httpPost.addHeader("Connection", "Keep-Alive");
                httpPost.addHeader("Referer", "w.videosite.example");
                httpPost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
                httpPost.addHeader("Accept", "*/*");
                httpPost.addHeader("Accept-Encoding", "gzip,deflate,sdch");
                httpPost.addHeader("Accept-Language", "zh-CN,zh;q=0.8");
                httpPost.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
                httpPost.setEntity(paramEntity);
                HttpResponse response = null;
                try {
                    response = getClient().execute(httpPost);
                } catch(NullPointerException e){
                    client = null;
                    response = getClient().execute(httpPost);
                }
                
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity1 = response.getEntity();
                    // A 200 response with no entity still ends the loop and returns null, without
                    // trying a backup host.
                    if (entity1 != null) {
                        entity = entity1;
                    }
                    break;
                }else{
                    httpPost.abort(); // hands the pooled connection back
                    throw new RuntimeException("请求失败");
                }                            
            }catch (Exception e) {
                e.printStackTrace();
                Logger.verbose(TAG,"快手失败 = " + url);
                if(url.contains("http://w.videosite.example")){
                    url = url.replace("http://w.videosite.example", "http://bakw.videosite.example");
                    Logger.verbose(TAG,"失败时取备用域名 url = " + url);
                    continue;
                }else if(url.contains("http://solr.videosite.example")){
                    url = url.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
                    Logger.verbose(TAG,"失败时取备用域名 url = " + url);
                    continue;
                }
            }
            break;
        }
        return entity;
    }
       
    private static InputStream postTextStream(String url, String postData) {
        InputStream stream = null;
        try {
        	// Wraps doPostText the way getStream wraps doGet: null when every attempt fails, and
        	// gzip unwrapped when the response declares it.
        	HttpEntity entity = doPostText(url, postData);
            stream = entity == null ? null : entity.getContent();
            if (entity != null) {
                if (entity.getContentEncoding() != null) {
                    if(entity.getContentEncoding().getValue()!=null
                            && "gzip".equals(entity.getContentEncoding().getValue())){
                        stream = new GZIPInputStream(stream);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            stream = null;
        }

        return stream;
    }
    
    private static HttpEntity doGet(String url) {
        HttpEntity entity = null;
        // Unlike the POST paths, a null URL skips the loop and returns null at once.
        while(url!=null) {
            try {
                // 将非安全的字符转化为%形式，如将^转化为%5e
                url = url.replaceAll("\\^", "%5e");
                HttpGet httpGet = new HttpGet(url);
                httpGet.addHeader("Connection", "Keep-Alive");
                httpGet.addHeader("Referer", "w.videosite.example");
                httpGet.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
                httpGet.addHeader("Accept", "*/*");
                httpGet.addHeader("Accept-Encoding", "gzip,deflate,sdch");
                httpGet.addHeader("Accept-Language", "zh-CN,zh;q=0.8");
                httpGet.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
                HttpResponse response;
                try {
                    response = getClient().execute(httpGet);
                } catch(NullPointerException e){
                    client = null;
                    response = getClient().execute(httpGet);
                }
                
                // Same rule as the POST paths: a non-200 status goes through abort and throws into
                // the fallback logic below.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity1 = response.getEntity();
                    if (entity1 != null) {
                        entity = entity1;
                    }
                    break;
                }else{
                    httpGet.abort(); // hands the pooled connection back
                    throw new RuntimeException("请求失败");
                }                            
            }catch (Exception e) {
                e.printStackTrace();
                Logger.verbose(TAG,"快手失败 = " + url);
                if(url.contains("http://w.videosite.example")){
                    url = url.replace("http://w.videosite.example", "http://bakw.videosite.example");
                    Logger.verbose(TAG,"失败时取备用域名 url = " + url);
                    continue;
                }else if(url.contains("http://solr.videosite.example")){
                    url = url.replace("http://solr.videosite.example", "http://baksolr.videosite.example");
                    Logger.verbose(TAG,"失败时取备用域名 url = " + url);
                    continue;
                }
            }
            break;
        }
        return entity;
    }

}
