/*
 * Wraps Unity Ads rewarded video and reports each outcome to C++ as returnFromUnity with a code: 0
 * when a placement becomes ready, 5 when no video can be shown or an error occurs, and the stored
 * reward code after a completed video. fatchUnityAd must run first, since it sets the activity
 * that initialize and show use. The instance is its own listener, so callbacks update adLoadStatus
 * and customerNumber directly.
 */
package co.garmelix.fun.pool.party.sun.tanning;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAd implements IUnityAdsListener {
	AppActivity	context;
	private int customerNumber;
	private final String _unityAdLogTag = "UnityAds";
	private Boolean adLoadStatus = false;

	public void fatchUnityAd(AppActivity mainActivityRef) {
		Log.d(_unityAdLogTag, "unity ad load called");
		context = mainActivityRef;
		localFatchUnityAd();

	}

	public void localFatchUnityAd() {
		UnityAds.setDebugMode(false);
		UnityAds.initialize(context, AppsConsts.UNITY_AD_ID, this);
		UnityAds.setListener(this);
		// If a placement is already ready after initialize, the ready callback is called directly
		// so C++ still gets 0.
		if (UnityAds.isReady("rewardedVideo")) {
			onUnityAdsReady("rewardedVideo");
		}

	}

	public void showUnityAd(int cId) {
		// Stored before any check; each call overwrites it, and onUnityAdsFinish reads the latest
		// value.
		customerNumber = cId;
		if (adLoadStatus) {
			if (UnityAds.isReady("rewardedVideo")) {
				UnityAds.show(context, "rewardedVideo");
			} else {
				Log.e(_unityAdLogTag, "unity ad not available");
				sendInAppMsgToCpp("returnFromUnity", Integer.toString(5));
			}

		} else {
			Log.e(_unityAdLogTag, "unity ad not available");
			sendInAppMsgToCpp("returnFromUnity", Integer.toString(5));
		}
	}

	@Override
	public void onUnityAdsReady(String zoneId) {
		Log.e(_unityAdLogTag, "unity ad load complete");
		// Set for whichever placement becomes ready, since zoneId is not checked; showUnityAd
		// still checks rewardedVideo itself.
		adLoadStatus = true;
		sendInAppMsgToCpp("returnFromUnity", Integer.toString(0));
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		Log.e(_unityAdLogTag, "unity ad load failed");
		// Initializes again at once on any error. adLoadStatus is cleared first, so a re-init that
		// reports ready synchronously sets it again.
		adLoadStatus = false;
		this.localFatchUnityAd();
		sendInAppMsgToCpp("returnFromUnity", Integer.toString(5));

	}

	@Override
	public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
		Log.e(_unityAdLogTag, zoneId);
		// A skipped or failed video sends nothing to C++, so no reward is given.
		if (result == UnityAds.FinishState.SKIPPED) {
			Log.d(_unityAdLogTag, "Video was skipped!");
		} else if (result == UnityAds.FinishState.COMPLETED) {
			// Reward user
			Log.e(_unityAdLogTag, "Video Completed!");
			sendInAppMsgToCpp("returnFromUnity",
					Integer.toString(customerNumber));
		}
	}

	@Override
	public void onUnityAdsStart(String zoneId) {
		Log.d(_unityAdLogTag, "Video Started!");
	}

	/**
	 * Same as NDKReciever.sendInAppMsgToCpp.
	 */
	public static void sendInAppMsgToCpp(String methodName, String paramsToCpp) {
		JSONObject params = new JSONObject();
		try {
			params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AndroidNDKHelper.SendMessageWithParameters(methodName, params);
	}
}
