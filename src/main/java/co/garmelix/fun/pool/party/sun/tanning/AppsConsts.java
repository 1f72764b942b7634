/*
 * Holds string constants: ad unit and game ids for AdMob, Unity Ads and others, the log tag
 * PROJECT_NAME, and BUNDLE_ID, the JSON key that both sendInAppMsgToCpp helpers put their single
 * value under.
 */
package co.garmelix.fun.pool.party.sun.tanning;

public class AppsConsts {

    public static final String UNITY_AD_ID="YOUR_UNITY_GAME_ID";

    public static final String ADINCUBE_ID = "none";
    
    public static final String AD_MOB_INTERSTITIAL_PROMOTION_ID = "YOUR_ADMOB_INTERSTITIAL_PROMOTION_UNIT_ID";
    
    /**
     * Also names the folder under /mnt/sdcard where NDKReciever saves photos.
     */
    public static final String PROJECT_NAME = "Fun Pool Party Sun And Tanning";
    public static final String BUNDLE_ID = "bundleid";
    public static final String LOAD_ADMOB = "loadADMob";
    public static final String LOAD_APDMOB_INTER = "loadAdmobInter";
    public static final String ADMOB_NATIVE_ID = "none";
    public static final String AD_MOB_BANNER_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String FB_NATIVE_ID = "none";
    public static final String AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String FB_BANNER_ID = "none";
    public static final String FB_INTERSTITIAL_ID = "none";

	public static AppActivity contxt;
}
