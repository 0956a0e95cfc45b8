package com.solretix.android.banner.ads;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import com.solretix.android.banner.asset.DeviceUtil;

final class ApkDownloadTask extends AsyncTask {

    private static int timeoutMillis = 30000;
    private static int notificationId = DeviceUtil.randomInt(1000, 2000); 
    static HashMap activeDownloads = new HashMap();

    private Context context;
    private String url;
    private InstallCallback callback;

    private File targetFile;
    private long totalBytes;
    private String fileName;
    private String displayName;

    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private PendingIntent contentIntent;
    
    @SuppressWarnings("unused")
	private AdInfo installInfo = null;


    public ApkDownloadTask(Context context, String url) {
        this.context = context;
        this.url = url;
        if(DeviceUtil.isStorageLow()){
        	Toast.makeText(context, "您的储存卡容量已不足5M", Toast.LENGTH_LONG).show();
        }
        
    	int fileNamePos = url.indexOf('?');
        if (fileNamePos > 0) {
            this.fileName = url.substring(url.lastIndexOf('/') + 1, fileNamePos)
                            +".apk";
        } else {
            this.fileName = url.substring(url.lastIndexOf('/') + 1, url.length())
                            +".apk";
        }

        this.displayName = this.fileName;
        String downloadedFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/winAds";
        File winApkDir = new File(downloadedFilePath);
        if (!winApkDir.exists())
            winApkDir.mkdirs();
        File downFile = new File(winApkDir, fileName);
        this.targetFile = downFile;

        // Reuse the notification id of a download of the same url that is still running.
        if (!ApkDownloadTask.activeDownloads.containsKey(url)){
        	notificationId++;
        	ApkDownloadTask.activeDownloads.put(url, new Integer(notificationId));  //url 作为键
        }
        else {
        	notificationId = (Integer)ApkDownloadTask.activeDownloads.get(url);
        }
    }
    
    private Object download(String... params) {
        int notifyId = notificationId;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(android.R.drawable.stat_sys_download, "正在下载应用", System.currentTimeMillis());
        
        Intent notificationIntent = new Intent();
        notificationIntent.setAction("");
        contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this.context, this.displayName, "正在下载应用", contentIntent);
        notificationManager.notify(notifyId, notification);
        
        int[] results = {0, notificationId};
        try {
            String url = params[0];
            String[] inetAddress = AdHostResolver.getProxyHosts(this.context, url);
            HttpURLConnection urlConnection = null;
            if(inetAddress != null) {
                urlConnection = (HttpURLConnection)new java.net.URL(inetAddress[0]).openConnection();
                urlConnection.setRequestProperty("X-Online-Host", inetAddress[1]);
            } else {
            	urlConnection = (HttpURLConnection)new java.net.URL(url).openConnection();
            }
            
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
            urlConnection.setConnectTimeout(timeoutMillis);    
            urlConnection.setReadTimeout(timeoutMillis);

            long totalBytes = urlConnection.getContentLength();
            InputStream bis = urlConnection.getInputStream();

            this.totalBytes =totalBytes;
            if (bis != null) {
            	if(targetFile.exists()){
            		targetFile.delete();
            	}          	
	            FileOutputStream out = new FileOutputStream(this.targetFile);
	            byte[] buf = new byte[1024];
	            int totalRead = 0;
	            int preProgress = 0;
	            for (int len = 0; -1 != (len = bis.read(buf)); ) {
                    out.write(buf, 0, len);
                    totalRead += len;
                    preProgress += 1;

                    if ((preProgress > 40) && (totalBytes > 0L)) {
                        int currentPos = (int)(totalRead / (float)totalBytes * 100.0F);
                        this.publishProgress(new Integer[]{currentPos, results[1]});
                        preProgress = 0;
                    }
	            }
	            
	            out.close();
	            bis.close();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            results[0] = -1;
        }
	    
        return results;
    }
    
    @Override 
    protected Object doInBackground(Object[] params) {
    	return download((String[])params);
    }

    @Override
	protected void onCancelled() {
        super.onCancelled();
    }

    @Override 
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        ((Activity)this.context).setTitle("");
        int[] resArray = (int[])result;
        if(resArray[0] != -1) {
        	
            if(this.callback != null) {
                Context context = this.context;
                String archive = this.targetFile.getAbsolutePath();
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(
                												archive, PackageManager.GET_ACTIVITIES);
                String packageName = "";
                if (packageInfo != null) {
                	packageName = packageInfo.applicationInfo.packageName;
                }
                
                this.callback.onDownloadComplete(packageName, this.installInfo);
            }
            notificationManager.cancel(resArray[1]);
            
            // after success ,open apk auto
            if (DeviceUtil.isApkArchive(this.context, this.targetFile.getAbsolutePath())) {
        	    try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(
                                    Uri.parse("file://" +targetFile.getAbsolutePath()),
                                    "application/vnd.android.package-archive");
                    this.context.startActivity(intent);
                }
                catch (Exception localException4) {
                }
            } else {
            	Toast.makeText(this.context, "[" +this.displayName +"]下载失败", Toast.LENGTH_LONG).show();
            }
            
        }else {

            if(this.callback != null) {
                InstallCallback callback = this.callback;
            }
            
            notificationManager.cancel(resArray[1]);
            Toast.makeText(this.context, "[" +this.displayName +"]下载失败", Toast.LENGTH_LONG).show();
            
            if(this.targetFile != null) {
	            if(this.targetFile.exists()) {
	            	this.targetFile.delete();
	            }
            }
        }
        
        // clear activeTasks apk download url for next download.
    	ApkDownloadTask.activeDownloads.remove(this.url);
	}

    @Override 
    protected void onPreExecute() {
    	super.onPreExecute();
    }
    
    @Override 
    protected void onProgressUpdate(Object[] values) {
        Integer[] valArray = (Integer[])values;
        int progress = valArray[0].intValue();
        int notifyId = valArray[1].intValue();

        notification.setLatestEventInfo(context, displayName, "已经下载  " + progress +"%", contentIntent);
        notificationManager.notify(notifyId ,notification);
    }

}
