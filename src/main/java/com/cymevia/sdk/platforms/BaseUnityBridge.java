/*
 * Connects an ad SDK to a Unity game on Android. It keeps the host Activity and a full-screen
 * FrameLayout overlay, puts the banner view inside that overlay, and shows full-screen ads. It
 * forwards each ad and init event to a named Unity GameObject through UnitySendMessage. Subclasses
 * load the ads and must assign mInterstitialAd, mRewardedAd, mBannerView and mGameObject, because
 * this class only reads them. The overlay is attached to the Activity once, from the UI thread.
 * Banner calls need a non-null mBannerView, and hideBannerAd sets it back to null.
 */
package com.cymevia.sdk.platforms;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cymevia.general.utils.KPLogger;
import com.cymevia.sdk.ads.banner.KPBannerView;
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd;
import com.unity3d.player.UnityPlayer;

public abstract class BaseUnityBridge {
    private static final String TAG = "BaseUnityBridge";

    /**
     * These are the position codes Unity sends. TOP and TOP_CENTER share 0, and BOTTOM and
     * BOTTOM_CENTER share 1, so either name gives the same result. Codes 0 to 5 each map to one
     * position, and any other value falls back to a default.
     */
    private static final int BANNER_POSITION_TOP = 0;
    private static final int BANNER_POSITION_TOP_CENTER = 0;
    private static final int BANNER_POSITION_BOTTOM = 1;
    private static final int BANNER_POSITION_BOTTOM_CENTER = 1;
    private static final int BANNER_POSITION_TOP_LEFT = 2;
    private static final int BANNER_POSITION_TOP_RIGHT = 3;
    private static final int BANNER_POSITION_BOTTOM_LEFT = 4;
    private static final int BANNER_POSITION_BOTTOM_RIGHT = 5;
    /**
     * getGravityForPosition returns this for codes outside 0 to 5.
     */
    private static final int BANNER_DEFAULT_GRAVITY = Gravity.BOTTOM;

    // Callbacks from Android to Unity
    // GameSDK
    private String ON_SDK_INIT_SUCCESS = "initSuccessCallback";
    /**
     * Each of these strings is the name of the method that UnitySendMessage calls on the
     * mGameObject object. The Unity script must define a method with exactly that name.
     */
    private String ON_SDK_INIT_ERROR = "initErrorCallback";

    // Interstitial callbacks
    private String ON_INTERSTITIAL_LOADED = "interstitialLoadedCallBack";
    private String ON_INTERSTITIAL_FAILED_TO_LOAD = "interstitialFailedToLoadCallBack";
    private String ON_INTERSTITIAL_SHOWN = "interstitialShownCallBack";
    private String ON_INTERSTITIAL_FAILED_TO_SHOW = "interstitialFailedToShowCallBack";
    private String ON_INTERSTITIAL_IMPRESSION = "interstitialImpressionCallBack";
    private String ON_INTERSTITIAL_CLOSED = "interstitialClosedCallBack";

    // Rewarded callbacks
    private String ON_REWARDED_LOADED = "rewardedLoadedCallBack";
    private String ON_REWARDED_FAILED_TO_LOAD = "rewardedFailedToLoadCallBack";
    private String ON_REWARDED_SHOWN = "rewardedShownCallBack";
    private String ON_REWARDED_FAILED_TO_SHOW = "rewardedFailedToShowCallBack";
    private String ON_REWARDED_IMPRESSION = "rewardedImpressionCallBack";
    private String ON_REWARDED_RECEIVED = "rewardedReceivedCallBack";
    private String ON_REWARDED_CLOSED = "rewardedClosedCallBack";

    // Banner callbacks
    private String ON_BANNER_LOADED = "bannerLoadedCallBack";
    private String ON_BANNER_FAILED_TO_LOAD = "bannerFailedToLoadCallBack";
    private String ON_BANNER_SHOWN = "bannerShownCallBack";
    private String ON_BANNER_FAILED_TO_SHOW = "bannerFailedToShowCallBack";
    private String ON_BANNER_IMPRESSION = "bannerImpressionCallBack";
    private String ON_BANNER_CLOSED = "bannerClosedCallBack";

    /**
     * This is the name of the Unity GameObject that receives callbacks. It is not assigned in this
     * class. While it is null, the callbacks that check it send nothing.
     */
    protected String mGameObject;

    /**
     * This is only set when the constructor gets an Activity. Every method that posts to the UI
     * thread dereferences it.
     */
    protected Activity mActivity;
    /**
     * This overlay holds the banner view. It is created together with mActivity, so it is null
     * whenever mActivity is null.
     */
    private FrameLayout mContainer;
    /**
     * This is read and written only inside the runnable in addContainerIfNeeded, on the UI thread.
     * That keeps the overlay from being added to the content view twice.
     */
    private boolean isContainerAdded = false;

    protected KPFullScreenAd mInterstitialAd;
    protected KPFullScreenAd mRewardedAd;
    protected KPBannerView mBannerView;
    /**
     * This is not read anywhere in this class.
     */
    protected boolean mAutoShowBanner;

    protected static final String ERROR_ACTIVITY_REQUIRED = "CymeVia requires an Activity context in order to function properly.";

    /**
     * A non-Activity context is only logged. The bridge is still built, with mActivity and
     * mContainer left null.
     */
    public BaseUnityBridge(Context context) {
        // Make sure a Activity context has been passed.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            mContainer = new FrameLayout(mActivity);
        }
        else {
            KPLogger.e(ERROR_ACTIVITY_REQUIRED);
        }
    }

    // Return an String representation of the current SDK version.
    public abstract String getSDKVersion();

    // Whether the SDK has been initialised.
    public abstract boolean isInitialised();

    // Load an interstitial ad.
    public abstract void loadInterstitialAd_();

    // Load a rewarded ad.
    public abstract void loadRewardedAd_();

    // Load a banner ad.
    public abstract void loadBannerAd_();

    // Apply the banner position and turn off auto show.
    public static void configureBannerPosition(BaseUnityBridge platformBridge, int position) {
        // mBannerView must already exist. The int code is converted before it is applied, so for
        // example 3 becomes TOP_RIGHT.
        platformBridge.mBannerView.setBannerPosition(platformBridge.bannerPositionConverter(position));
        platformBridge.mBannerView.setAutoShow(false);
        // The overlay is attached by a posted runnable, so it may be attached only after this
        // method returns.
        platformBridge.addContainerIfNeeded();
    }

    /**
     * Adds the banner to the overlay at full width and its own height, then brings it forward,
     * makes sure the overlay is attached, and shows it. This runs on the caller's thread without
     * posting. Any Throwable, including a null banner, is caught and only logged.
     */
    public static void showBannerAd2 (BaseUnityBridge platformBridge) {
        try {
            // Checking membership first matters because adding a view that already has a parent
            // makes Android throw. Calling this a second time therefore reuses the view that is
            // already in the overlay.
            if (!platformBridge.isChildViewExistsInContainer(platformBridge.mBannerView)) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                platformBridge.mContainer.addView(platformBridge.mBannerView, layoutParams);
                platformBridge.mBannerView.bringToFront();
            }

            if (platformBridge.mBannerView != null) {
                platformBridge.mBannerView.bringToFront();
                KPLogger.d(TAG, "BasePlatformBridge | showBannerAd() | showing..");
                // The overlay is attached through a posted runnable, so show() can run before the
                // overlay is on screen.
                platformBridge.addContainerIfNeeded();
                platformBridge.mBannerView.show();
            }
        } catch (Throwable e) {
            KPLogger.e(TAG,"Failed to show banner " + e.getMessage());
        }
    }

    // Hide the currently displayed banner ad.
    public void hideBannerAd() {
        KPLogger.d(TAG, "BasePlatformBridge | hideBannerAd()");
        // Closes the banner, removes it from the overlay and clears the field on the UI thread.
        // After that, configureBannerPosition and showBannerAd2 need a newly assigned banner.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null) {
                    KPLogger.d(TAG, "BasePlatformBridge | hideBannerAd() | hiding..");
                    mBannerView.close();

                    if (isChildViewExistsInContainer(mBannerView)) {
                        mContainer.removeView(mBannerView);
                    }

                    mBannerView = null;
                }
            }
        });
    }

    // toast log
    public void printToastLog(final String log) {
        // Toast must be created on the UI thread, so the message is posted there.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mActivity, log, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A missing ad is reported to Unity as a show failure rather than throwing. An ad object that
     * exists but is not yet loaded is still passed to show().
     */
    public void showRewarded() {
        if (mRewardedAd != null) {
            mRewardedAd.show();
        } else {
            onRewardedFailedToShow("Rewarded ad not loaded, please load before showing.");
        }
    }

    public void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        } else {
            onInterstitialFailedToShow("Interstitial ad not loaded, please load before showing.");
        }
    }

    /**
     * This returns true only when the ad object exists and reports itself loaded. It returns false
     * before any load and after a failed load.
     */
    public boolean getIsInterstitialLoaded() {
        return (mInterstitialAd != null && mInterstitialAd.isLoaded());
    }

    public boolean getIsRewardedLoaded() {
        return (mRewardedAd != null && mRewardedAd.isLoaded());
    }

    // Set banner ad position on activity
    public void setBannerPosition(final int bannerPosition) {
        // This is posted to the UI thread. The request is dropped silently when no banner exists.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mBannerView != null) {
                    mBannerView.setBannerPosition(bannerPositionConverter(bannerPosition));
                }
            }
        });
    }

    // Gravity for the given banner position.
    private int getGravityForPosition(int bannerPosition) {
        // Maps a position code to an Android Gravity value. For example, 4 gives BOTTOM|LEFT, 0
        // gives TOP, and 9 falls to the default BOTTOM.
        switch (bannerPosition) {
            case BANNER_POSITION_TOP_LEFT:
                return Gravity.TOP | Gravity.LEFT;
            case BANNER_POSITION_TOP_CENTER:
                return Gravity.TOP;
            case BANNER_POSITION_TOP_RIGHT:
                return Gravity.TOP | Gravity.RIGHT;
            case BANNER_POSITION_BOTTOM_LEFT:
                return Gravity.BOTTOM | Gravity.LEFT;
            case BANNER_POSITION_BOTTOM_CENTER:
                return Gravity.BOTTOM;
            case BANNER_POSITION_BOTTOM_RIGHT:
                return Gravity.BOTTOM | Gravity.RIGHT;
            default:
                return BANNER_DEFAULT_GRAVITY;
        }
    }

    /**
     * Several calls made before the first runnable runs still attach the overlay only once. The
     * flag is checked and set inside the same UI-thread runnable, and runnables posted this way
     * run in order.
     */
    private void addContainerIfNeeded() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (!isContainerAdded) {
                    // MATCH_PARENT in both directions lets the banner's position setting place it
                    // anywhere on the screen.
                    mActivity.addContentView(mContainer, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    isContainerAdded = true;
                    mContainer.bringToFront();
                }
            }
        });
    }

    /**
     * Compares by reference against direct children only. It returns false when the container is
     * null or empty.
     */
    private boolean isChildViewExistsInContainer(View aView) {
        if (mContainer != null && mContainer.getChildCount() > 0) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                if (mContainer.getChildAt(i) == aView) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts from BOTTOM_CENTER, so codes outside 0 to 5, such as -1 or 6, give a bottom-center
     * banner. For example, 2 gives TOP_LEFT and 1 gives BOTTOM_CENTER.
     */
    public KPBannerView.Position bannerPositionConverter(int position) {
        KPBannerView.Position kpPosition = KPBannerView.Position.BOTTOM_CENTER;
        switch (position) {
            case BANNER_POSITION_TOP_LEFT:
                kpPosition = KPBannerView.Position.TOP_LEFT;
                break;
            case BANNER_POSITION_TOP_CENTER:
                kpPosition = KPBannerView.Position.TOP_CENTER;
                break;
            case BANNER_POSITION_TOP_RIGHT:
               kpPosition = KPBannerView.Position.TOP_RIGHT;
                break;
            case BANNER_POSITION_BOTTOM_LEFT:
                kpPosition = KPBannerView.Position.BOTTOM_LEFT;
                break;
            case BANNER_POSITION_BOTTOM_CENTER:
                kpPosition = KPBannerView.Position.BOTTOM_CENTER;
                break;
            case BANNER_POSITION_BOTTOM_RIGHT:
                kpPosition = KPBannerView.Position.BOTTOM_RIGHT;
                break;
            default:
                break;
        }
        return kpPosition;
    }

    /**
     * The callbacks from here on share one pattern. Each sends a fixed method name and a message
     * string to Unity.
     */
    public void onSDKInitSuccess() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_SDK_INIT_SUCCESS, "Init Success");
        }
    }

    public void onSDKInitError(String errorMessage) {
        if (mGameObject != null) {
            // The error text gets the "Init Error: " prefix, while the load and show failure
            // callbacks pass errorMessage through unchanged.
            UnityPlayer.UnitySendMessage(mGameObject, ON_SDK_INIT_ERROR, "Init Error: " + errorMessage);
        }
    }

    public void onInterstitialLoaded() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_INTERSTITIAL_LOADED, "Interstitial loaded");
        }
    }

    public void onInterstitialFailedToLoad(String errorMessage) {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_INTERSTITIAL_FAILED_TO_LOAD, errorMessage);
        }
    }

    public void onInterstitialShown() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_INTERSTITIAL_SHOWN, "Interstitial Opened");
        }
    }

    public void onInterstitialFailedToShow(String errorMessage) {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_INTERSTITIAL_FAILED_TO_SHOW, errorMessage);
        }
    }

    public void onInterstitialImpression() {
        if (mGameObject != null) {
            // The impression callbacks send an empty message, so the Unity handler gets no
            // details.
            UnityPlayer.UnitySendMessage(mGameObject, ON_INTERSTITIAL_IMPRESSION, "");
        }
    }

    public void onInterstitialClosed() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_INTERSTITIAL_CLOSED, "Interstitial Closed");
        }
    }


    public void onRewardedLoaded() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_REWARDED_LOADED, "Rewarded loaded");
        }
    }

    public void onRewardedFailedToLoad(String errorMessage) {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_REWARDED_FAILED_TO_LOAD, errorMessage);
        }
    }

    public void onRewardedShown() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_REWARDED_SHOWN, "Rewarded Opened");
        }
    }

    public void onRewardedFailedToShow(String errorMessage) {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_REWARDED_FAILED_TO_SHOW, errorMessage);
        }
    }

    public void onRewardedImpression() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_REWARDED_IMPRESSION, "");
        }
    }

    /**
     * This fires when the reward is granted, separately from the closed callback. Unity can use it
     * to grant the reward no matter how the ad is dismissed.
     */
    public void onRewardedReceived() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_REWARDED_RECEIVED, "Rewarded Video");
        }
    }

    public void onRewardedClosed() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_REWARDED_CLOSED, "Rewarded Closed");
        }
    }

    public void onBannerLoaded() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_BANNER_LOADED, "Banner loaded");
        }
    }

    public void onBannerFailedToLoad(String errorMessage) {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_BANNER_FAILED_TO_LOAD, errorMessage);
        }
    }

    public void onBannerShown() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_BANNER_SHOWN, "");
        }
    }

    public void onBannerFailedToShow(String errorMessage) {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_BANNER_FAILED_TO_SHOW, errorMessage);
        }
    }

    public void onBannerImpression() {
        // This one sends to mGameObject without first checking it for null.
        UnityPlayer.UnitySendMessage(mGameObject, ON_BANNER_IMPRESSION, "");
    }

    public void onBannerClosed() {
        if (mGameObject != null) {
            UnityPlayer.UnitySendMessage(mGameObject, ON_BANNER_CLOSED, "Banner Close");
        }
    }

    /**
     * The lifecycle hooks take the bridge as an argument and have empty bodies here.
     */
    public static void onResume(BaseUnityBridge baseUnityGameFramework) {
    }

    public static void onPause(BaseUnityBridge baseUnityGameFramework) {
    }
}
