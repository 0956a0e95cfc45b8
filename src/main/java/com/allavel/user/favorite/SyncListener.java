/*
 * Receives the favorite update count from FavoriteSyncTask, on its worker thread.
 */
package com.allavel.user.favorite;

public interface SyncListener {
	
    public void onSyncResult(int result);
}
