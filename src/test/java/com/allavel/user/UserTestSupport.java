package com.allavel.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.allavel.ResourceIds;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Waits for the account screens' background tasks and reads what they left on screen. */
public final class UserTestSupport {
	private UserTestSupport() {
	}

	/** Starts the stub server and gives a host activity with no one logged in. */
	static Activity loggedOutHost() throws Exception {
		StubServer.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AccountManager2.getInstance().logout(host);
		return host;
	}

	/** Fills in and sends the registration screen. */
	static void fill(UserRegActivity activity, String name, String password, String again, boolean agree) {
		View root = activity.getWindow().getDecorView();
		type(root, ResourceIds.et_username, name);
		type(root, ResourceIds.et_password, password);
		type(root, ResourceIds.et_password_again, again);
		((CheckBox) activity.findViewById(ResourceIds.cb_agreement)).setChecked(agree);
		activity.findViewById(ResourceIds.btn_reg).performClick();
	}

	/** Registers the account on UserRegActivity, as a new user does; the app is then that user. */
	public static void register(String name, String password) {
		UserRegActivity activity = Robolectric.buildActivity(UserRegActivity.class).setup().get();
		fill(activity, name, password, password, true);
		await(activity::isFinishing);
	}

	static void await(BooleanSupplier done) {
		stubserver.Launch.await(done, 400, 20);
	}

	static void awaitToast() {
		await(() -> ShadowToast.getLatestToast() != null);
	}

	/** Waits until the task's progress dialog has closed. */
	static void awaitTask() {
		await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}
}
