/*
 * Once the animation ends, hides the given panel and then calls setAdEnabled on the owning
 * controller with that panel and true, just like CollapseAnimationListener; start and repeat
 * events do nothing.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

public final class ExpandAnimationListener implements AnimationListener {

	private AdPanel view;
    private AdViewController owner;
	
	public ExpandAnimationListener(AdViewController owner,AdPanel view){
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		view.hide();
		owner.setAdEnabled(view, true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
