/*
 * Drives NDKReciever's bridge methods through StartApp.call and checks banners, rewarded video,
 * photo saving, wallpaper and the bridge's threading. Results are read from the messages to C++,
 * the toasts, the content resolver's inserts and the wallpaper manager. The picture tests write
 * before savePhoto and setWallpaper is their input, and the @After step deletes it and any saved
 * copies.
 */
package co.garmelix.fun.pool.party.sun.tanning;

import static co.garmelix.fun.pool.party.sun.tanning.StartApp.call;
import static co.garmelix.fun.pool.party.sun.tanning.StartApp.start;
import static co.garmelix.fun.pool.party.sun.tanning.StartApp.toCpp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics mode makes Bitmap.compress write real PNG data, so the picture's 4-pixel width
 * can come back from the wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NDKRecieverTest {
	static final File GAME_PICTURE = new File("/data/data/co.garmelix.fun.pool.party.sun.tanning/files/GalleryImageName.png");
	/**
	 * The same folder that AppActivityTest sees startup create.
	 */
	static final File SAVE_FOLDER = new File("/mnt/sdcard/" + AppsConsts.PROJECT_NAME);

	/**
	 * Writes a 4×3 PNG at quality 100; its width is what the wallpaper test checks.
	 */
	static void writeGamePicture() throws Exception {
		GAME_PICTURE.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(GAME_PICTURE);
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Every test starts the activity on mounted storage, which creates the save folder, so
	 * listFiles has a folder to list; emptying it keeps each test's count of saved files from
	 * starting above zero.
	 */
	@After
	public void removeFiles() {
		GAME_PICTURE.delete();
		for (File file : SAVE_FOLDER.listFiles()) {
			file.delete();
		}
	}

	/**
	 * The first load puts the overlay under the content view and the ad view inside it, and "50"
	 * equals SMART_BANNER's 50 dp at the default density of 1.
	 */
	@Test
	public void bannerLoadsOnceIntoTheOverlayWhenOnline() {
		AppActivity activity = start(true, Environment.MEDIA_MOUNTED).get();
		NDKReciever receiver = activity.crossCom;
		call("loadAdMobBanner");
		RelativeLayout overlay = NDKReciever.adLayoutNew;
		assertSame(activity.findViewById(android.R.id.content), overlay.getParent());
		assertSame(overlay, receiver.adMobAdView.getParent());
		assertEquals(toCpp("returnFromBanner", "50"), ShadowAndroidNDKHelper.received.get(1));

		// A second load keeps the same overlay and sends nothing, so received holds two messages:
		// startup and banner.
		call("loadAdMobBanner");
		assertSame(overlay, NDKReciever.adLayoutNew);
		assertEquals(2, ShadowAndroidNDKHelper.received.size());

		// start resets NDKReciever.loaded; offline, no ad view is made and only the startup
		// message goes out.
		receiver = start(false, Environment.MEDIA_MOUNTED).get().crossCom;
		call("loadAdMobBanner");
		assertNull(receiver.adMobAdView);
		assertEquals(1, ShadowAndroidNDKHelper.received.size());
	}

	/**
	 * hideAd makes the banner invisible and disabled; showAd reverses both.
	 */
	@Test
	public void hideAdThenShowAdHidesAndShowsTheBanner() {
		NDKReciever receiver = start(true, Environment.MEDIA_MOUNTED).get().crossCom;
		call("loadAdMobBanner");
		call("hideAd");
		assertEquals(View.INVISIBLE, receiver.adMobAdView.getVisibility());
		assertFalse(receiver.adMobAdView.isEnabled());

		call("showAd");
		assertEquals(View.VISIBLE, receiver.adMobAdView.getVisibility());
		assertTrue(receiver.adMobAdView.isEnabled());
	}

	/**
	 * UnityAds.show reports COMPLETED at once, so the number in the method name comes back as the
	 * bundleid.
	 */
	@Test
	public void rewardedVideoReportsItsNumberWhenCompleted() {
		start(true, Environment.MEDIA_MOUNTED);
		call("callUnityAd21");
		assertEquals(toCpp("returnFromUnity", "21"), ShadowAndroidNDKHelper.received.get(1));
	}

	/**
	 * The expected list holds the startup "0", then what the skipped finish and the error add,
	 * then "10" for the video that plays, then "5" once Unity is no longer ready.
	 */
	@Test
	public void rewardedVideoReportsFiveOnErrorAndWhenNotReadyAndNothingWhenSkipped() {
		UnityAd unityAd = start(true, Environment.MEDIA_MOUNTED).get().crossCom.unityAdObj;
		unityAd.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
		unityAd.onUnityAdsError(UnityAds.UnityAdsError.INTERNAL_ERROR, "test");
		call("callUnityAd10");
		ReflectionHelpers.setStaticField(UnityAds.class, "initialized", false);
		call("callUnityAd11");
		assertEquals(Arrays.asList(toCpp("returnFromUnity", "0"), toCpp("returnFromUnity", "0"), toCpp("returnFromUnity", "5"),
				toCpp("returnFromUnity", "10"), toCpp("returnFromUnity", "5")), ShadowAndroidNDKHelper.received);
	}

	/**
	 * One file lands in the save folder, and its absolute path is the "_data" value of the first
	 * insert into the content resolver.
	 */
	@Test
	public void savePhotoSavesAJpegToTheGalleryOrSaysThereIsNoCard() throws Exception {
		AppActivity activity = start(true, Environment.MEDIA_MOUNTED).get();
		writeGamePicture();
		call("savePhoto");
		File[] saved = SAVE_FOLDER.listFiles();
		assertEquals(1, saved.length);
		assertEquals(saved[0].getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString("_data"));
		assertEquals("Image has been saved successfully in your device Gallery", ShadowToast.getTextOfLatestToast());

		// With storage removed, the same call only shows a toast.
		start(true, Environment.MEDIA_REMOVED);
		call("savePhoto");
		assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperUsesTheGamePicture() throws Exception {
		AppActivity activity = start(true, Environment.MEDIA_MOUNTED).get();
		writeGamePicture();
		call("setWallpaper");
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// Width 4 shows that the wallpaper is the picture writeGamePicture made.
		assertEquals(4, wallpaper.getWidth());
	}

	/**
	 * RecieveCppMessage only posts the call to the main looper, so nothing runs until idle; an
	 * unknown name makes getMethod throw, and nothing is posted.
	 */
	@Test
	public void bridgeRunsTheNamedMethodOnTheMainThreadOnly() {
		start(true, Environment.MEDIA_MOUNTED);
		AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"callUnityAd33\",\"calling_method_params\":{}}");
		assertEquals(1, ShadowAndroidNDKHelper.received.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toCpp("returnFromUnity", "33"), ShadowAndroidNDKHelper.received.get(1));

		call("noSuchMethod");
		assertEquals(2, ShadowAndroidNDKHelper.received.size());
	}
}
