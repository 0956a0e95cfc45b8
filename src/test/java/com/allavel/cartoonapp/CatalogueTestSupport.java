package com.allavel.cartoonapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Waits for the catalogue screens' background work and follows the screens they open. */
final class CatalogueTestSupport {
	private CatalogueTestSupport() {
	}

	static void await(BooleanSupplier done) {
		stubserver.Launch.await(done, 500, 20);
	}

	/** Creates the download service and hands its binder to the screens that bind it. */
	static DownloadService downloadService() {
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
		return service;
	}

	/** Builds the screen that the activity started last, the way the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
		}
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
