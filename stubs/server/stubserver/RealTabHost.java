// Host setting for the runs under Robolectric (robolectric.properties names these shadows):
// Robolectric's own TabHost, TabSpec and TabActivity shadows only record the tabs, so the launcher's
// two tabs would neither show nor start. The empty shadows below let the real classes run, and the
// LocalActivityManager one starts each tab's activity through Robolectric, since the framework's
// own path (ActivityThread.startActivityNow) needs a system context that Robolectric lacks. As on a
// device, each tab's activity has the tab host's activity as its parent, and a child's finish()
// goes to its parent's finishFromChild (Robolectric's own finish only marks the activity).
package stubserver;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(Activity.class)
	public static class RealActivity extends ShadowActivity {
		@Implementation
		protected void finish() {
			if (getParent() != null) {
				getParent().finishFromChild(realActivity);
			} else {
				super.finish();
			}
		}
	}

	// Robolectric casts an activity's shadow to the one of the class that declares the method called,
	// so the group's and the tab activity's shadows extend the Activity one.
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends RealActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class RealLocalActivityManager {
		@RealObject
		private LocalActivityManager manager;
		private final Map<String, Activity> started = new HashMap<>();
		private Activity current;

		/** Creates, starts and resumes the tab's activity once, its parent the manager's; its window goes into the tab. */
		@Implementation
		protected Window startActivity(String id, Intent intent) {
			Activity activity = started.get(id);
			if (activity == null) {
				try {
					Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
					ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
					Shadows.shadowOf(controller.get()).setParent(ReflectionHelpers.getField(manager, "mParent"));
					activity = controller.create().start().postCreate(null).resume().get();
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
