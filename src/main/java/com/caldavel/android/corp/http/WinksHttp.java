/*
 * Static HTTP helpers: GET and POST calls that return the response body as text, and streamed file
 * downloads that return a success flag. httpGet, httpPost and httpPostOkOnly share one path: they
 * append the app name, version, adc, model and company type to the query string, execute the
 * request with a new client from createHttpClient, read the body, and pass the response to
 * handleNotifyHeader, which may start a NotifyThread. Errors inside each request are caught,
 * logged and turned into an empty string or false. downloadFile and downloadIcon XOR the first two
 * bytes of the stream with 0x12, while downloadFromOffset resumes an existing partial file.
 */
package com.caldavel.android.corp.http;

import com.caldavel.android.corp.services.WinksEngine;
import com.caldavel.android.corp.util.LOG;
import com.caldavel.android.corp.util.WinksApplication;
import com.caldavel.android.corp.util.WinksTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class WinksHttp
{	
	/**
	 * Returns the body for any status code, error pages included; it returns "" only when
	 * execution throws or no status line comes back.
	 */
	public static String httpGet(String url)
	{
		String urlWithParam = "";
		String response = "";		
		// Stays 0 when the call throws or has no status line, and the log then shows 0.
		int statusCode = 0;

		//附加版本号、手机型号、广告信息、运营商类型参数
		if(!url.contains("?"))
			urlWithParam = url + "?" + "an=" + WinksApplication.appName + "&av=" + WinksApplication.appVersion + "&adccompany=" + WinksApplication.adc + "&model=" + WinksApplication.model.replace(" ", "") + "&ct=" + WinksApplication.companyType;
		else
			urlWithParam = url + "&" + "an=" + WinksApplication.appName + "&av=" + WinksApplication.appVersion + "&adccompany=" + WinksApplication.adc + "&model=" + WinksApplication.model.replace(" ", "") + "&ct=" + WinksApplication.companyType;

		try
		{			
			//Create HttpGet and HttpResponse	
			HttpGet request = new HttpGet(urlWithParam);			
			// A new client is built for each call, so the proxy choice in createHttpClient follows
			// the SIM and network state at this moment.
			HttpResponse httpResponse = createHttpClient().execute(request);           
			
			if(null != httpResponse.getStatusLine())
			{
				statusCode = httpResponse.getStatusLine().getStatusCode();				
				response = EntityUtils.toString(httpResponse.getEntity());
				
				//查询是否包含通知信息，并按业务类型处理
				handleNotifyHeader(httpResponse);				
			}
		}
		catch(Exception ex)
		{
			// A timeout (up to 60 s to connect, then 60 s per blocking read) also ends here, and
			// callers cannot tell the empty result from an empty body.
			response= "";
			
			ex.printStackTrace();			
			String log = "ex: " + ex.toString(); 
			LOG.logInfo();
		}

		String log = "Request: " + urlWithParam + ", Response: " + response  + ", statusCode: " + statusCode;
		LOG.logInfo();		

		return response;
	}
	
	/**
	 * Same flow as httpGet, except that params travels as the request body while the common
	 * parameters stay in the query string.
	 */
	public static String httpPost(String url, String params)
	{
		String urlWithParam = "";		
		String response = "";
		int statusCode = 0;
	
		//附加版本号、手机型号、广告信息、运营商类型参数
		if(!url.contains("?"))
			urlWithParam = url + "?" + "an=" + WinksApplication.appName + "&av=" + WinksApplication.appVersion + "&adccompany=" + WinksApplication.adc + "&model=" + WinksApplication.model.replace(" ", "") + "&ct=" + WinksApplication.companyType;
		else
			urlWithParam = url + "&" + "an=" + WinksApplication.appName + "&av=" + WinksApplication.appVersion + "&adccompany=" + WinksApplication.adc + "&model=" + WinksApplication.model.replace(" ", "") + "&ct=" + WinksApplication.companyType;

		try
		{
			//Connect
			HttpPost request = new HttpPost(urlWithParam);
			// StringEntity with a charset sends params as UTF-8 bytes labelled text/plain with
			// that charset.
			request.setEntity(new StringEntity(params, HTTP.UTF_8));   			
			HttpResponse httpResponse = createHttpClient().execute(request);        
			
			//Read the response
			if(null != httpResponse.getStatusLine())
			{
				statusCode = httpResponse.getStatusLine().getStatusCode();			
				response = EntityUtils.toString(httpResponse.getEntity());				
				
				//查询是否包含通知信息，并按业务类型处理
				handleNotifyHeader(httpResponse);				
			}
		}
		catch(Exception ex)
		{
			response= "";
			
			ex.printStackTrace();			
			String log = "ex: " + ex.toString(); 
			LOG.logInfo();	
		}
		
		// The status code is only logged and does not filter the result; httpPostOkOnly is the
		// variant that drops non-200 bodies.
		String log = "Request: " + urlWithParam + ", Response: " + response  + ", statusCode: " + statusCode;
		LOG.logInfo();		

		return response;
	}
	
	//查询是否包含通知信息，并按业务类型处理
	private static String handleNotifyHeader(HttpResponse httpResponse)
	{
		// Returns the first X-Winks-Notify value, or "" when the header is missing or reading it
		// throws.
		String xWinksNotifyValue = "";
		try
		{				
			Header[] headers = httpResponse.getHeaders("X-Winks-Notify");
			if(null != headers && headers.length > 0)
			{
				// Only the first header counts when several are present. A non-empty value starts
				// a NotifyThread that sleeps 10 s before acting, so the HTTP call returns without
				// waiting for it.
				xWinksNotifyValue = headers[0].getValue();
				
				//判断是否需要处理
				if(!WinksTools.isEmpty(xWinksNotifyValue))
					new NotifyThread(xWinksNotifyValue).start();
			}
		}
		catch(Exception ex)
		{
		    ex.printStackTrace();		    
		    String log = "ex: " + ex.toString(); 
			LOG.logInfo();
		}
		
		return xWinksNotifyValue;
	}
	
	/**
	 * Each call returns a new DefaultHttpClient with 60 s connect and read timeouts, a 10 KB
	 * socket buffer and redirects followed.
	 */
	private static HttpClient createHttpClient()
	{
	    HttpParams httpParameters = new BasicHttpParams();           
	    
	    //Set the timeout in milliseconds until a connection is established
	    HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);			//60 seconds      
	    //Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data
	    HttpConnectionParams.setSoTimeout(httpParameters, 60000);					//60 seconds
	    //SocketBufferSize
	    HttpConnectionParams.setSocketBufferSize(httpParameters, 1024* 10);	
	    
	    HttpClientParams.setRedirecting(httpParameters, true);			    
	    
		//判断SIM卡类型和网络设置
		if(WinksEngine.getInstance().isTelecomSim())
		{
			// The fixed proxy is set only when isTelecomSim and isMobileNetworkActive both return
			// true; in every other case the client connects directly.
			if(WinksEngine.getInstance().isMobileNetworkActive())
			{
				//通过WAP代理接入
				LOG.logInfo();			    
			    httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("10.0.0.200", 80));       
			}						
		}
		
	    return new DefaultHttpClient(httpParameters);
	}
	
	/**
	 * Returns true only if at least one byte arrived and the byte count matches Content-Length and
	 * fileLen; each of those two checks is skipped when its value is 0.
	 */
	public static boolean downloadFile(String urlOrigin, String destFile, int fileLen)  
	{
	    InputStream in = null;
	    FileOutputStream out = null;
	    
	    boolean res = false;			    
	    
		try
	    {	        
	    	//联网下载文件
	    	HttpURLConnection connection = (HttpURLConnection)new URL(urlOrigin).openConnection();
	        connection.setDoInput(true);
	        connection.setConnectTimeout(60000);
	        connection.setReadTimeout(60000);
	        connection.connect();
	        // A missing header leaves urlLen at 0, so its check is skipped; a non-numeric value
	        // makes parseInt throw, which ends in false.
	        String strLen = connection.getHeaderField("Content-Length");
            int urlLen = 0;
            if(!WinksTools.isEmpty(strLen))
                urlLen = Integer.parseInt(strLen);	        
	        in = connection.getInputStream();
	        // Opened without append, so an existing destFile is overwritten from the start.
	        out = new FileOutputStream(destFile);	 
	        
	        boolean bFirst = true;
	        byte[] tmp = new byte[2048];
	        int count = 0;
	        int c;
	        while (true)
	        {
	            c = in.read(tmp);
	            if (-1 == c)
	                break;
	            else
	            {
	                //首次进来时，对前两个字节解密(异或)
	                if(bFirst)
	                {
	                    // Only the first chunk read is changed, for example 0x00 becomes 0x12 and
	                    // 0x12 becomes 0x00. If that first read returns a single byte, nothing is
	                    // XORed, the flag still clears, and no later byte is ever changed.
	                    if(c >= 2)
	                    {
	                        tmp[0] ^= 0x12;
	                        tmp[1] ^= 0x12;
	                    }
	                    bFirst = false;
	                }
	                out.write(tmp, 0, c);
	            }
	            count += c;
	        }
	        
	        //验证文件下载是否成功
	        res = true;
	        // Example: Content-Length 5000 with fileLen 0 and 5000 bytes read gives true; the same
	        // download with fileLen 4096 gives false.
	        if(0 != urlLen && urlLen != count)
	            res = false;
	        if(count == 0)
	        	res = false;
	        if(0 != fileLen && fileLen != count)        
	        	res = false;	
	        	        
	        String log = "[downloadBgURL]count: " + count + ", fileLen: " + fileLen;
			LOG.logInfo();
	        
			out.close();
			in.close();
	    } 
		catch (Exception ex)
	    {
			// The partly written destFile stays on disk here, unlike downloadIcon, which deletes
			// its file on failure.
			res = false;
			ex.printStackTrace();			
			String log = "[downloadBgURL]ex: " + ex.toString(); 
			LOG.logError();
	    }
	    finally 
	    {
	        try 
	        {
	            if (in != null)
	                in.close();
	            if (out != null)
	                out.close();
	        } 
	        catch (Exception ex)
	        {
	            ex.printStackTrace();
	            
	            String log = "[downloadBgURL]ex: " + ex.toString(); 
				LOG.logInfo();
	        }
	    }
	    
	    String log = "[downloadBgURL] url: " + urlOrigin + ", localFile: " + destFile + ", res=" + res;
	    LOG.logInfo();		
	    
		return res;
	}	
	
	/**
	 * Returns true only if the existing local length plus the bytes received now equals fileLen.
	 */
	public static boolean downloadFromOffset(String urlOrigin, String destFile, long fileLen)
	{
	    InputStream in = null;
	    FileOutputStream out = null;

	    boolean res = false; 
	    String url = urlOrigin;
	    
	    try
	    {	  
	        //期望行为: 断点续传
	        long pos = 0;	        
	        File fileCached = new File(destFile);
	        if(fileCached.exists())	        
	        {
	            //文件存在，采用断点续传	            
	            pos = fileCached.length();
	            
	            // The offset always follows a "?", even if urlOrigin already has a query string;
	            // whatever the server then sends is appended after the existing pos bytes.
	            url = urlOrigin + "?pos=" + pos;
	            String log = "[downloadCompanyDataURL] pos: " + pos;
				LOG.logInfo();
	        }
	        
	    	HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
	        connection.setDoInput(true);
	        connection.setConnectTimeout(60000);
	        connection.setReadTimeout(60000);
	        connection.connect();	        
	        in = connection.getInputStream();	        
	        
	        if(pos > 0)
	            out = new FileOutputStream(destFile, true);
	        else
	            out = new FileOutputStream(destFile);	 
	        
	        byte[] tmp = new byte[2048];
	        // Example: 3000 bytes on disk and 7000 received give count 10000, which passes only if
	        // fileLen is 10000. With no file, an empty response and fileLen 0, count 0 also
	        // passes.
	        long count = pos;
	        int c;
	        while (true)
	        {
	            c = in.read(tmp);
	            if (-1 == c)
	                break;
	            else
	            {
	                out.write(tmp, 0, c);
	            }
	            count += c;
	        }
	        
	        //对文件下载结果进行校验
	        res = true;
	        if(count != fileLen)
	            res = false;
	        
			out.close();
			in.close();
	    } 
		catch (IOException ex)
	    {
			// Only IOException is caught here. The partial file stays on disk, so a later call
			// resumes from its length.
			ex.printStackTrace();		
			String log = "[downloadOffsetDataURL]ex: " + ex.toString(); 
			LOG.logError();
	    }
	    finally 
	    {
	        try 
	        {
	            if (in != null)
	                in.close();
	            if (out != null)
	                out.close();
	        } 
	        catch (Exception ex)
	        {
	            ex.printStackTrace();
	            
	            String log = "[downloadOffsetDataURL]ex: " + ex.toString(); 
				LOG.logInfo();
	        }
	    }
	    
	    String log = "[downloadOffsetDataURL] url: " + url + ", res: " + res;
	    LOG.logInfo();		
	    
		return res;
	}	
	
	/**
	 * Same request as httpPost, but returns "" unless the final status is 200; because redirects
	 * are followed, a redirect that ends in 200 still counts. The notify header is still handled
	 * for replies that are not 200.
	 */
	public static String httpPostOkOnly(String url, String params)
	{
		String urlWithParam = "";		
		String response = "";
		int statusCode = 0;
	
		//附加版本号、手机型号、广告信息、运营商类型参数
		if(!url.contains("?"))
			urlWithParam = url + "?" + "an=" + WinksApplication.appName + "&av=" + WinksApplication.appVersion + "&adccompany=" + WinksApplication.adc + "&model=" + WinksApplication.model.replace(" ", "") + "&ct=" + WinksApplication.companyType;
		else
			urlWithParam = url + "&" + "an=" + WinksApplication.appName + "&av=" + WinksApplication.appVersion + "&adccompany=" + WinksApplication.adc + "&model=" + WinksApplication.model.replace(" ", "") + "&ct=" + WinksApplication.companyType;

		try
		{
			//Connect
			HttpPost request = new HttpPost(urlWithParam);
			request.setEntity(new StringEntity(params, HTTP.UTF_8));   			
			HttpResponse httpResponse = createHttpClient().execute(request);        
			
			//Read the response
			if(null != httpResponse.getStatusLine())
			{
				statusCode = httpResponse.getStatusLine().getStatusCode();			
				response = EntityUtils.toString(httpResponse.getEntity());				
				
				//查询是否包含通知信息，并按业务类型处理
				handleNotifyHeader(httpResponse);				
			}
		}
		catch(Exception ex)
		{
			response= "";
			
			ex.printStackTrace();			
			String log = "ex: " + ex.toString(); 
			LOG.logInfo();	
		}
		
		String log = "Request: " + urlWithParam + ", Response: " + response  + ", statusCode: " + statusCode;
		LOG.logInfo();		

        //非200时返回空
        if(HttpStatus.SC_OK != statusCode)
        {
            // A request that throws leaves statusCode at 0, so it also lands here.
            return "";
        }

		return response;
	}	
	
	/**
	 * Downloads to destFile plus an extension picked from Content-Type and XORs the first two
	 * bytes as downloadFile does. Returns true only for a non-empty body that matches any non-zero
	 * Content-Length; the final file name is not returned.
	 */
	public static boolean downloadIcon(String urlOrigin, String destFile)  
	{
	    InputStream in = null;
	    FileOutputStream out = null;
	    
	    boolean res = false;			    
	    
		try
	    {	        	    	
	    	//联网下载文件
	    	HttpURLConnection connection = (HttpURLConnection)new URL(urlOrigin).openConnection();
	        connection.setDoInput(true);
	        connection.setConnectTimeout(60000);
	        connection.setReadTimeout(60000);
	        connection.connect();
	        String strLen = connection.getHeaderField("Content-Length");
            int urlLen = 0;
            if(!WinksTools.isEmpty(strLen))
                urlLen = Integer.parseInt(strLen);
            
            //根据type返回值修改存储的文件名
            String initType = connection.getHeaderField("Content-Type");
            // contains() lets a value such as "image/png; charset=x" still match. Example:
            // destFile "/d/icon" with "image/gif" is written as "/d/icon.gifx"; a missing or any
            // other type gives ".jpgx".
            if(null == initType)
                destFile += ".jpgx";            
            else if(initType.contains("image/gif"))
                destFile += ".gifx";
            else if(initType.contains("image/png"))
                destFile += ".pngx";
            else
                destFile += ".jpgx";            
            
	        in = connection.getInputStream();
	        out = new FileOutputStream(destFile);	 
	        
	        boolean bFirst = true;
	        byte[] tmp = new byte[4096];
	        int count = 0;
	        int c;
	        while (true)
	        {
	            c = in.read(tmp);
	            if (-1 == c)
	                break;
	            else
	            {
	                //首次进来时，对前两个字节解密(异或)
	                if(bFirst)
	                {
	                    if(c >= 2)
	                    {
	                        tmp[0] ^= 0x12;
	                        tmp[1] ^= 0x12;
	                    }
	                    bFirst = false;
	                }
	                out.write(tmp, 0, c);
	            }
	            count += c;
	        }
	        
	        //验证文件下载是否成功
	        res = true;
	        if(0 != urlLen && urlLen != count)
	            res = false;
	        if(count == 0)
	        	res = false;
	        	        
			out.close();
			in.close();
	    } 
		catch (Exception ex)
	    {
			res = false;
			ex.printStackTrace();			
			String log = "[downloadIconURL]ex: " + ex.toString(); 
			LOG.logInfo();
	    }
	    finally 
	    {
	        try 
	        {
	            if (in != null)
	                in.close();
	            if (out != null)
	                out.close();
	        } 
	        catch (Exception ex)
	        {
	            ex.printStackTrace();
	            
	            String log = "[downloadIconURL]ex: " + ex.toString(); 
				LOG.logInfo();
	        }
	    }
	    
	    String log = "[downloadIconURL] url: " + urlOrigin + ", localFile: " + destFile + ", res=" + res;
	    LOG.logInfo();   		    	    
	    
	    // destFile carries the extension only if the failure came after it was added; if the
	    // connection failed earlier, the bare destFile path is the one checked and deleted.
	    if(!res)
	    {
	        //删除文件
	        File fileCached = new File(destFile);
	        if(fileCached.exists())	        
	            fileCached.delete();
	    }	    
	    
		return res;
	}	
}
