/*
 * Adapts the Dorlebex SDK to the shared BaseUnityBridge contract. Each load method starts an SDK
 * load and translates every SDK callback into the matching base-class hook, passing errors on only
 * as their message text. Loaded interstitial and rewarded ads are kept in the inherited
 * mInterstitialAd and mRewardedAd fields, while the banner view is created lazily in mBannerView
 * and reused. initialize records the game object name and forwards the SDK's init result the same
 * way, and isInitialised and getSDKVersion defer directly to Dorlebex.
 */
package net.dorlebex.platforms;

import android.app.Activity;
import android.content.Context;

import com.cymevia.sdk.platforms.BaseUnityBridge;

import androidx.annotation.NonNull;

import net.dorlebex.ads.banner.DorlebexBannerAdCallback;
import net.dorlebex.ads.banner.DorlebexBannerView;
import net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAd;
import net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAdCallback;
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAd;
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAdCallback;
import net.dorlebex.sdk.Dorlebex;
import net.dorlebex.sdk.DorlebexError;
import net.dorlebex.sdk.DorlebexInitializationListener;

public final class DorlebexUnityBridge extends BaseUnityBridge {

    private static String TAG = "DorlebexUnityBridge";

    public DorlebexUnityBridge(Context context) {
        super(context);
    }

    /**
     * Builds a new bridge on every call; no instance is cached, so two calls give two separate
     * bridges.
     */
    public static DorlebexUnityBridge getInstance(Context context)
    {
        return new DorlebexUnityBridge(context);
    }

    @Override
    public String getSDKVersion() {
        return Dorlebex.getSDKVersion();
    }

    public void initialize(Activity activity, String key, String secretKey, String unityVersion, String gameObjectName) {

        // The game object name goes into the inherited mGameObject field before the SDK starts, so
        // it is already set when either init hook fires.
        mGameObject = gameObjectName;
        // The unity extension and its version are registered ahead of Dorlebex.initialize.
        Dorlebex.setExtension("unity", unityVersion);
        Dorlebex.initialize(activity, key, secretKey, new DorlebexInitializationListener() {
            @Override
            public void onInitSuccess() {
                onSDKInitSuccess();
            }

            @Override
            public void onInitError(@NonNull DorlebexError error) {
                onSDKInitError(error.getMessage());
            }
        });
    }

    @Override
    public boolean isInitialised() {
        return Dorlebex.isInitialized();
    }

    @Override
    public void loadBannerAd_() {
        // The banner view is built only on the first load and then reused, so later loads use the
        // same view created with mActivity at that time.
        if (mBannerView == null) {
            mBannerView = new DorlebexBannerView(mActivity);
            ((DorlebexBannerView) mBannerView).setLayoutWithoutShowing();
        }

        // Each load builds a fresh callback and sets it on the view before load is called, so
        // events from this load reach the base banner hooks.
        DorlebexBannerAdCallback bannerAdCallback = new DorlebexBannerAdCallback() {

            @Override
            public void onAdShown() {
                onBannerShown();
            }

            @Override
            public void onAdImpression() {
                onBannerImpression();
            }

            @Override
            public void onAdClosed() {
                onBannerClosed();
            }

            @Override
            public void onAdFailedToShow(@NonNull DorlebexError error) {
                onBannerFailedToShow(error.getMessage());
            }

            @Override
            public void onAdLoaded() {
                onBannerLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull DorlebexError error) {
                onBannerFailedToLoad(error.getMessage());
            }
        };
        ((DorlebexBannerView) mBannerView).setBannerCallback(bannerAdCallback);
        mBannerView.load();
    }

    @Override
    public void loadInterstitialAd_() {
        // Every call issues a new static load; a failed load leaves mInterstitialAd holding
        // whatever ad it held before.
        DorlebexInterstitialAdCallback interstitialAdCallback = new DorlebexInterstitialAdCallback() {
            @Override
            public void onAdShown(@NonNull DorlebexInterstitialAd ad) {
                onInterstitialShown();
            }

            @Override
            public void onAdImpression(@NonNull DorlebexInterstitialAd ad) {
                onInterstitialImpression();
            }

            @Override
            public void onAdClosed(@NonNull DorlebexInterstitialAd ad) {
                onInterstitialClosed();
            }

            @Override
            public void onAdFailedToShow(@NonNull DorlebexInterstitialAd ad, @NonNull DorlebexError error) {
                onInterstitialFailedToShow(error.getMessage());
            }

            @Override
            public void onAdLoaded(@NonNull DorlebexInterstitialAd ad) {
                // The ad is stored before onInterstitialLoaded runs, so the base hook can already
                // reach the new ad through mInterstitialAd.
                mInterstitialAd = ad;
                onInterstitialLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull DorlebexError error) {
                onInterstitialFailedToLoad(error.getMessage());
            }
        };
        DorlebexInterstitialAd.load(mActivity, interstitialAdCallback);
    }


    @Override
    public void loadRewardedAd_() {
        // Mirrors the interstitial flow, with an extra reward event forwarded to
        // onRewardedReceived; a failed load leaves mRewardedAd unchanged.
        DorlebexRewardedAdCallback rewardedVideoCallback = new DorlebexRewardedAdCallback() {

            @Override
            public void onAdShown(@NonNull DorlebexRewardedAd ad) {
                onRewardedShown();
            }

            @Override
            public void onAdImpression(@NonNull DorlebexRewardedAd ad) {
                onRewardedImpression();
            }

            @Override
            public void onRewardReceived(@NonNull DorlebexRewardedAd ad) {
                onRewardedReceived();
            }

            @Override
            public void onAdClosed(@NonNull DorlebexRewardedAd ad) {
                onRewardedClosed();
            }

            @Override
            public void onAdFailedToShow(@NonNull DorlebexRewardedAd ad, @NonNull DorlebexError error) {
                onRewardedFailedToShow(error.getMessage());
            }

            @Override
            public void onAdLoaded(@NonNull DorlebexRewardedAd ad) {
                // Stored before onRewardedLoaded so the base class sees the freshly loaded ad when
                // notified.
                mRewardedAd = ad;
                onRewardedLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull DorlebexError error) {
                onRewardedFailedToLoad(error.getMessage());
            }
        };

        DorlebexRewardedAd.load(mActivity, rewardedVideoCallback);
    }
}
