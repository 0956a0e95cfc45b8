/*
 * Reports one asset to the favorites endpoint with action "update"; FavoriteService.updateAsset
 * runs it on a new thread. The response is only logged and exceptions are printed, so local
 * favorites are not changed.
 */
package com.allavel.user.favorite;

import com.allavel.common.Asset;
import com.allavel.common.CodecUtil;
import com.allavel.common.Logger;
import com.allavel.user.AccountManager2;

final class FavoriteUpdateTask implements Runnable {
	
    // 执行此任务的asset
    private final Asset asset;
    
    // 执行此任务需要的包名
    private final String packageName;
    
    // 所属的收藏服务
    final FavoriteService service;
   
   
    FavoriteUpdateTask(FavoriteService service, String packageName,
    		Asset asset) {
        this.service = service;
        this.packageName = packageName;   
        this.asset = asset;
    }
    
    
    @Override
    public final void run() {
        try {  

        	String username = AccountManager2.getInstance().getUsername();
        	
			// With no logged-in user the request is still sent, with an empty username parameter.
			String url = FavoriteService.BASE_URL  + "&action=update&packagename=" + packageName
			+ "&username=" + (username == null || username.trim().length() == 0 ? "" : CodecUtil.urlEncode(username, "UTF-8")) + "&assetid=" + asset.getAssetId() + "&assettype=" + asset.getAssetType();
        	
        	String respStr = FavoriteService.sendRequest(url);
        	
        	
        	Logger.verbose(FavoriteService.TAG, respStr);
        	
        } catch (Exception e) {
        	e.printStackTrace();

        }
    }
    
}
