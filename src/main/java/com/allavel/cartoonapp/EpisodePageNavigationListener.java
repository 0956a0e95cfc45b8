/*
 * Handles the previous, next, latest and oldest buttons on the episode screen. Usually it moves
 * position within assetKeys. When the move passes either end, or jumps to another page, it changes
 * currPage and calls loadPage instead. The direction depends on whether listUrl contains "desc";
 * in that case Prev moves forward through the array. When no load is needed, it restarts
 * EpisodeAssetActivity with the new state and passes a pending MODE_PLAY on as immediatePlay.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.view.View;

final class EpisodePageNavigationListener implements View.OnClickListener{
	final EpisodeAssetActivity activity;

	EpisodePageNavigationListener(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// loadPage(-1) appends the next page, loadPage(1) prepends the previous one
		if (activity.assetKeys == null && (v.getId() == R.id.btnPrev || v.getId() == R.id.btnNext)) {
			// Prev and Next step from the current position, which means nothing without loaded
			// keys.
			return;
		}
		if (v.getId() == R.id.btnPrev) {
			if (activity.listUrl.indexOf("desc")!=-1) {
				activity.position++;
				// For example, position 19 of 20 keys becomes 20. The next page is then loaded and
				// added at the end, and since that path leaves position alone, index 20 is the
				// first new key.
				if(activity.position==activity.assetKeys.length){
					activity.currPage=activity.currPage+1;
					activity.loadPage(-1);
					return;
				} 
			} else {
				activity.position--;
				// For example, position 0 becomes -1. The previous page is loaded and put in
				// front, and the handler adds its 20 items, giving index 19, the last key of that
				// page.
				if (activity.position<0) {
					activity.currPage=activity.currPage-1;
					activity.loadPage(1);
					return;
				}
			}
		} else if (v.getId ()== R.id.btnNext) {
			if(activity.listUrl.indexOf("desc")!=-1){
				activity.position--;
				if(activity.position<0){
					activity.currPage=activity.currPage-1;
					activity.loadPage(1);
					return;
				}
			}else{
				activity.position++;
				if(activity.position==activity.assetKeys.length){
					activity.currPage=activity.currPage+1;
					activity.loadPage(-1);
					return;
				} 
			}
		} else if (v.getId() == R.id.btnLatest) {
			if(activity.listUrl.indexOf("desc")!=-1){
				if(activity.totalPage!=1){
					// Clearing the keys makes the handler take its no-keys branch, so only the
					// requested page is kept and position is set from currPage.
					activity.assetKeys = null;
					// With "desc" in listUrl, Latest goes to totalPage and Oldest to page 1;
					// without it, the two are swapped.
					activity.currPage=activity.totalPage;
					activity.loadPage(1);
					return;
				}else{
					// When there is only one page, no load is needed, and the jump just moves to
					// the matching end of the current keys.
					activity.position=activity.assetKeys.length-1;
				}
			}else{
				if(activity.totalPage!=1){
					activity.assetKeys = null;
					activity.currPage=1;
					activity.loadPage(1);
					return;
				}else{
					activity.position=0;
				}
			}
		} else if (v.getId() == R.id.btnOldest) {
			if(activity.listUrl.indexOf("desc")!=-1){
				if(activity.totalPage!=1){
					activity.assetKeys = null;
					activity.currPage=1;
					activity.loadPage(1);
					return;
				}else{
					activity.position=0;
				}
			}else{
				if(activity.totalPage!=1){
					activity.assetKeys = null;
					activity.currPage=activity.totalPage;
					activity.loadPage(1);
					return;
				}else{
					activity.position=activity.assetKeys.length-1;
				}
			}
		}
		Intent intent = new Intent();
		intent.setClass(activity.activityContext, EpisodeAssetActivity.class);	
		intent.putExtra("position", activity.position);
		intent.putExtra("assetKeys", activity.assetKeys);//keys
		intent.putExtra("assetKey", activity.assetKeys[activity.position]);
		intent.putExtra("assetType", activity.assetType2);
		intent.putExtra("currPage", activity.currPage);
		intent.putExtra("totalPage", activity.totalPage);
		intent.putExtra("listUrl", activity.listUrl);
		// immediatePlay is passed only once; playMode is reset to MODE_ASK so later navigation
		// does not play automatically.
		if (activity.playMode == EpisodeAssetActivity.MODE_PLAY) {
			intent.putExtra("immediatePlay", EpisodeAssetActivity.MODE_PLAY);
			activity.playMode = EpisodeAssetActivity.MODE_ASK;
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
