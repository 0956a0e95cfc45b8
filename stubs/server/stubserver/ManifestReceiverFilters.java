// Host setting for the runs under Robolectric (tests and the start command; robolectric.properties
// names it): Robolectric registers each receiver of the manifest with its filter's actions only, so a
// broadcast with data, such as the system's PACKAGE_ADDED "package:<name>", reaches no receiver whose
// filter names a data scheme (robolectric/robolectric#4001). This adds the schemes of the receiver's
// manifest filters, as the package manager parsed them, to the filter it is registered with.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ManifestReceiverFilters extends ShadowContextImpl {
	@RealObject
	private Context context;

	@Override
	@Implementation
	protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
		try {
			for (IntentFilter declared : shadowOf(context.getPackageManager())
					.getIntentFiltersForReceiver(new ComponentName(context, receiver.getClass()))) {
				for (int i = 0; i < declared.countDataSchemes(); i++) {
					filter.addDataScheme(declared.getDataScheme(i));
				}
			}
		} catch (IllegalArgumentException | NullPointerException notInManifest) {
			// a receiver that the code registers itself (or none, for a sticky broadcast) keeps its filter
		}
		return super.registerReceiver(receiver, filter, flags);
	}
}
