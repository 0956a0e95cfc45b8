/*
 * When the animation ends, posts a HideViewRunnable to the owner's ad view, so removing the old
 * panel and flipping in the new one run later from that view's message queue.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

public final class HideViewListener implements AnimationListener {

	/**
	 * These fields are package-visible so HideViewRunnable can read them when it runs.
	 */
	final AdPanel newView;
	final AdPanel oldView;
	final AdViewController owner;
	
	public HideViewListener(AdViewController owner,AdPanel oldView,AdPanel newView){
		this.owner = owner;
		this.oldView = oldView;
		this.newView = newView;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.adView.post(new HideViewRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
