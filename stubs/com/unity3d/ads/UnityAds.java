// Stand-in for the Unity Ads SDK: every placement is ready once initialized, and show plays no
// video: the listener gets start, then finish COMPLETED.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
	public enum UnityAdsError {
		INTERNAL_ERROR
	}

	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	private static boolean initialized;
	private static IUnityAdsListener listener;

	public static void setDebugMode(boolean debugMode) {
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
		initialized = true;
	}

	public static void setListener(IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
	}

	/**
	 * Ignores the placement here, while the SDK answers per placement.
	 */
	public static boolean isReady(String placementId) {
		return initialized;
	}

	public static void show(Activity activity, String placementId) {
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
