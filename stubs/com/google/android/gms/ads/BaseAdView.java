// Stand-in for the AdMob SDK's ad views: an empty view whose loadAd logs its unit and reports
// onAdLoaded on the main thread. No ad is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public abstract class BaseAdView extends View {
	private String adUnitId;
	private AdListener adListener;

	BaseAdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Always reports a load here and never a failure, unlike the SDK.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", getClass().getSimpleName() + " loadAd " + adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}
}
