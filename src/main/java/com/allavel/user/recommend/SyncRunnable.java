/*
 * Runnable that, when run, posts one asset's recommendation through
 * RecommendService.sendRecommend, keeping the handler that created it only as a reference.
 */
package com.allavel.user.recommend;

import com.allavel.common.AppSnapshot;

final class SyncRunnable implements Runnable{
	/**
	 * ShareSuccessHandler的实例
	 */
	final ShareSuccessHandler owner;
	private final AppSnapshot shareInfo;
	SyncRunnable(ShareSuccessHandler sharesuccesshandler,AppSnapshot appShareInfo){
		super();
        owner = sharesuccesshandler;
        shareInfo = appShareInfo;
	}
	@Override
	public void run() {
		RecommendService.sendRecommend(shareInfo);
		
	}

}
