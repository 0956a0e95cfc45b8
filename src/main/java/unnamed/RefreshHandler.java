/*
 * Maps message codes 95 to 99 to controller actions: showing the pending ad, requesting a new ad,
 * or the refresh message 98, which requeues itself every 30 seconds while the controller is
 * visible.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class RefreshHandler extends Handler {

	private AdViewController owner;
	
	public RefreshHandler(AdViewController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 95 :
			if (owner.needSystemInfo) {
				owner.needSystemInfo = false;
				owner.notifyOnFinish = false;
			}
			owner.showPendingAd();
			break;
		case 96 :
			// With both flags set, a recorded lastError starts a fresh request in place of showing
			// the pending ad, and notifyOnFinish stays set.
			if( owner.needSystemInfo && owner.notifyOnFinish ){
				owner.needSystemInfo = false;
				if( owner.lastError != null ){
					owner.requestAd();
					break;
				}
				owner.notifyOnFinish = false;
			}else if( owner.notifyOnFinish ){
				// Removing first keeps a single refresh message queued before the 30-second one is
				// sent.
				owner.handler.removeMessages(98);
				owner.handler.sendEmptyMessageDelayed(98, 30000L);
				owner.notifyOnFinish = false;
			}else if( owner.hasCurrentAd() ){
				break;
			}
			owner.showPendingAd();
			break;
		case 97 :
			owner.showPendingAd();
			break;
		case 98:
			// periodic refresh while visible
			if (owner.visible) {
				owner.handler.sendEmptyMessageDelayed(98, 30000L);
				owner.showPendingAd();
			}
			break;
		case 99:
			owner.requestAd();
			break;
		default:
			break;
		}
	}

}
