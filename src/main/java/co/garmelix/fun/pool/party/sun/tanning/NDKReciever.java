/*
 * Carries requests from the C++ game to Android. Each public method takes a JSONObject, which
 * these handlers do not read, and triggers one action: an AdMob banner laid over the game, an
 * interstitial through AppActivity, a Unity rewarded video tagged with a reward code, saving the
 * game's PNG image to the gallery as JPEG, or setting it as wallpaper. The constructor fills the
 * static context and NDKRecieverMe, so static code reaches the latest instance. Banner hide and
 * show do nothing until loadAdMob has set adCalled. Results go back to C++ through
 * sendInAppMsgToCpp.
 */
package co.garmelix.fun.pool.party.sun.tanning;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class NDKReciever {
    static AppActivity context;
    static NDKReciever NDKRecieverMe;

    static boolean loaded = false;

    AdView adMobAdView;

    static RelativeLayout adLayoutNew;
    int height = 0;
    boolean adCalled = false;
    UnityAd unityAdObj;
    
    private boolean isSdCardAvailable;
    private String FilePathTemp;

    /**
     * Starts Unity Ads and creates the save folder; when external storage is not mounted,
     * FilePathTemp stays null and savePhoto only shows an error toast.
     */
    public NDKReciever(AppActivity mainActivityRef)
    {
        NDKRecieverMe = this;
        context = mainActivityRef;
        unityAdObj = new UnityAd();
        unityAdObj.fatchUnityAd(context);
        isSdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (isSdCardAvailable) {
			FilePathTemp = "/mnt/sdcard/" + AppsConsts.PROJECT_NAME;
    		
    		Log.d("Paths", "Folder Path: " + FilePathTemp);
    
    		File folderTemp = new File(FilePathTemp);
    		// An existing folder is left as it is.
    		folderTemp.mkdirs();
    	}
        
    }

    /**
     * Only the first call made while connected builds the banner; later calls stop at the adCalled
     * check in loadAdMob.
     */
    public void loadAdMobBanner(JSONObject objParams) {
        // will tell to java class to load banner
       loadAdMob();
    }

    public void loadAdMobInterstitial(JSONObject objParams){
        //cocos calls this method to display a interstitial
        context.displayInterstitial();
    }
    
    public void requestAdMobInterstitial(JSONObject objParams){
        //cocos calls this method to request a interstitial
        context.interAdLoader();
        
    }
    
    /**
     * Each callUnityAdNN passes NN as the reward code that UnityAd sends back on a completed
     * video, so callUnityAd21 leads to returnFromUnity with "21". The codes 10 to 33 never clash
     * with 0 (ready) or 5 (unavailable).
     */
    public void callUnityAd10(JSONObject objParams){
    	Log.e("reciver", "add called 10");
    	unityAdObj.showUnityAd(10);
    	
    }
    public void callUnityAd20(JSONObject objParams){
    	Log.e("reciver", "add called 20");
    	unityAdObj.showUnityAd(20);
    	
    }
    public void callUnityAd30(JSONObject objParams){
    	Log.e("reciver", "add called 30");
    	unityAdObj.showUnityAd(30);
    	
    }
    public void callUnityAd11(JSONObject objParams){
    	Log.e("reciver", "add called 11");
    	unityAdObj.showUnityAd(11);
    	
    }
    public void callUnityAd21(JSONObject objParams){
    	Log.e("reciver", "add called 21");
    	unityAdObj.showUnityAd(21);
    	
    }
    public void callUnityAd31(JSONObject objParams){
    	Log.e("reciver", "add called 31");
    	unityAdObj.showUnityAd(31);
    	
    }
    public void callUnityAd12(JSONObject objParams){
    	Log.e("reciver", "add called 12");
    	unityAdObj.showUnityAd(12);
    	
    }
    public void callUnityAd22(JSONObject objParams){
    	Log.e("reciver", "add called 22");
    	unityAdObj.showUnityAd(22);
    	
    }
    public void callUnityAd32(JSONObject objParams){
    	Log.e("reciver", "add called 32");
    	unityAdObj.showUnityAd(32);
    	
    }
    public void callUnityAd13(JSONObject objParams){
    	Log.e("reciver", "add called 13");
    	unityAdObj.showUnityAd(13);
    	
    }
    public void callUnityAd23(JSONObject objParams){
    	Log.e("reciver", "add called 23");
    	unityAdObj.showUnityAd(23);
    	
    }
    public void callUnityAd33(JSONObject objParams){
    	Log.e("reciver", "add called 33");
    	unityAdObj.showUnityAd(33);
    	
    }
    		
    /**
     * Reads GalleryImageName.png from the app's private files folder, writes it as JPEG at quality
     * 90 into the save folder and adds it to MediaStore. If the PNG cannot be decoded the bitmap
     * is null, compress throws, and the exception is printed with no toast.
     */
    public void savePhoto(JSONObject prms) {
    	if ( isSdCardAvailable ) {
			
			String FILE_PATH = "/data/data/" + context.getPackageName() + "/files/GalleryImageName.png";
			
			Log.d("Paths", "File Path = " + FILE_PATH);
			
			Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
			
			// Saves within the same second get the same name. The existing file is deleted first.
			String fname = new SimpleDateFormat("'game_'yyyyMMdd_HHmmss'.jpg'").format( new Date() );
			
			File file = new File(FilePathTemp, fname);
			if (file.exists()) file.delete();
	        // The success toast appears only after the JPEG is written and added to the gallery;
	        // any exception skips it.
	        try (FileOutputStream out = new FileOutputStream(file)) {
	               imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
	               out.flush();
	               out.close();
	               addImageToGallery(file.getAbsolutePath());
	               toastString = "Image has been saved successfully in your device Gallery";
	               showToast();
	        	} catch (Exception e) {
	               e.printStackTrace();
	        }
			
		} else {
			toastString  = "SD Card not found.";
			showToast();
		}
    }
	
	/**
	 * Inserts a row into the external images table with the file's path, the JPEG type and the
	 * current time as date taken, so gallery apps can list the file.
	 */
	public  void addImageToGallery(String path){
		
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis()); 
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
		values.put("_data",path);
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		
	}
	 
	/**
	 * Uses the same PNG as savePhoto; an IOException from setBitmap is only printed.
	 */
	public void setWallpaper(JSONObject prms) {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
		try {
			String FILE_PATH = "/data/data/" + context.getPackageName() + "/files/GalleryImageName.png";
			
			Log.d("Paths", "File Path2: " + FILE_PATH);
			
			Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
		    wallpaperManager.setBitmap(imageBitmap);
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Set just before each showToast call, which shows the message and drops any exception from
	 * Toast.
	 */
	private String toastString;
    private void showToast() {
        try {   
        	Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
        } catch (Exception exp) {}
    }
    
    static void setAdToAdLayout(View view, int adWidth, int adHeight)
    {
    	// Clearing first means the child count check below always passes, so the layout holds at
    	// most one ad view; adLayoutNew must already exist, which loadAdMob ensures.
    	adLayoutNew.removeAllViews();

    	// Keeps the banner at the top centre of the full-screen layout.
    	adLayoutNew.setGravity(Gravity.TOP | Gravity.CENTER);

    	if (adLayoutNew.getChildCount() == 0) {
    		adLayoutNew.addView(view, new RelativeLayout.LayoutParams(adWidth, adHeight));
    	}

    	adLayoutNew.invalidate();
    	
    }
    
	private void loadAdMob() {
		 try {
		       
		       // Offline calls leave adCalled false, so a later call can still build the banner.
		       if(context.isConnectingToInternet(context) && (adCalled==false)){
		         adCalled=true;
		
			// A full-screen layout added over the game's content view holds the banner.
			adLayoutNew = new RelativeLayout(context);
			RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			context.addContentView(adLayoutNew, lay);
			Log.d("AdMob", "Inside Admob");
			adMobAdView = new AdView(context);
			adMobAdView.setAdSize(AdSize.SMART_BANNER);
			adMobAdView.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID);
			
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
			.addTestDevice("42251F46955AD2F6BF6A5E52062DAD06")
			.addTestDevice("704AA18831F32CEA4A8AA82EAB9A8AF3").build();

			adMobAdView.setAdListener(new AdListener() {

				// Runs on every banner load and re-adds the view each time; the static loaded flag
				// sends returnFromBanner with the height to C++ only once per process.
				public void onAdLoaded() {

				       // The banner is not laid out yet here, so its height is the one the activity
				       // worked out from its ad size.
				       height = context.heightPixels;
				       Log.d("Ad load Status", "Value: " +Integer.toString(height)); 
				       		    setAdToAdLayout(adMobAdView, RelativeLayout.LayoutParams.MATCH_PARENT, 
							RelativeLayout.LayoutParams.WRAP_CONTENT);

				       if(loaded == false){
				    	   loaded = true;
				       Log.d("Ad load Status", "loaded and returning"); 
			   			sendInAppMsgToCpp("returnFromBanner",
			   					Integer.toString(height));
				       }

				}

				public void onAdFailedToLoad(int errorCode) {
				}

				// Opening and closing the ad both hand focus back to the game view.
				public void onAdOpened() {
					onAdLeftApplication();
					
				}

				public void onAdClosed() {
					onAdLeftApplication();
				}

				public void onAdLeftApplication() {
					if(context.getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
					{
						Cocos2dxGLSurfaceView.getInstance().requestFocus();
					}
				}
			});

		   	adMobAdView.loadAd(adRequest);
		       }
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("Ad load Status", "Failed");
			}
		
	}

	 public void hideAd(JSONObject prms) {
    		Log.d("Ad load Status", "Hidden"); 
    		hideAdLocal();
    	 }	
		
		public void showAd(JSONObject prms) {
    		Log.d("Ad load Status", "Visible"); 
    		showAdLocal();
    	 }	
		
		 private void hideAdLocal() {
		          // Posted to the UI thread because views may only be changed there; before a
		          // banner exists adCalled is false and nothing happens.
		          context.runOnUiThread(new Runnable() {
		              @Override
		              public void run() {
		                  if (adCalled) {
		                      if (adMobAdView.isEnabled()) {
		                              adMobAdView.setEnabled(false);
		                      }
		                      
		                      if (adMobAdView.getVisibility() != View.INVISIBLE) {
		                          // INVISIBLE keeps the banner's space in the layout.
		                          adMobAdView.setVisibility(View.INVISIBLE);
		                      }
		                  }
		              }
		          });
		 }
	 private void showAdLocal() {
	          // Reverses hideAdLocal step for step, under the same adCalled guard.
	          context.runOnUiThread(new Runnable() {
	              @Override
	              public void run() {
	                  if (adCalled) {
	                      if (adMobAdView.isEnabled() == false) {
	                    	  adMobAdView.setEnabled(true);
	                      } 
	                      if (adMobAdView.getVisibility() == View.INVISIBLE) {
	                    	  adMobAdView.setVisibility(View.VISIBLE);
	                      }
	                  }
	              }
	          });
	 }
	 
	/**
	 * Wraps the one string value under the BUNDLE_ID key and passes the method name and that
	 * object to AndroidNDKHelper.SendMessageWithParameters; returnFromBanner, for example, carries
	 * the banner height as text.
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
