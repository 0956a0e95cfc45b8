// Host setting for the runs under Robolectric (robolectric.properties names these shadows):
// Robolectric's own TabHost, TabSpec and TabActivity shadows only record the tabs, so the launcher's
// two tabs would neither show nor start. The empty shadows below let the real classes run, and the
// LocalActivityManager one starts each tab's activity through Robolectric, since the framework's
// own path (ActivityThread.startActivityNow) needs a system context that Robolectric lacks.
package stubserver;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class RealLocalActivityManager {
		private final Map<String, Activity> started = new HashMap<>();
		private Activity current;

		/** Creates, starts and resumes the tab's activity once; its window goes into the tab. */
		@Implementation
		protected Window startActivity(String id, Intent intent) {
			Activity activity = started.get(id);
			if (activity == null) {
				try {
					Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
					activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
					if (activity.getActionBar() != null) {
						activity.getActionBar().hide(); // an embedded activity shows no bar of its own
					}
				} catch (ClassNotFoundException e) {
					throw new IllegalArgumentException(e);
				}
				started.put(id, activity);
			}
			current = activity;
			return activity.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.get(id);
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected String getCurrentId() {
			for (Map.Entry<String, Activity> e : started.entrySet()) {
				if (e.getValue() == current) {
					return e.getKey();
				}
			}
			return null;
		}
	}
}
