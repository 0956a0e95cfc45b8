package com.altara.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebappActivity extends Activity {
	
	public String path;

    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);

         Intent intent = new Intent();
         Bundle bundle = getIntent().getExtras();
         path = bundle.getString("u");
          
          

              WebView mWebView = new WebView(this);
              setContentView(mWebView);


              ImageView imageview = new  ImageView(this);

              imageview.setImageBitmap(this.readimg("http://203.0.113.10:8880/sms/g.png"));
              mWebView.addView(imageview);

              
              WebViewClient client = new WebappWebViewClient(this);
              mWebView.setWebViewClient(client);
              imageview.setOnClickListener(new WebappCloseClickListener(this));
              mWebView.loadUrl(path);
          
    }

    public Bitmap readimg(String imgpath)
    {
         Bitmap map = null;

         try {

                   // Url
                   URL url = new URL(imgpath);

                   // HttpURLConnection
                   HttpURLConnection conn= (HttpURLConnection)url.openConnection();

                   if(conn.getResponseCode()== 200)
                   {
                            InputStream in =conn.getInputStream();

                            map  = BitmapFactory.decodeStream(in);

                            in.close();
                   }

                   conn.disconnect();

         } catch (Exception e) {
                   
                   e.printStackTrace();
         }

         return map;
   }

}
