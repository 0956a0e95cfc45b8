/*
 * Helpers for check-ins, comments and sharing around video assets: composing a share message and
 * sending it through a bound account, posting a comment once per user, throttling repeats with a
 * timestamp kept in shared preferences, building and paging query URLs, and turning result codes
 * into toasts or a login prompt. Many methods catch their own exceptions and return a fallback
 * such as 1, "error", "", "0" or null. The result codes and log tag are instance fields, so static
 * code reads them through INSTANCE and showResultToast needs an instance.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.allavel.Strings;
import com.allavel.common.ApiUrls2;
import com.allavel.common.CodecUtil;
import com.allavel.common.DownloadSettings;
import com.allavel.common.HttpUtil;
import com.allavel.common.NumberParser;
import com.allavel.common.VideoAsset;
import com.allavel.common.VideoAssetManager;
import com.allavel.exchange.model.KsAppInfo;
import com.allavel.user.AccountManager2;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareInfo;
import com.allavel.user.ShareService;
import com.allavel.user.ShareServiceFactory;
import com.allavel.user.ShareServiceFactory2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public final class CheckInManager {

	/**
	 * Shared instance returned by getInstance; the static helpers use it to read LOG_TAG.
	 */
	public static CheckInManager INSTANCE = new CheckInManager();
	
	/**
	 * Instance field, so static methods reach it through getInstance().
	 */
	private final String LOG_TAG = "CheckInMethods";
	
	private final String BASE_URL = "http://w.videoportal.example/";
	
	// 0-成功  1-失败  2-request过多  3-未知类型  4-未登录
	private final int RESULT_SUCCESS = 0;
	public final int RESULT_FAILED = 1;
	public final int RESULT_TOO_FREQUENT = 2;
	private final int RESULT_UNKNOWN_TYPE = 3;
	private final int RESULT_NEED_LOGIN = 4;
	private final int RESULT_SINA_SHARE_FAILED = 5;
	private final int RESULT_TENCENT_SHARE_FAILED = 6;
	private final int RESULT_TENCENT_SYNC_OK = 7;
	private final int RESULT_SINA_SYNC_OK	= 8;
	private final int RESULT_OTHER_SYNC_FAILED = 15;
	
	/**
	 * 点评资源,成功,失败,已经评论
	 */
	public final int RESULT_COMMENT_OK = 9;
	public final int RESULT_COMMENT_FAILED = 10;
	public final int RESULT_ALREADY_COMMENTED = 11;
	public final int RESULT_ALREADY_COMMENTED_ALT = 12;
    public final int RESULT_SUCCESS_ALT = 0;
    
	public final int RESULT_KAIXIN_SYNC_FAILED = 13;
	
	public CheckInManager() {

    }
	
	/**
	 * Builds the check-in text from a string template and shares it through the first bound
	 * account whose share type equals shareType, returning 200 when the share yields a non-empty
	 * result other than "failed". Types 1 and 4 return 404 or 405 at once if their result map is
	 * missing or its resultCode is not 0; an empty or "failed" result maps to 8, 7, 13 or 15 for
	 * types 1 to 4. The start value 1 is returned when there are no bindings, none match, or any
	 * step throws.
	 */
	public static int checkIn(final VideoAsset videoAsset,final int shareType, final String cannelId,final KsAppInfo appInfo,
			final Context context) {
		
	    List shareInfo = AccountManager2.getInstance()
	                                 .getBindings();
	    
	    ShareServiceFactory.getInstance();
	    
	    int resultCode = 1;
		
	    String shareNo = "";
	    
	    try {
	        String checkin_comment = null;
            checkin_comment = context.getString(Strings.checkinComment); 
            Log.v("CheckInMethods", "##########################");
            Log.v("checkin_comment = ", checkin_comment);
            if (checkin_comment != null) {
            	
                // cannelId fills the app-name slot, then the asset title and the app info's
                // comment; replace changes every occurrence.
                checkin_comment = checkin_comment.replace("{appname}",cannelId);
                
                checkin_comment = checkin_comment.replace("{assetname}",videoAsset.getTitle());
                
                checkin_comment = checkin_comment.replace("{comment}",appInfo.getComment());
                
                // For types 2, 3 and 4 a fixed mention in the template is swapped for a per-type
                // target; type 3 uses ApiUrls2.numericId followed by a space.
                if(shareType == 2) {
                	
                	checkin_comment = checkin_comment.replace("@视频快手官方微博", "@影视助手");
                	
                }else if(shareType == 3){
                	
                	checkin_comment = checkin_comment.replace("@视频快手官方微博", "@" + ApiUrls2.numericId + " ");
                	
                }else if(shareType == 4){
                	
                	checkin_comment = checkin_comment.replace("@视频快手官方微博", "@影视助手(100000000)");
                }
                
            } else {
                checkin_comment = "";
            }
            Log.v("checkin_comment = ", checkin_comment);
			// The share payload bundles the composed text with the asset's sort key and the asset
			// itself.
			ShareAuthInfo shareAuthInfo = new ShareAuthInfo(checkin_comment,videoAsset.getSortKey(),videoAsset);
			
			if (shareInfo != null && shareInfo.size() > 0) {
				for(Object item : shareInfo) {
					
					ShareInfo s = (ShareInfo) item;
					
					if(s.getShareType() == shareType) {
						
						// The default tag is set once from the package name and kept on later
						// calls.
						if(ShareService.defaultTag == null) {
							
							ShareService.defaultTag = context.getPackageName();
						}
						
						Map retMap = null;
						
						if((shareType == 1) || (shareType == 4)){
							
							if(shareType == 4){
								
								retMap = ShareServiceFactory.shareWithContext(shareAuthInfo, s, context);
								
								// For example a map whose resultCode is "3" fails this check, so
								// 405 is returned before the result mapping below runs.
								if((retMap == null) || (NumberParser.parseInt(retMap.get("resultCode"), 1) != 0)){
									
									return 405;
								}
							}else{
								
								ShareServiceFactory2.getInstance();
								
								retMap = ShareServiceFactory2.shareAndSend(context, shareAuthInfo, s);
								
								if((retMap == null) || (NumberParser.parseInt(retMap.get("resultCode"), 1) != 0)){
									
									return 404;								
								}
							}
							
						}else{
							
							// Types 2 and 3, and any other type, go through the plain share call
							// with no early return; their outcome is judged only by the "result"
							// entry.
							retMap = ShareServiceFactory.share(shareAuthInfo, s);
						}

						if(retMap != null && retMap.containsKey("result")) {
							
							shareNo = retMap.get("result").toString();
							
						}
						// 分享出错
						if((shareNo == null) || (shareNo.trim().length() == 0) || (shareNo.equalsIgnoreCase("failed"))){
							if(shareType == 1){
								
								resultCode = 8;	
								
							}else if(shareType == 2){
								
								resultCode = 7;
								
							}else if(shareType == 3){
								
								resultCode = 13;
								
							}else if(shareType == 4){
								
			                    resultCode = 15;
			                    
			                }
						}else {
							resultCode = 200;
						}
						
						// Only the first matching binding is used.
						break;
					}
				}
			}
			
		} catch (Exception e) {
		}
	    
	    return resultCode;
        
	}
	
	/**
	 * 解析点评反馈结果,0-成功,1-失败,2-request过多
	 */
	public static int parseResultCode(String urlStr,Map postData) {
		// Starts at 3, the unknown-type code, which is returned only when the parse throws
		// NumberFormatException; otherwise the server's reply is parsed with 2 passed as the
		// default.
		int resultCode = 3;
		try {
			resultCode = NumberParser.parseInt(HttpUtil.postForm(urlStr, postData), 2);
		} catch (NumberFormatException e) {
			//失败了返回未知类型
		}
		return resultCode;
	}
	
	public static CheckInManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * post评论操作
	 */
	public static String postComment(Application context,String SETTINGS_PREFS_NAME,String commentUrl,KsAppInfo appInfo,String comment) {
		// Returns "error" for a blank user name, a user app id of "0", a server reply parsed as 0
		// or 10, or any exception; "repeat" when this user already has a stored mark; otherwise
		// "ok" after storing the mark.
		String postState = "error";		
		try {
			
	        String appUserName = appInfo.getUsername();
	        String user_appid = NumberParser.defaultIfBlank(appInfo.getUserAppId()+"",
	        		"0");
	        
	        if (appUserName.trim().length() == 0
	                || user_appid.trim().equals("0")) {
	        	postState = "error";
	            return postState;
	        }
	        
	        // The mark key joins name and id, e.g. name "viewer" and id 42 give "viewer_42", so
	        // each account comments once per preferences file.
	        boolean commentMark = DownloadSettings.getBooleanPref(context,
	            		SETTINGS_PREFS_NAME, appUserName+"_"+user_appid);
	        
	        if (commentMark) {
	        	postState =  "repeat";
	        	return postState;
	        }
	        
	        String adcommentUrl = commentUrl;
	        
	        adcommentUrl = CodecUtil.replaceAllOccurrences(adcommentUrl, "{uid}",
	                String.valueOf(user_appid));
	        adcommentUrl = CodecUtil.replaceAllOccurrences(adcommentUrl, "{username}",
	                String.valueOf(appUserName));
	        adcommentUrl = CodecUtil.replaceAllOccurrences(adcommentUrl, "{comment}",
	                String.valueOf(comment));
	        
	        String code = HttpUtil.getString(adcommentUrl);
	        
	        System.out.println("adcommentUrl["+adcommentUrl+"]");

	        // The reply is parsed with 0 as the default, so an unparsable reply also gives "error"
	        // and stores no mark.
	        int commentCode = NumberParser.parseInt(code, 0);
	        if (commentCode == 0 || commentCode == 10) {
	            postState = "error";
	        } else {
	            DownloadSettings.putBooleanPref(context, SETTINGS_PREFS_NAME, appUserName+"_"+user_appid,
	                    true);
	        	postState = "ok";
	        }
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		return postState;
	}
	
	/**
	 * 获取MAC地址
	 */
	public static String getMacAddress2(Context context) {
		// 获取wifi服务
   		WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
   		// 取得WifiInfo对象
   		WifiInfo wifiInfo = wifiService.getConnectionInfo();
   		// 获取物理地址
   		String macAddress = wifiInfo.getMacAddress();
   		return macAddress;
   	}
	
	/**
	 * 获取assetid
	 */
	public static String getAssetIdSuffix(VideoAsset videoAsset) {
        // Returns the second underscore-separated field of the summary, e.g. "120_7_3" gives "7";
        // a null asset or summary, or a summary with no underscore, leaves "0".
        String assetid = "0";
        
        try {
        	if(videoAsset != null) {
                String summary = videoAsset.getSummary();
                if(summary != null) {
                	assetid = summary.split("_")[1];
                }
            }
        }catch(Exception e) {
        }
        
        return assetid;
	}
	
	
	/**
	 * 获取资源名称
	 */
	public static String findAssetName(VideoAsset videoAsset,Application application){
		
	    // When the title is blank and the type is not "10", the name is rebuilt from the parent
	    // asset, whose key is the summary's first field plus "_0", e.g. summary "88_5" gives
	    // "88_0". Type "12" appends the episode title with the issue suffix, type "15" the episode
	    // number with the lecture suffix, any other type the episode number with the episode
	    // suffix. Any exception, such as from a null title, summary or parent asset, is logged and
	    // yields "".
	    String assetname = "";
        try {
            if("".equals(videoAsset.getTitle().trim())  && !"10".equals(videoAsset.getAssetType())){
               String assetkey_ = videoAsset.getSummary().split("_")[0] + "_" + "0";
               
               VideoAsset parentVideoAsset = VideoAssetManager.getInstance().getAssetByKey(assetkey_, videoAsset.getAssetType(), application);
               
	    		if("12".equals(videoAsset.getAssetType().toString().trim())){
	                assetname = parentVideoAsset.getTitle().trim() + " 第" + videoAsset.getEpisodeTitle() + "期";
	    		}else if("15".equals(videoAsset.getAssetType().toString().trim())){
	                assetname = parentVideoAsset.getTitle().trim() + " 第" + videoAsset.getEpisodeNumber() + "讲";
	    		}else{
	                assetname = parentVideoAsset.getTitle().trim() + " 第" + videoAsset.getEpisodeNumber() + "集";
	    		}
               
            }else{
        
                assetname = videoAsset.getTitle().trim();
            }
        }catch(Exception e) {
        	Log.v(CheckInManager.getInstance().LOG_TAG, "findAssetname is null");
        	assetname = "";
        }
        return assetname;
	}
	
	/**
	 * 替换query url的start参数
	 */
	public static String replaceStartParam(String queryUrl,int start) {
		// Everything from the first "start=" to the end is replaced, so later parameters are
		// dropped: "list?start=20&rows=20" with 40 gives "list?start=40". Without "start=" indexOf
		// gives -1, substring throws and "" is returned.
		String newUrl = "";
		try {
			String subStr = queryUrl.substring(queryUrl.indexOf("start="), queryUrl.length());
			newUrl = queryUrl.replace(subStr, "start="+start);
		}catch(Exception e) {
		}
		return newUrl;
	}
	
	/**
	 * 生成queryUrl
	 */
	public static String buildQueryUrl(String queryUrlTemplate,VideoAsset videoAsset) {
        // Only an asset with an id above 0 gets a URL; otherwise, or on any exception, "" is
        // returned. Rows are fixed at 20, start at 0, and {itemid} takes the update time, e.g.
        // "?a={assetid}&start={start}" with id 7 gives "?a=7&start=0".
        String queryUrl = "";
		try {
        	if (videoAsset != null && videoAsset.getId() > 0) {

        		queryUrl = queryUrlTemplate;

        		queryUrl = CodecUtil.replaceAllOccurrences(queryUrl, "{assetid}",
        				String.valueOf(videoAsset.getId()));
        		queryUrl = CodecUtil.replaceAllOccurrences(queryUrl, "{rows}",
        				String.valueOf(20));
        		queryUrl = CodecUtil.replaceAllOccurrences(queryUrl, "{itemid}",
        				String.valueOf(videoAsset.getUpdateTime()));
        		queryUrl = CodecUtil.replaceAllOccurrences(queryUrl, "{start}",
        				String.valueOf(0));
        		Log.v(CheckInManager.getInstance().LOG_TAG, "queryurl = "+queryUrl);
			} 
		}catch(Exception e) {
			queryUrl = "";
		}
		return queryUrl;
	}
	
	/**
     * 获取json串中的值
     */
    public static String getJsonString(JSONObject json,String keyName) {
    	// A null object, a missing key or any other exception gives ""; only the JSONException
    	// path returns from inside its catch without logging.
    	if(json != null) {
			try {
				return json.getString(keyName);
			} catch (JSONException e) {
				return "";
			}catch (Exception e) {
				Log.v(CheckInManager.getInstance().LOG_TAG, "getJsonStr Exception");
			}
    	}
    	//获取不了json串中的值，返回空
		return "";
    }
    
    public static JSONArray getSignList(String queryUrl) {
		
		// Returns the response's "signList" array; a failed request, a non-JSON body or a missing
		// or non-array "signList" all give null.
		JSONArray signList = null;
		try {
			String responseText = HttpUtil.getString(queryUrl);
            JSONObject params = new JSONObject(responseText);
            JSONArray _signList = params.getJSONArray("signList");
            if(_signList != null)
            	signList = _signList;
		}catch(Exception e) {
		}
		return signList;
	}
    
    /**
     * 检查分享时间
     */
    public static boolean checkShareInterval(Application application,String SETTINGS_PREFS_NAME,String KS_MARK) {
    	// Returns true, blocking the action, only when the stored mark parses and its time is
    	// recent by the rule below and differs from now. Otherwise it stores a fresh mark with
    	// count 1 and the current time and returns false.
    	boolean mark = true;
        SharedPreferences settings = application.getSharedPreferences(SETTINGS_PREFS_NAME, 0);
        
        long systemCurrentTime = System.currentTimeMillis();
        try {
            long currTime = systemCurrentTime;
            
            String ksMark = settings.getString(KS_MARK, "");
            
            // A missing "currtime" falls back to now, which equals currTime and forces a refresh;
            // an empty or non-JSON stored string throws here and is handled by the catch block.
            long currtime = NumberParser.parseLong(getJsonString(new JSONObject(ksMark),"currtime"), currTime);
            
            if(ksMark.trim().length() == 0 ) {
            	mark = false;
            	return mark;
            }
                
            // Whole minutes by integer division: a mark 179 seconds old gives 179000 / 60000 = 2
            // and stays blocked, while 180 seconds gives 3 and a refresh; a future time gives a
            // negative value and also blocks.
            long elapse = (currTime - currtime) / (1000 * 60);
            if (elapse > 2 || currtime == 0 || currTime == currtime) {
            	JSONObject jsonConfig = new JSONObject();
        		jsonConfig.put("count", 1);
        		jsonConfig.put("currtime", currTime);
        		DownloadSettings.putStringPref(application, SETTINGS_PREFS_NAME, KS_MARK, jsonConfig.toString(4));
            	mark = false;
            }else
            	mark = true;
        }
        catch (Exception nfex){
        	JSONObject jsonConfig = new JSONObject();
        	try{
        		jsonConfig.put("count", 1);
        		jsonConfig.put("currtime", systemCurrentTime);
        		DownloadSettings.putStringPref(application, SETTINGS_PREFS_NAME, KS_MARK, jsonConfig.toString(4));
        		mark = false;
        	}catch (JSONException je) {
        		// Used when building the JSON fails: the mark is written as a hand-built JSON
        		// string with count "1" and the current time.
        		DownloadSettings.putStringPref(application, SETTINGS_PREFS_NAME, KS_MARK, 
            			                       CodecUtil.replaceAllOccurrences(               
            			                    		   "{\"count\":\"{count}\",\"currtime\":\"" + systemCurrentTime + "\"}", 
                                                                                          "{count}", new StringBuilder("" + 1).toString()));
        		mark = false;
        	}
            
        }
        
        return mark;
    }
    
    /**
     * 检查两次提交的评论是否相同
     */
    public static boolean checkNotSame(String newComment, String oldComment,Context context) {
        // Returns false only when both are non-null, the new one is not blank and both match after
        // trimming, then warns with a toast; e.g. " hi" and "hi " count as the same.
        boolean mark = true;
        
        if(newComment != null) {
        	if(oldComment != null) {
                // 连续的评论不能相同
                if(newComment.trim().length() != 0) {
                    if (newComment.trim().equals(oldComment.trim())) {
                        mark = false;
                    }
                }
        	}
            //弹窗
        	if(!mark)
                Toast.makeText(context, context.getString(Strings.sameCommentWarning),
            		               Toast.LENGTH_SHORT).show();
        }
        return mark;
    }
    
    /**
     * 获取设备号
     */
    public static String getDeviceId2(Context context) {
		// 先取手机的MEID号
   		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
   		// With no id from the telephony manager the current time in milliseconds is used, so this
   		// fallback differs on every call.
   		String phoenId = tm.getDeviceId();
   		
   		if(phoenId == null || phoenId.trim().length() == 0)
   			phoenId = System.currentTimeMillis() + "";

   		return phoenId;
   	}
    
    /**
     * 获取当前登录用户名称
     */
    public static String getLoginUsername(Context context) {
    	// Returns the trimmed account name when logged in, otherwise "", also on any exception.
    	String username = "";
		try {
			AccountManager2.getInstance();
			
			boolean isLoggedIn = AccountManager2.isLoggedIn(context);
			
			if(!isLoggedIn) {
				username = "";
			}else {
				username = AccountManager2.getInstance().getUsername().trim();
			}
		}catch(Exception e) {
		}
		return username;
    }
    
    private AlertDialog buildLoginDialog(Context context) {
    	// Returns null if building throws; showResultToast catches the resulting failure and shows
    	// the unknown-type toast instead.
    	AlertDialog dialog = null;
    	try {
		    dialog = new AlertDialog.Builder(context)
	                .setMessage("您尚未登录,请先登录...")
	                .setNegativeButton("返回",new CancelDialogListener(this))
	                .setPositiveButton("登录",new LoginDialogListener(this,context)).create();
    	}catch(Exception e) {
    	}
		return dialog;
	}
    
    /**
     * 显示结果信息
     * @param resultCode
     */
    public final void showResultToast(int resultCode,Context context) {
    	// The success check stands apart from the else-if chain, but 0 matches no later branch, so
    	// it shows one message. Codes without a branch, such as 404, 405 and 15 from checkIn, show
    	// nothing, and all exceptions are swallowed.
    	try {
    		   if(resultCode == this.RESULT_SUCCESS) {
    			   Toast.makeText(context, "签到成功",
                		              Toast.LENGTH_SHORT).show();
    		    } 
    			if(resultCode == 200) {
		               Toast.makeText(context, "分享成功",
		                		 Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_FAILED) {
		               Toast.makeText(context, "签到失败",
		                		Toast.LENGTH_SHORT).show();
    			}else if(resultCode == 101) {
		               Toast.makeText(context, "分享失败",
		                		Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_TOO_FREQUENT) {
		               Toast.makeText(context, "请勿短时间内重复签到",
		                		Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_SINA_SYNC_OK) {
    			   Toast.makeText(context, "签到成功,但未同步到新浪微博",
		                  	       Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_UNKNOWN_TYPE) {
		               Toast.makeText(context, "未知类型",
		                		Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_NEED_LOGIN) {
		                 try {
							// Code 4 shows the login prompt instead of a toast.
							buildLoginDialog(context).show();
						} catch (Exception e) {
							Toast.makeText(context, "未知类型",
			                		Toast.LENGTH_SHORT).show();
						}
    		   }else if(resultCode == RESULT_SINA_SHARE_FAILED){
    			   Toast.makeText(context, "新浪微博分享失败,请先绑定新浪微博...",
              		              Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == 14){
	    			        Toast.makeText(context, "人人网分享失败,请先绑定人人网帐号...",
	              		    Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_TENCENT_SHARE_FAILED) {
    			   		     Toast.makeText(context, "腾讯微博分享失败,请先绑定腾讯微博...",
                  	         Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_TENCENT_SYNC_OK) {
    			            Toast.makeText(context, "签到成功,但未同步到腾讯微博",
            	                  	  Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_TENCENT_SYNC_OK) {
    			            Toast.makeText(context, "签到成功,但未同步到人人网",
            	                  	  Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_KAIXIN_SYNC_FAILED) {
    			            Toast.makeText(context, "签到成功,但未同步到开心网",
                  	                   Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_COMMENT_OK) {
    			            Toast.makeText(context, "点评成功",
                  	                   Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_COMMENT_FAILED){
    			            Toast.makeText(context, "点评失败",
                  	                   Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_ALREADY_COMMENTED){
    			            Toast.makeText(context, "您已经点评过此评论!",
                  	                   Toast.LENGTH_SHORT).show();
    		   }else if(resultCode == RESULT_ALREADY_COMMENTED_ALT){
    			            Toast.makeText(context, "您已经点评过此评论!",
                  	                   Toast.LENGTH_SHORT).show();
    		   }
    	}catch(Exception e) {
    	}
    }
}
