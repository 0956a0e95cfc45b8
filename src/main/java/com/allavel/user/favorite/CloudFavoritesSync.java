package com.allavel.user.favorite;

import android.content.Context;

import com.allavel.StringIds;
import com.allavel.common.ApiUrls2;
import com.allavel.common.DownloadSettings;
import com.allavel.common.HttpUtil;
import com.allavel.user.AccountManager2;

import org.a.a_2;
import org.a.b_2;
import org.a.c_2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class CloudFavoritesSync
{
    private static String serviceName = "CloudFavoritesService";
    
    private static int SYNC_MODE_ADD = 1;
    private static int SYNC_MODE_UPDATE = 2;   
    private static int SYNC_MODE_DELETE = 3;
    
    private final static String getEncodedUsername()
    {        
        AccountManager2 accountManager = AccountManager2.getInstance();
        
        String username = "";
        try
        {
            username = accountManager.getUsername();
            username = ((username == null || username.trim().length() == 0) ? "" : URLEncoder.encode(username, "GBK"));
        } catch (UnsupportedEncodingException e)
        {
            
        }      
        return username;
    }
    
    private final static String queryDirectory(long directorycode, String packagename)
    {
        String username = getEncodedUsername();
        
        String response = null;
        try
        {
            String resource = ApiUrls2.shortViewFavoriteUrl;
            Map<String, Object> formparams = new HashMap<String, Object>();
            formparams.put("action", "select");
            formparams.put("directoryid", directorycode);
            formparams.put("username", username);
            formparams.put("packagename", packagename);
            response = HttpUtil.postForm(resource, formparams);            
            if(response != null && response.trim().length() > 0)
            {
                return response;
            }
        } catch (Exception e) 
        {

        }
        return null;
    }
    
    private final static String encodeDirectory(c_2 directory)
    {
        String value = "";
        try
        {
            String directoryname = "";
            long id = 0;
            long createtime = 0;
            String sharetime = null;
            int hotcount = 0;
            int isshare = 0;
            String usercode = "";
            int count = 0;

            directoryname = URLDecoder.decode(directory.a("directoryname").toString(), "GBK");
            id = Long.parseLong(directory.a("id").toString());
            usercode = URLDecoder.decode(directory.a("usercode").toString(), "GBK");

            String ctext = directory.a("createtime").toString();
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");   
            try
            {
                createtime = formatter.parse(ctext).getTime();
            } catch (ParseException e1)
            {
                
            }
            
            // 可选字段，读取失败时保留默认值
            try
            {
                sharetime = directory.a("sharetime").toString();
                hotcount = Integer.parseInt(directory.a("hotcount").toString());
                isshare = Integer.parseInt(directory.a("isshare").toString());
                count = Integer.parseInt(directory.a("count").toString());
                
            } catch (b_2 e)
            {
            } catch (NumberFormatException e)
            {
            }
                       
            c_2 params = new c_2();
            params.b("id", id);
            params.b("createtime", createtime);
            params.a("sharetime", (Object) sharetime);
            params.b("hotcount", hotcount);
            params.b("isshare", isshare);
            params.b("count", count);    
            params.a("directoryname", (Object) directoryname);
            params.a("usercode", (Object) usercode);        
            
            value = params.a(4);
        } catch (b_2 e)
        {
            
        } catch (UnsupportedEncodingException e) 
        {
           
        }
        return value;
    }

    private final static a_2 syncAssets(String assets, long directorycode, Context context)
    {            
        a_2 assetArray = null;
        if(assets != null && assets.trim().length() > 0)
        {
            try
            {
                assetArray = new a_2(assets);                
                if(assetArray.a() > 0)
                {
                    StringBuffer sb = new StringBuffer();
                    for(int i=0;i<assetArray.a();i++)
                    {
                        c_2 asserObject = (c_2)assetArray.a(i);
                        long assetId = asserObject.f("assetid");
                        
                        String assetString = encodeAsset(asserObject);
                        
                        DownloadSettings.putStringPref(context, context.getString(StringIds.localAsset), (assetId+""), assetString);                       
                        sb.append(assetString).append(";");
                    }
                    String newAssetList = sb.substring(0, sb.toString().lastIndexOf(";"));
                    DownloadSettings.putStringPref(context, context.getString(StringIds.directoryAssets), (directorycode+""), newAssetList);
                }
            } catch (b_2 e)
            {
            }
        }
        return assetArray;
    }
    
    
    public final static void syncDirectories(Context context, String packagename)
    {
        String directories = getDirectoryList();

        if(directories != null)
        {
            try
            {
                a_2 directoryArray = null;
                boolean result = false;
                if(directories.trim().length() > 0)
                {
                    directoryArray = new a_2(directories);
                    if(directoryArray.a() > 0){result = true;}
                }
                
                if(result)
                {
                    for(int i=0;i<directoryArray.a();i++)
                    { 
                        c_2 item = (c_2)directoryArray.a(i);
                        String directoryName = URLDecoder.decode(item.a("directoryname").toString(), "GBK");
                        long directoryId = Long.parseLong(item.a("id").toString());
                                                
                        String directoryString = encodeDirectory(item);
                        
                        //每个目录查询一次发生性能消耗
                        
                        String assets = queryDirectory(directoryId, packagename);  
                        
                        syncAssets(assets, directoryId, context);
                        
                        DownloadSettings.putStringPref(context, context.getString(StringIds.localDirectory), directoryName, directoryString);
                    }
                }
            } catch (b_2 e)
            {
            } catch (UnsupportedEncodingException e)
            {
                
            }
        }
    }
    
    /**
     * 获取云收藏夹里的列表目录
     */
    private final static String getDirectoryList()
    {
        String username = getEncodedUsername();
        String resource = ApiUrls2.directoryUrl;        
        
        String response = null;
        try
        {
            Map<String, Object> formparams = new HashMap<String, Object>();
            formparams.put("action", "select");
            formparams.put("username", username);

            response = HttpUtil.postForm(resource, formparams);            
            if(response != null && response.trim().length() > 0)
            {
                return response;
            }
        } catch (Exception e) 
        {

        }
        return null;
    }
    
    private final static String encodeAsset(c_2 asset)
    {        
        String value = "";
        try
        {
            long addtimestamp = asset.f("addtimestamp");
            
            int topsort = asset.c("topsort");
            
            String assetname = URLDecoder.decode(asset.g("assetname"), "GBK");
            
            int assettype = asset.c("assettype");
            
            long acount = asset.f("acount");
            
            long createtime = 0;
            
            String ctext = "";
            try 
            {
                ctext = asset.a("createtime").toString();
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
                createtime = formatter.parse(ctext).getTime();
            } catch (ParseException e)
            {
                
            }      
             
            long assetid = asset.f("assetid");
            
            int idx = asset.c("idx");
            
            int alanguage = asset.c("alanguage");
            
            long lastmodify = asset.f("lastmodify");
            
            String playurl = asset.g("playurl");
            
            int reservedint1 = asset.c("reservedint1");
            
            String reservedstr1 = URLDecoder.decode(asset.g("reservedstr1"), "GBK");
            
            String singer = URLDecoder.decode(asset.g("singer"), "GBK");
            
            String resourcecode = asset.g("resourcescode");
            
            String oplusphoto = asset.g("oplusphoto");
            
            c_2 params = new c_2();
            params.b("id", assetid);
            params.a("assetname", (Object) assetname);
            params.a("resourcescode", (Object) resourcecode);
            params.a("playurl", (Object) playurl);
            params.b("lastmodify", lastmodify);
            params.b("createtime", createtime);
            params.b("assettype", assettype);
            params.a("singer", (Object) singer);
            params.b("idx", idx);
            params.b("topsort", topsort);
            params.b("acount", acount);
            params.a("assetcode", (Object) "");
            params.b("addtimestamp", addtimestamp);
            params.a("oplusphoto", (Object) oplusphoto);
            params.b("reservedint1", reservedint1);
            params.b("alanguage", alanguage);            
            
            value = params.a(4);            
            
        } catch (b_2 e) 
        {
            
        }catch (UnsupportedEncodingException e)
        {
            
        } 
        return value;
    }
}
