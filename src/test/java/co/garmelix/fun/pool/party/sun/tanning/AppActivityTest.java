/*
 * Checks AppActivity's startup, focus handling and interstitial calls by starting it with
 * StartApp.start, sending bridge calls with StartApp.call, and reading two records:
 * ShadowAndroidNDKHelper.received, which holds each JSON text sent to C++, and the "Ads" log tag,
 * where each ad's loadAd logs its unit. Each start clears received but not the log, so load counts
 * add up across starts within one test.
 */
package co.garmelix.fun.pool.party.sun.tanning;

import static co.garmelix.fun.pool.party.sun.tanning.StartApp.call;
import static co.garmelix.fun.pool.party.sun.tanning.StartApp.start;
import static co.garmelix.fun.pool.party.sun.tanning.StartApp.toCpp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

import java.io.File;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * Matches the text InterstitialAd.loadAd logs for the main interstitial unit.
	 */
	static final String INTERSTITIAL_LOAD = "InterstitialAd loadAd " + AppsConsts.AD_MOB_INTERSTITIAL_ID;

	/**
	 * Counts exact matches among "Ads" messages, so two loads of one unit give 2.
	 */
	static int loads(String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			count += item.msg.equals(message) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void startRegistersTheReceiverAndStartsTheAds() {
		// The folder is deleted first so that isDirectory afterwards shows that start made it;
		// File.delete removes only an empty directory.
		File saveFolder = new File("/mnt/sdcard/" + AppsConsts.PROJECT_NAME);
		saveFolder.delete();
		AppActivity activity = start(true, Environment.MEDIA_MOUNTED).get();

		assertSame(activity.crossCom, NDKReciever.NDKRecieverMe);
		assertSame(activity, Cocos2dxGLSurfaceView.getInstance().getContext());
		// Comparing whole lists proves that startup sends exactly one message, returnFromUnity
		// with "0".
		assertEquals(Arrays.asList(toCpp("returnFromUnity", "0")), ShadowAndroidNDKHelper.received);
		assertTrue(saveFolder.isDirectory());
		assertEquals(1, loads(INTERSTITIAL_LOAD));
	}

	@Test
	public void startSetsUpAndLoadsTheNativeExpressAd() {
		start(true, Environment.MEDIA_MOUNTED);
		assertEquals(1, loads("NativeExpressAdView loadAd " + AppsConsts.ADMOB_NATIVE_ID));
	}

	@Test
	public void backAndResumeGiveFocusBackToTheGlView() {
		ActivityController<AppActivity> controller = start(true, Environment.MEDIA_MOUNTED);
		AppActivity activity = controller.get();
		// A second focusable view lets focus leave the GL view, so each check shows that the
		// activity took it back.
		View other = new View(activity);
		other.setFocusableInTouchMode(true);
		activity.addContentView(other, new FrameLayout.LayoutParams(10, 10));

		other.requestFocus();
		activity.onBackPressed();
		assertTrue(Cocos2dxGLSurfaceView.getInstance().hasFocus());
		// Back must not finish the activity.
		assertFalse(activity.isFinishing());

		other.requestFocus();
		controller.pause().resume();
		assertTrue(Cocos2dxGLSurfaceView.getInstance().hasFocus());
	}

	@Test
	public void interstitialRequestLoadsOnlyWhenOnline() {
		// An offline start logs no load, so the count stays 0; after the online start, 2 is one
		// load from startup plus one from the request.
		start(false, Environment.MEDIA_MOUNTED);
		call("requestAdMobInterstitial");
		assertEquals(0, loads(INTERSTITIAL_LOAD));

		start(true, Environment.MEDIA_MOUNTED);
		call("requestAdMobInterstitial");
		assertEquals(2, loads(INTERSTITIAL_LOAD));
	}

	@Test
	public void interstitialDisplayFallsBackToUnityThenToTheFallbackUnit() {
		// The count reaches 2, one above startup alone, and received still holds only the startup
		// message, so this call sends C++ nothing.
		start(true, Environment.MEDIA_MOUNTED);
		call("loadAdMobInterstitial");
		assertEquals(2, loads(INTERSTITIAL_LOAD));
		assertEquals(1, ShadowAndroidNDKHelper.received.size());

		// Offline, the call ends in a second message to C++, returnFromUnity with "0".
		start(false, Environment.MEDIA_MOUNTED);
		call("loadAdMobInterstitial");
		assertEquals(toCpp("returnFromUnity", "0"), ShadowAndroidNDKHelper.received.get(1));

		// UnityAds.isReady returns this private flag, so clearing it makes Unity not ready and the
		// call loads the fallback unit instead.
		ReflectionHelpers.setStaticField(UnityAds.class, "initialized", false);
		call("loadAdMobInterstitial");
		assertEquals(1, loads("InterstitialAd loadAd YOUR_ADMOB_INTERSTITIAL_FALLBACK_UNIT_ID"));
	}
}
