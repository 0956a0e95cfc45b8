/*
 * Swaps the loading image for the scrolling content of the detail view once an animation ends. The
 * start and repeat callbacks do nothing, so only the end of the animation changes what is visible.
 */
package com.solsalio.View;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.solsalio.b.ResourceUtil;

/** 
 * 动画监听类 
 *  
 */  
final class CurtainAnimationListener implements Animation.AnimationListener{
	/**所属的详情视图*/
	final AppDetailView host;
	CurtainAnimationListener(AppDetailView host){
		this.host= host;
	}
	
	@Override  
	public final void onAnimationStart(Animation animation) {  
	}
	
	@Override  
    public final void onAnimationEnd(Animation animation){  

    	// 隐藏缓冲图片，显示内容
    	((ImageView) host.rootView.findViewById(ResourceUtil.getId("exchange_pb"))).setVisibility(View.GONE);
    	((ScrollView) host.rootView.findViewById(ResourceUtil.getId("exchange_ScrollView"))).setVisibility(View.VISIBLE);
    	
	}  
    
	@Override  
    public final void onAnimationRepeat(Animation animation){  
	}  
}
