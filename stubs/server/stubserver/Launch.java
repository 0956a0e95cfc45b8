// The start command (README): `mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false`, with
// -Dactivity=<class> for another screen than the manifest's launcher. Starts the stub server, keeps
// the network on Wi-Fi, launches the activity under Robolectric, lets its work run, prints the texts
// on screen (dialogs and toasts too) and draws the window into target/screens/<Activity>.png.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/**
	 * The device the app runs on: Wi-Fi (so the code never takes its mobile-network proxy
	 * branches), the phone-state permission it declares, and mounted external storage (the
	 * download directory lies there, not in the working directory).
	 */
	public static void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * As the device does, the app's own services answer bindService: each is created once and its
	 * binder handed to whoever binds that service (Robolectric otherwise hands on no binder).
	 */
	public static void bindServices(Application app) throws Exception {
		for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_SERVICES).services) {
			if (info.name.startsWith("com.allavel.")) {
				Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
				Service service = Robolectric.buildService(type).create().get();
				Intent intent = new Intent(app, type);
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
						service.onBind(intent));
			}
		}
	}

	/** Runs the main looper while background threads work, for about the given time. */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the stub server and gives a focused activity holding the permissions that the ad SDKs ask for. */
	public static Activity adHost() throws Exception {
		StubServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET",
				"android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
		return Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
	}

	/** Runs the main looper every millis ms while background threads work, until done holds or tries rounds have passed. */
	public static void await(BooleanSupplier done, int tries, long millis) {
		for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launch() throws Exception {
		StubServer.start();
		device();
		Application app = RuntimeEnvironment.getApplication();
		bindServices(app);
		String name = System.getProperty("activity", "");
		Intent intent;
		if (name.isEmpty()) {
			intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			name = intent.getComponent().getClassName();
		} else {
			intent = new Intent().setClassName(app, name);
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle(Long.getLong("settle", 3000));

		System.out.println("=== " + name + " ===");
		View decor = activity.getWindow().getDecorView();
		print(decor);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				System.out.println("--- dialog ---");
				print(d.getWindow().getDecorView());
			}
		}
		for (Toast t : shadowOf(app).getShownToasts()) {
			System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
		}
		System.out.println("--- requests: " + StubServer.seen);

		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(b));
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, type.getSimpleName() + ".png");
		try (FileOutputStream o = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("=== screen: " + png);
	}

	/** The texts of the visible text views, in layout order. */
	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			if (text != null && text.toString().trim().length() > 0) {
				System.out.println(text);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i));
			}
		}
	}
}
