/*
 * Runs the Cocos2d-x game activity and its ads. onCreate stores itself in the static me, builds
 * the NDKReciever bridge and registers it with AndroidNDKHelper, starts the native express ad,
 * then loads an AdMob interstitial that reloads itself whenever it is closed. displayInterstitial,
 * reached from the C++ side through NDKReciever, shows that interstitial when it is loaded and
 * otherwise the Unity Ads "video" placement. On resume and on back press the GL surface view takes
 * focus again, so input keeps going to the game.
 */
package co.garmelix.fun.pool.party.sun.tanning;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.unity3d.ads.UnityAds;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
	static Context app_context;
	NDKReciever crossCom;
	public static Activity me = null;
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	public String policy;
	private static boolean NativeExpressAdViewFailed = false;
	private static NativeExpressAdView mNativeExpressAdView;
	private static boolean NativeFBAdViewFailed = false;
	private static View mNativeFBAdView;
	private static boolean alreadyScheduled = false;
	int heightPixels;

	boolean isGamePaused = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Smart banner height for this screen, in pixels; NDKReciever's banner listener reports
		// this value to C++ as the banner height.
		heightPixels = AdSize.SMART_BANNER.getHeightInPixels(this);
		super.onCreate(savedInstanceState);
		try {
			// Class.forName initializes the AsyncTask class here on the main thread; any failure
			// is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
			// ignored
		}
		// Must be set before setupNative, which builds its ad view from me.
		me = this;
		crossCom = new NDKReciever(this);
		AndroidNDKHelper.SetNDKReciever(crossCom);
		setupNative();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AppsConsts.AD_MOB_INTERSTITIAL_ID);
		// One request, built once, is reused for every interstitial load and reload.
		adRequest = new AdRequest.Builder()
		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		.addTestDevice("42251F46955AD2F6BF6A5E52062DAD06")
		.addTestDevice("704AA18831F32CEA4A8AA82EAB9A8AF3").build();
		// Loads only when a network is connected; offline, nothing loads until interAdLoader is
		// called again.
		interAdLoader();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
		{
			Cocos2dxGLSurfaceView.getInstance().requestFocus();
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		Log.d(AppsConsts.PROJECT_NAME, "Onbackpressed");
		
		// super is not called, so back press does not finish the activity; it only hands focus
		// back to the game view.
		if(getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
		{
			Cocos2dxGLSurfaceView.getInstance().requestFocus();
		}
	}
	
	public void interAdLoader() {
		if (isConnectingToInternet(this)){

			interstitial.loadAd(adRequest);
			// Each call replaces the listener; reloading on close keeps a fresh ad ready for the
			// next displayInterstitial.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					interstitial.loadAd(adRequest);
					Log.e("inter ad closed", "i am closed");
				}
			});
		}
	}

	public void displayInterstitial() {
		if(interstitial != null && interstitial.isLoaded()){ 
				
			Log.e("AdMob", "Interstitial");
			interstitial.show();
		}
		else{
			// Fallback when no interstitial is loaded; any exception here is swallowed, so a
			// failed fallback shows nothing.
			try{
			if(UnityAds.isReady("video")){
				UnityAds.show(me, "video");
			}else{
				 interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_FALLBACK_UNIT_ID");
				 interstitial.loadAd(adRequest);
			}
			}catch(Exception e){
			}
		}
	}

	public boolean isConnectingToInternet(Context context) {

		ConnectivityManager connectivity = (ConnectivityManager)context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null){
			NetworkInfo []info =  connectivity.getAllNetworkInfo();
			if (info != null){
				// Returns true at the first network in CONNECTED state; a missing service, a null
				// list or no connected network gives false.
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
			
			}	
		}
		return false;
	}
	
	static void setupNative() {

		mNativeExpressAdView = new NativeExpressAdView(me);

		// 360 by 100 dp; the view is loaded once here and its listener only records whether the
		// last load failed.
		mNativeExpressAdView.setAdSize(new AdSize(360, 100));
		mNativeExpressAdView.setAdUnitId(AppsConsts.ADMOB_NATIVE_ID);

		AdRequest.Builder reqBuilder = new AdRequest.Builder();
		mNativeExpressAdView.loadAd(reqBuilder.build());

		// Set an AdListener to be notified of important ad lifecycle events.
		mNativeExpressAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				NativeExpressAdViewFailed = false;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e("ads", "mNativeExpressAdView onAdFailedToLoad " + errorCode);
				NativeExpressAdViewFailed = true;
			}
		});

		// The task first runs after 120 * 1000 = 120000 ms, then every 120 * 2 * 1000 = 240000 ms,
		// and moves its work from the Timer thread onto the UI thread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				me.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!NativeExpressAdViewFailed && mNativeExpressAdView.getParent() == null) {
						}
					}
				});
			}
		}, 120 * 1000, 120 * 2 * 1000);
	}
}
