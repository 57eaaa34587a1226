/*
 * Connects a Unity game to the Prado ad SDK by filling in BaseUnityBridge's hooks. Each load
 * method hands the SDK an anonymous callback whose events are forwarded one to one to the matching
 * base-class handlers. Interstitial and rewarded ads are stored in the inherited fields only once
 * they load, and the banner view is created lazily and then reused. initialize records the Unity
 * game object name and starts the SDK, forwarding its success or failure in the same way.
 */
package co.galvodex.platforms;

import android.app.Activity;
import android.content.Context;

import co.galvodex.ads.banners.PradoBannerAdCallback;
import co.galvodex.ads.banners.PradoBannerView;
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAd;
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdCallback;
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAd;
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAdCallback;
import co.galvodex.sdk.Prado;
import co.galvodex.sdk.PradoError;
import co.galvodex.sdk.PradoInitializationListener;

import com.cymevia.sdk.platforms.BaseUnityBridge;

import androidx.annotation.NonNull;

public final class PradoUnityBridge extends BaseUnityBridge {
    private static String TAG = "PradoUnityBridge";

    /**
     * Returns a new bridge on every call rather than a cached one, so a loaded ad held by one
     * result is not seen by another.
     */
    public static PradoUnityBridge getInstance(Context c) {
        return new PradoUnityBridge(c);
    }

    public PradoUnityBridge(Context context) {
        super(context);
    }

    @Override
    public String getSDKVersion() {
        return Prado.getSDKVersion();
    }

    /**
     * True only when a rewarded ad has been stored by a successful load and that ad still reports
     * itself loaded; false before any load.
     */
    public boolean getIsRewardedLoaded_() {
        return mRewardedAd != null && mRewardedAd.isLoaded();
    }

    public void initialize(Activity unityActivity, String appId, String appSign, String unityVersion, String gameObjectName) {
        // The game object name is stored before the SDK starts, so it is already set when the init
        // callbacks run.
        mGameObject = gameObjectName;

        // Tags the SDK with the Unity engine version, done before initialize is called.
        Prado.setExtension("unity", unityVersion);

        Prado.initialize(unityActivity, appId, appSign, new PradoInitializationListener() {
            @Override
            public void onInitSuccess() {
                onSDKInitSuccess();
            }

            @Override
            public void onInitError(PradoError error) {
                // Only the error message is forwarded to the base class, not the error object.
                onSDKInitError(error.getMessage());
            }
        });
    }

    @Override
    public boolean isInitialised() {
        return Prado.isInitialized();
    }

    @Override
    public void loadBannerAd_() {
        // The banner view is built once and reused; later loads keep the same view and only set a
        // new callback and load again.
        if (mBannerView == null) {
            mBannerView = new PradoBannerView(mActivity);
            mBannerView.setLayoutWithoutShowing();
        }

        // The inherited field has a wider type, so it is cast back to reach the Prado banner
        // methods.
        PradoBannerView bannerAd = (PradoBannerView) mBannerView;
        bannerAd.setBannerCallback(new PradoBannerAdCallback() {
            @Override
            public void onAdLoaded() {
                onBannerLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull PradoError error) {
                // Banner errors are passed as error.toString(), whereas the interstitial and
                // rewarded paths pass getMessage().
                onBannerFailedToLoad(error.toString());
            }

            @Override
            public void onAdClosed() {
                onBannerClosed();
            }

            @Override
            public void onAdImpression() {
                onBannerImpression();
            }

            @Override
            public void onAdShown() {
                onBannerShown();
            }

            @Override
            public void onAdFailedToShow(@NonNull PradoError error) {
                onBannerFailedToShow(error.toString());
            }
        });
        bannerAd.load();
    }

    @Override
    public void loadInterstitialAd_() {
        // Loading is static: the ad object exists only once onAdLoaded delivers it, so nothing is
        // stored when loading fails.
        PradoInterstitialAd.load(mActivity, new PradoInterstitialAdCallback() {
            @Override
            public void onAdLoaded(@NonNull PradoInterstitialAd ad) {
                // Stored before the base handler runs, so that handler already sees the new ad; a
                // failed load leaves any earlier ad in place.
                mInterstitialAd = ad;
                onInterstitialLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull PradoError error) {
                onInterstitialFailedToLoad(error.getMessage());
            }

            @Override
            public void onAdClosed(@NonNull PradoInterstitialAd ad) {
                onInterstitialClosed();
            }

            @Override
            public void onAdImpression(@NonNull PradoInterstitialAd ad) {
                onInterstitialImpression();
            }

            @Override
            public void onAdShown(PradoInterstitialAd ad) {
                onInterstitialShown();
            }

            @Override
            public void onAdFailedToShow(@NonNull PradoInterstitialAd ad, @NonNull PradoError error) {
                onInterstitialFailedToShow(error.getMessage());
            }
        });
    }

    @Override
    public void loadRewardedAd_() {
        PradoRewardedAd.load(mActivity, new PradoRewardedAdCallback() {
            @Override
            public void onAdLoaded(@NonNull PradoRewardedAd ad) {
                // Stored before onRewardedLoaded runs, which is also what makes
                // getIsRewardedLoaded_ return true from then on.
                mRewardedAd = ad;
                onRewardedLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull PradoError error) {
                onRewardedFailedToLoad(error.getMessage());
            }

            @Override
            public void onAdClosed(@NonNull PradoRewardedAd ad) {
                onRewardedClosed();
            }

            @Override
            public void onAdImpression(@NonNull PradoRewardedAd ad) {
                onRewardedImpression();
            }

            @Override
            public void onAdShown(PradoRewardedAd ad) {
                onRewardedShown();
            }

            @Override
            public void onAdFailedToShow(@NonNull PradoRewardedAd ad, @NonNull PradoError error) {
                onRewardedFailedToShow(error.getMessage());
            }

            @Override
            public void onRewardReceived(@NonNull PradoRewardedAd ad) {
                // Reward delivery is its own event, separate from onAdClosed and onAdShown.
                onRewardedReceived();
            }
        });
    }

    /**
     * Public entry point that delegates straight to the inherited showRewarded.
     */
    public void showRewarded_() {
        showRewarded();
    }
}
