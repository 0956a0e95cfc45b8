/*
 * Pulls the signed-in user's cloud favorites, a list of directories each with its assets, from two
 * server endpoints and mirrors them into local string preferences. syncDirectories is the only
 * entry point. It fetches the directory list, and for each directory re-encodes its fields as
 * indented JSON, queries that directory's assets and stores them, then stores the directory under
 * its decoded name. Text fields arrive URL-encoded in GBK and are decoded before storage, and
 * dates in "yyyy-MM-dd HH:mm:ss" become epoch milliseconds. Network, parse and encoding failures
 * are swallowed, so a failed step writes nothing or an empty string.
 */
package com.allavel.user.favorite;

import android.content.Context;

import com.allavel.StringIds;
import com.allavel.common.ApiUrls2;
import com.allavel.common.DownloadSettings;
import com.allavel.common.HttpUtil;
import com.allavel.user.AccountManager2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
    
    /**
     * Returns the current username URL-encoded in GBK, or an empty string when it is null, blank,
     * or the charset is unsupported; both requests send this as the username field.
     */
    private final static String getEncodedUsername()
    {        
        AccountManager2 accountManager = AccountManager2.getInstance();
        
        String username = "";
        try
        {
            username = accountManager.getUsername();
            // URLEncoder turns spaces into plus signs, e.g. "a b" is sent as "a+b".
            username = ((username == null || username.trim().length() == 0) ? "" : URLEncoder.encode(username, "GBK"));
        } catch (UnsupportedEncodingException e)
        {
            
        }      
        return username;
    }
    
    /**
     * Posts a select request for one directory's assets, identified by directory id, username and
     * package name. Returns the raw body, or null when it is blank or the request throws, which
     * syncAssets treats as nothing to store.
     */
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
    
    /**
     * Builds the stored form of one directory. It reads the name, id and usercode, then the
     * optional fields, and writes them into a new JSON object. A missing name, id or usercode, or
     * a value that cannot be decoded, makes the method return an empty string.
     */
    private final static String encodeDirectory(JSONObject directory)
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

            directoryname = URLDecoder.decode(directory.get("directoryname").toString(), "GBK");
            id = Long.parseLong(directory.get("id").toString());
            usercode = URLDecoder.decode(directory.get("usercode").toString(), "GBK");

            String ctext = directory.get("createtime").toString();
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");   
            try
            {
                // An unparseable date leaves createtime at 0 rather than failing the directory.
                createtime = formatter.parse(ctext).getTime();
            } catch (ParseException e1)
            {
                
            }
            
            // 可选字段，读取失败时保留默认值
            try
            {
                // Read in order inside one try, so a failure stops at that field; e.g. if hotcount
                // is not a number, sharetime keeps its value while hotcount, isshare and count
                // stay 0.
                sharetime = directory.get("sharetime").toString();
                hotcount = Integer.parseInt(directory.get("hotcount").toString());
                isshare = Integer.parseInt(directory.get("isshare").toString());
                count = Integer.parseInt(directory.get("count").toString());
                
            } catch (JSONException e)
            {
            } catch (NumberFormatException e)
            {
            }
                       
            JSONObject params = new JSONObject();
            params.put("id", id);
            params.put("createtime", createtime);
            // The cast selects the Object overload; org.json drops the key when the value is null,
            // so a missing sharetime is simply absent from the output.
            params.put("sharetime", (Object) sharetime);
            params.put("hotcount", hotcount);
            params.put("isshare", isshare);
            params.put("count", count);    
            params.put("directoryname", (Object) directoryname);
            params.put("usercode", (Object) usercode);        
            
            // Indents by four spaces, so the stored value is multi-line text.
            value = params.toString(4);
        } catch (JSONException e)
        {
            
        } catch (UnsupportedEncodingException e) 
        {
           
        }
        return value;
    }

    /**
     * For one directory, parses the asset response as a JSON array. It stores each asset's encoded
     * form under its asset id, then all of them joined by ";" under the directory id. Returns the
     * parsed array, or null when the response is null, blank or not valid JSON. An empty array
     * writes nothing, and a JSON error partway leaves the earlier assets already written.
     */
    private final static JSONArray syncAssets(String assets, long directorycode, Context context)
    {            
        JSONArray assetArray = null;
        if(assets != null && assets.trim().length() > 0)
        {
            try
            {
                assetArray = new JSONArray(assets);                
                if(assetArray.length() > 0)
                {
                    StringBuffer sb = new StringBuffer();
                    for(int i=0;i<assetArray.length();i++)
                    {
                        JSONObject asserObject = (JSONObject)assetArray.get(i);
                        long assetId = asserObject.getLong("assetid");
                        
                        String assetString = encodeAsset(asserObject);
                        
                        // An asset that fails to encode is stored as an empty string and still
                        // adds an empty entry to the list.
                        DownloadSettings.putStringPref(context, context.getString(StringIds.localAsset), (assetId+""), assetString);                       
                        sb.append(assetString).append(";");
                    }
                    // Drops only the final separator; e.g. entries A and B build "A;B;", which
                    // becomes "A;B".
                    String newAssetList = sb.substring(0, sb.toString().lastIndexOf(";"));
                    DownloadSettings.putStringPref(context, context.getString(StringIds.directoryAssets), (directorycode+""), newAssetList);
                }
            } catch (JSONException e)
            {
            }
        }
        return assetArray;
    }
    
    
    /**
     * Issues one request for the list, then one per directory in sequence, and does nothing when
     * the list request fails.
     */
    public final static void syncDirectories(Context context, String packagename)
    {
        String directories = getDirectoryList();

        if(directories != null)
        {
            try
            {
                JSONArray directoryArray = null;
                boolean result = false;
                // A blank body and an empty array both skip the loop; malformed JSON jumps to the
                // catch and nothing is stored.
                if(directories.trim().length() > 0)
                {
                    directoryArray = new JSONArray(directories);
                    if(directoryArray.length() > 0){result = true;}
                }
                
                if(result)
                {
                    for(int i=0;i<directoryArray.length();i++)
                    { 
                        JSONObject item = (JSONObject)directoryArray.get(i);
                        String directoryName = URLDecoder.decode(item.get("directoryname").toString(), "GBK");
                        // A JSON or decoding error on any directory aborts all the directories
                        // after it, while those before it stay stored.
                        long directoryId = Long.parseLong(item.get("id").toString());
                                                
                        // If encoding fails, the directory is still stored, as an empty string.
                        String directoryString = encodeDirectory(item);
                        
                        //每个目录查询一次发生性能消耗
                        
                        String assets = queryDirectory(directoryId, packagename);  
                        
                        // The asset array returned here is not used; syncAssets has already
                        // written to preferences.
                        syncAssets(assets, directoryId, context);
                        
                        // Keyed by decoded name, so when two directories share a name only the
                        // later one in the array remains.
                        DownloadSettings.putStringPref(context, context.getString(StringIds.localDirectory), directoryName, directoryString);
                    }
                }
            } catch (JSONException e)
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
        // Posts a select request with only the encoded username, which is sent even when empty.
        // Returns the raw body, or null when it is blank or the request throws, which makes
        // syncDirectories do nothing.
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
    
    private final static String encodeAsset(JSONObject asset)
    {        
        String value = "";
        try
        {
            // Every field except createtime is required; a missing or mistyped one throws
            // JSONException and the whole asset becomes an empty string.
            long addtimestamp = asset.getLong("addtimestamp");
            
            int topsort = asset.getInt("topsort");
            
            String assetname = URLDecoder.decode(asset.getString("assetname"), "GBK");
            
            int assettype = asset.getInt("assettype");
            
            long acount = asset.getLong("acount");
            
            long createtime = 0;
            
            String ctext = "";
            try 
            {
                // A missing createtime throws JSONException past this inner try and fails the
                // asset; only an unparseable date is tolerated, leaving 0.
                ctext = asset.get("createtime").toString();
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
                createtime = formatter.parse(ctext).getTime();
            } catch (ParseException e)
            {
                
            }      
             
            long assetid = asset.getLong("assetid");
            
            int idx = asset.getInt("idx");
            
            int alanguage = asset.getInt("alanguage");
            
            long lastmodify = asset.getLong("lastmodify");
            
            String playurl = asset.getString("playurl");
            
            int reservedint1 = asset.getInt("reservedint1");
            
            String reservedstr1 = URLDecoder.decode(asset.getString("reservedstr1"), "GBK");
            
            String singer = URLDecoder.decode(asset.getString("singer"), "GBK");
            
            String resourcecode = asset.getString("resourcescode");
            
            String oplusphoto = asset.getString("oplusphoto");
            
            JSONObject params = new JSONObject();
            // The input key assetid is written out as id.
            params.put("id", assetid);
            params.put("assetname", (Object) assetname);
            params.put("resourcescode", (Object) resourcecode);
            params.put("playurl", (Object) playurl);
            params.put("lastmodify", lastmodify);
            params.put("createtime", createtime);
            params.put("assettype", assettype);
            params.put("singer", (Object) singer);
            params.put("idx", idx);
            params.put("topsort", topsort);
            params.put("acount", acount);
            // assetcode is always written as an empty string, whatever the input holds.
            params.put("assetcode", (Object) "");
            params.put("addtimestamp", addtimestamp);
            params.put("oplusphoto", (Object) oplusphoto);
            params.put("reservedint1", reservedint1);
            params.put("alanguage", alanguage);            
            
            value = params.toString(4);            
            
        } catch (JSONException e) 
        {
            
        }catch (UnsupportedEncodingException e)
        {
            
        } 
        return value;
    }
}
