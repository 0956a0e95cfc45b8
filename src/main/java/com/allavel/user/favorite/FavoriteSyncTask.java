/*
 * Background thread started by FavoriteService.startSync. It asks the server for the favorite
 * update count, stores it in the service's lastSyncResult and passes it to the listener on this
 * worker thread rather than the caller's.
 */
package com.allavel.user.favorite;

import android.content.Context;

final class FavoriteSyncTask extends Thread {
	

	
    // 所属的收藏服务
    final FavoriteService service;
    
    // 执行此任务需要的包名
    private final String packageName;
    
    
    //同步结果回调
    private final SyncListener listener;
    

    private final Context context;
   
    
    FavoriteSyncTask(FavoriteService service, String packageName,
    		Context context, SyncListener listener) {
        this.service = service;
        this.packageName = packageName;        
        this.context = context;        
        this.listener = listener;
    }
    
    
    @Override
    public final void run() {
        try {

        	
        	service.lastSyncResult = FavoriteService.fetchUpdateCount(packageName);
        	
        	listener.onSyncResult(service.lastSyncResult);
                           
        } catch (Exception e) {
        	// Any failure, including a null listener, is printed and swallowed, so the listener
        	// may never be called.
        	e.printStackTrace();
        }
    }

    
   
}
