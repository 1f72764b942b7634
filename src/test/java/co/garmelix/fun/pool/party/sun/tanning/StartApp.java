package co.garmelix.fun.pool.party.sun.tanning;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: runs AppActivity on a device that is online with its storage mounted, then sends each
 * bridge call named in the system property "calls" as the game's C++ would. The C++ stand-in prints
 * what it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Static state outlives each activity, so a start clears the last run's messages and the
	 * banner flag.
	 */
	static ActivityController<AppActivity> start(boolean online, String storageState) {
		ShadowAndroidNDKHelper.received.clear();
		NDKReciever.loaded = false;
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The tests use the default network's active flag as the online switch.
		shadowOf(connectivity).setDefaultNetworkActive(online);
		ShadowEnvironment.setExternalStorageState(storageState);
		// Runs up to visible, so the views are attached and focus checks work.
		return Robolectric.buildActivity(AppActivity.class).create().start().resume().visible();
	}

	/**
	 * Compared as plain strings, so key order and spacing must match JSONObject.toString of the
	 * bridge message: name first, then params.
	 */
	static String toCpp(String method, String bundleId) {
		return "{\"calling_method_name\":\"" + method + "\",\"calling_method_params\":{\"bundleid\":\"" + bundleId + "\"}}";
	}

	static void call(String method) {
		AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"" + method + "\",\"calling_method_params\":{}}");
		// RecieveCppMessage only posts the call, and idling the main looper runs it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() {
		start(true, Environment.MEDIA_MOUNTED);
		// An unset property gives "", which splits into one empty name. That name, and any empty
		// name from "a,,b", is skipped.
		for (String method : System.getProperty("calls", "").split(",")) {
			if (!method.isEmpty()) {
				call(method);
			}
		}
	}
}
