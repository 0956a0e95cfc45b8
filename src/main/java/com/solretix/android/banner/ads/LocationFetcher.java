package com.solretix.android.banner.ads;

import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LocationFetcher {

  // LOCATE
  
  private String requestGoogleLocation() {
	  String valueResult =null;
      
	  connectivityManager.getActiveNetworkInfo().getExtraInfo().toLowerCase();
	  String typeName =connectivityManager.getActiveNetworkInfo().getExtraInfo().toLowerCase();
	  System.out.println("typeName"+ typeName);
	  HttpClient client = null;
	  if ("cmwap".equalsIgnoreCase(typeName) || "uniwap".equalsIgnoreCase(typeName)){
		    	 HttpParams httpParams = new BasicHttpParams();
		    	 HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
				 HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
				 HttpHost proxyHost =new HttpHost("10.0.0.172",80);
				 httpParams.setParameter("http.route.default-proxy", proxyHost);
				 client = new DefaultHttpClient(httpParams);

		    }else{
		    	HttpParams httpParams = new BasicHttpParams();
		    	HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
				HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
				client = new DefaultHttpClient(httpParams);
		    }

    try
    {
      HttpPost request = new HttpPost("http://www.google.com/loc/json");
      request.setEntity(new StringEntity(this.requestJson.toString()));
      HttpResponse response = client.execute(request);
      HttpEntity entity = response.getEntity();
      BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));
      StringBuffer resultBuffer = new StringBuffer();
      String line = "";
      while ((line = br.readLine()) != null)
      {
        resultBuffer.append(line);
      }
      JSONObject username = new JSONObject(resultBuffer.toString());
      JSONObject rs = (JSONObject) username.get("location");
      String address = rs.getString("address");
      JSONObject addres = new JSONObject(address);
      String region = addres.getString("region");
      String city = addres.getString("city");
      String street = addres.getString("street");
      
      valueResult = rs.getString("latitude") + "," + rs.getString("longitude")+"#"+region+","+city+","+street;
    }
    catch (Exception e1)
    {
      e1.printStackTrace();
    }
    return valueResult;
  }

  protected String locateByCell() {
    this.telephonyManager = this.services.telephonyManager;
    this.connectivityManager = this.services.connectivityManager;
    String typeNameL =connectivityManager.getActiveNetworkInfo().getExtraInfo().toLowerCase();
    if(typeNameL.startsWith("#777")|| typeNameL.startsWith("ct")){  //电信
	  //获取CDMA手机基站信息
      if (Double.parseDouble(Build.VERSION.SDK) < 2.0) {
    	  return null;
      }else {
   	   this.telephonyManager = this.services.telephonyManager;
   	   this.cdmaLocation = (CdmaCellLocation) this.telephonyManager.getCellLocation();
   	   if (this.cdmaLocation != null) {
   	    int baseStationId = this.cdmaLocation.getBaseStationId();       // 获取基站识别码    
   	    int networkId = this.cdmaLocation.getNetworkId();       // 获取网络号
   	    int systemId = this.cdmaLocation.getSystemId();        // 获取系统标识
   	    
   	    CellInfo myCell = new CellInfo(this);
   	    
   	    myCell.cellId = baseStationId;
   	    myCell.locationAreaCode = networkId;   //地域代码
   	    myCell.systemId =String.valueOf(systemId);  
   	    myCell.mobileCountryCode = this.telephonyManager.getNetworkOperator().substring(0,3);
        this.mobileNetworkCode = Integer.valueOf(this.telephonyManager.getNetworkOperator().substring(3,5)).intValue();
        myCell.radioType ="cdma";
   	    
   	    JSONObject request = new JSONObject();
   	    try {
		      request.put("version", "1.1.0");
		      request.put("host", "maps.google.com");
		      request.put("home_mobile_country_code", myCell.mobileCountryCode);
		      request.put("home_mobile_network_code", myCell.systemId);
		      request.put("request_address",	 true);
		      request.put("address_language", "zh_CN");
 		      request.put("radio_type", "cdma");
		      			     
		      JSONArray cellArray = new JSONArray();

		      JSONObject cell = new JSONObject();
		      cell.put("cell_id", myCell.cellId);
		      cell.put("location_area_code", myCell.locationAreaCode);
		      cell.put("mobile_country_code", myCell.mobileCountryCode);
		      cell.put("mobile_network_code", myCell.systemId);
		      
		      cell.put("age", 0);
		      cell.put("signal_strength", -60);
		      cell.put("timing_advance", 5555);
		      cellArray.put(cell);
		      request.put("cell_towers", cellArray);
		      this.requestJson = request;
		   }
        catch (JSONException e2)
		    {
		      e2.printStackTrace();
		    }

   	  }
	 }
    }else{
 	   int cellCid;
 	   int cellLac;
 	   int cellMcc;
 	   int cellMnc;
 	   GsmCellLocation cellLocationMessage = (GsmCellLocation)this.telephonyManager.getCellLocation();
 	   this.cellId = (cellCid = cellLocationMessage.getCid());
 	   this.locationAreaCode = (cellLac = cellLocationMessage.getLac());  //地域代码
 	   this.mobileCountryCode = (cellMcc = Integer.valueOf(this.telephonyManager.getNetworkOperator().substring(0, 3)).intValue());
 	   this.mobileNetworkCode = (cellMnc = Integer.valueOf(this.telephonyManager.getNetworkOperator().substring(3, 5)).intValue());

         try
         {
           this.requestJson = new JSONObject();
           this.requestJson.put("version", "1.1.0");
           this.requestJson.put("host", "maps.google.com");
           this.requestJson.put("address_language", "zh_CN");
           this.requestJson.put("request_address", true);
           JSONArray cellArray = new JSONArray();
           JSONObject cell = new JSONObject();
           cell.put("cell_id", cellCid);
           cell.put("location_area_code", cellLac);
           cell.put("mobile_country_code", cellMcc);
           cell.put("mobile_network_code", cellMnc);
           cellArray.put(cell);
           this.requestJson.put("cell_towers", cellArray);
         }
         catch (Exception e2)
         {
           e2.printStackTrace();
         }
    }
    
    return requestGoogleLocation();
   }

  protected String locateByWifi() {
    String valueResult = null;
    this.wifiManager = this.services.wifiManager;
    this.wifiScanResults = this.wifiManager.getScanResults();
    
    
    HttpPost post = new HttpPost("http://www.google.com/loc/json");
    JSONObject formParams = new JSONObject();
    JSONArray jsArray = new JSONArray();
	try {
		formParams.put("version", "1.1.0");
		formParams.put("host", "maps.google.com");
		formParams.put("request_address", true);
		formParams.put("address_language", "zh_CN");
		for (int i = 0; i < this.wifiScanResults.size(); i++) {
			JSONObject holder1 = new JSONObject();
			holder1.put("mac_address",
					((ScanResult) this.wifiScanResults.get(i)).BSSID);
			holder1.put("ssid",
					((ScanResult) this.wifiScanResults.get(i)).SSID);
			holder1.put("signal_strength",
					((ScanResult) this.wifiScanResults.get(i)).level);
			holder1.put("request_address", true);
			holder1.put("address_language", "zh_CN");
			jsArray.put(holder1);
		}

		formParams.put("wifi_towers", jsArray);
		post.setEntity(new StringEntity(formParams.toString()));

		// 发出http请求
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutMillis);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, timeoutMillis);
		HttpResponse response = httpClient.execute(post);
		// 解析返回的内容
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpEntity entity = response.getEntity();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					entity.getContent())); // 获取返回的json格式
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			JSONObject jsonObject = new JSONObject(sb.toString());
			JSONObject resultJson = new JSONObject(jsonObject.getString("location"));
			JSONObject rsAddress =  new JSONObject(resultJson.getString("address"));

			String region = rsAddress.getString("region");
			String city = rsAddress.getString("city");
			String street = rsAddress.getString("street");
			
			valueResult = resultJson.getString("latitude") + "," + resultJson.getString("longitude")+"#"+region+","+city+","+street;
		}
		} catch (JSONException e) {
				System.out.println(e.getMessage().toString());
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				System.out.println(e.getMessage().toString());
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println(e.getMessage().toString());
				e.printStackTrace();
			} catch (Exception e) {
				System.out.println(e.getMessage().toString());
				e.printStackTrace();
	}
	return valueResult;
  }
  
  TelephonyManager telephonyManager;
	int cellId;
	int locationAreaCode;
	int mobileCountryCode;
	int mobileNetworkCode;
	NetworkLocator services;
	WifiManager wifiManager;
	List wifiScanResults;
	JSONObject requestJson;
	ConnectivityManager connectivityManager;
	
	  private int timeoutMillis = 15000;
	CdmaCellLocation cdmaLocation;
}
