/*
 * Hides, detaches and destroys the old panel when there is one, then asks the owner to fade in the
 * new panel; a null old panel skips only the removal.
 */
package unnamed;

import android.view.View;

final class ShowViewRunnable  implements Runnable{

	private ShowViewListener listener;
	
	ShowViewRunnable(ShowViewListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		if( listener.oldView != null ){
			listener.oldView.setVisibility(View.GONE);
			listener.owner.adView.removeView(listener.oldView);
			listener.oldView.destroy();					
		}
		listener.owner.fadeIn(listener.newView);
	}


}
