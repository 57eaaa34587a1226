/*
 * Drives a banner ad through the state held in mViewState, turning calls from the banner view and
 * JavaScript callbacks from the HTML wrapper into KPBannerListener events. init() reads the server
 * properties, takes their html_url and asks the view to start its web logic. The listener returned
 * by getHtmlWebViewInterface() later flags that the web view is ready. load() waits for that flag,
 * polling once a second on the main-looper handler, before it hands the RTB response to the
 * wrapper. show() goes ahead after a successful load, and close() hides and then destroys the web
 * view.
 */
package com.cymevia.sdk.ads.banner;


import android.os.Handler;
import android.text.TextUtils;

import com.cymevia.general.EventMessage;
import com.cymevia.general.WidgetType;
import com.cymevia.general.database.ServerConfigStorage;
import com.cymevia.general.utils.KPLogger;
import com.cymevia.sdk.KPError;
import com.cymevia.sdk.ads.internal.banner.KPBannerListener;
import com.cymevia.sdk.ads.internal.html_view.HtmlViewWrapper;
import com.cymevia.sdk.ads.internal.html_view.IOnHtmlWebViewInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONObject;

public class KPBannerPresenter {

    /**
     * Reports whether server properties were found, so validateAndLoadAssets can branch to URL
     * extraction or to the style error path.
     */
    public interface BannerStyleListener {
        void onStyleError();
        void onStyleSuccess();
    }

    /**
     * Banner phases as tracked in mViewState; load() and show() check them to reject calls made in
     * the wrong phase.
     */
    public enum VIEW_STATE {
        LOADING, LOADED, SHOW_REQUESTED, SHOWING, CLOSED, ERROR, HIDDEN
    }

    /**
     * Messages that are logged, and for most of them also wrapped in a KPError sent to the
     * listener.
     */
    private static final String BANNER_LOAD_FAILED_EMPTY_URL    = "Cannot load banner content. Configuration url is empty.";
    private static final String BANNER_LOAD_FAILED_STYLE_ERROR  = "Cannot load banner content. Style parsing failed.";
    private static final String SDK_NOT_INIT                   = "SDK not initialized";

    private static final String VIEW_INIT_FAILED                    = "Banner init timeout";
    private static final String VIEW_IN_ERROR_STATE_CANNOT_SHOW     = "Cannot show banner, banner is in ERROR state.";
    private static final String VIEW_ALREADY_SHOWING                = "Banner is already showing";
    private static final String VIEW_ALREADY_LOADING                = "Banner already loading, please wait.";
    private static final String VIEW_STILL_LOADING_PLEASE_WAIT      = "Banner is still loading, please wait for load to finish.";
    private static final String VIEW_NOT_LOADED_PLEASE_LOAD         = "Banner not loaded, please load before showing.";
    private static final String VIEW_ALREADY_LOADED                 = "banner already loaded, no need to load again.";
    private static final String VIEW_NOTHING_TO_HIDE                = "Banner not shown, there is nothing to hide.";

    public static final String TAG = "KPBannerPresenter";

    /**
     * Starts as CLOSED, so a show() before any load reports VIEW_NOT_LOADED_PLEASE_LOAD.
     */
    private VIEW_STATE mViewState = VIEW_STATE.CLOSED;
    private KPBannerView bannerView;
    /**
     * Bound to the activity's main looper, so the retry polls and the delayed destroy run on the
     * UI thread.
     */
    Handler mHandler;
    private KPBannerListener mKPBannerListener;
    /**
     * Set only by onViewReady from the web view listener and never reset, so once it is true later
     * loads skip the polling.
     */
    private boolean mDidGetOnViewReady;
    /**
     * Created lazily, so repeated getHtmlWebViewInterface() calls return the same instance.
     */
    private IOnHtmlWebViewInterface mHtmlWebViewListener;

    /**
     * Read from the "html_url" property; if it is empty, init ends in the ERROR state instead of
     * starting the web logic.
     */
    private String mBannerHtmlUrl;
    /**
     * Ad payload handed to the wrapper's loadAd; it may be null.
     */
    private String mRtbResponse;

    /**
     * Server properties stored under this TAG; null means none were available.
     */
    private JSONObject mProperties;

    /**
     * Does not start loading; init() must run first. The view must already have an activity,
     * because the handler takes its main looper.
     */
    public KPBannerPresenter(KPBannerView view, String rtbResponse) {
        bannerView = view;
        mDidGetOnViewReady = false;
        mRtbResponse = rtbResponse;
        mHandler = new Handler(bannerView.getActivity().getMainLooper());
    }

    /**
     * optString returns an empty string for a missing key, so the URL becomes empty rather than
     * null; if there are no properties, the field keeps its old value.
     */
    private void extractParamsFromConfig() {
        if (mProperties != null) {
            mBannerHtmlUrl = mProperties.optString("html_url");
        }
    }

    /**
     * The JS listener moves the state from LOADING to LOADED or to ERROR and relays the result to
     * the banner listener.
     */
    private void internalLoad(HtmlViewWrapper htmlViewWrapper) {

        HtmlViewWrapper.BannerLoadJSInterface bannerLoadListener = new HtmlViewWrapper.BannerLoadJSInterface() {
            @Override
            public void onSuccess() {
                KPLogger.d(TAG, "internalLoad() | onSuccess()");
                mViewState = VIEW_STATE.LOADED;
                if (mKPBannerListener != null) {
                    mKPBannerListener.onBannerReady();
                }
            }

            @Override
            public void onError(KPError error) {
                KPLogger.e(TAG, "internalLoad() | error: = " + error);
                mViewState = VIEW_STATE.ERROR;
                if (mKPBannerListener != null) {
                    mKPBannerListener.onBannerLoadFailed(error);
                }
            }
        };


        // Set before calling the wrapper, so a second load() that arrives while this one is
        // running returns early.
        mViewState = VIEW_STATE.LOADING;

        KPLogger.d(TAG,"internalLoad() | calling html.loadBanner, mProperties = " + mProperties);

        // Both branches hand the wrapper the same value, the RTB response or null.
        if (mRtbResponse != null) {
            htmlViewWrapper.loadAd(mRtbResponse, bannerLoadListener);

        } else {
            htmlViewWrapper.loadAd(null, bannerLoadListener);

        }
    }

    private boolean isSDKConfigRelevantParsingDone() {
        return null != mProperties;
    }


    /**
     * Fetches the properties for this TAG from ServerConfigStorage at once and reports the outcome
     * through the listener; mProperties is stored even when the listener is null.
     */
    private void validateAndLoadAssets(BannerStyleListener bannerStyleListener) {
        KPLogger.d(TAG, "validateAndLoadAssets() | start");
        mProperties = ServerConfigStorage.getInstance().loadProperties(TAG);
        if (mProperties != null) {
            if (bannerStyleListener != null) {
                KPLogger.d(TAG, "validateAndLoadAssets() | parse success");
                bannerStyleListener.onStyleSuccess();
            }
        } else {
            KPLogger.d(TAG, "validateAndLoadAssets() | parse failed");
            if (bannerStyleListener != null) {
                bannerStyleListener.onStyleError();
            }
        }
    }


    /**
     * Runs the chain properties, then html_url, then bannerView.startBannerWebLogic(url); either
     * failure sets ERROR, so a later show() reports VIEW_IN_ERROR_STATE_CANNOT_SHOW.
     */
    private void validateSDKAndStartBannerWebLogic() {
        validateAndLoadAssets(new BannerStyleListener() {
            @Override
            public void onStyleSuccess() {
                extractParamsFromConfig();
                if (TextUtils.isEmpty(mBannerHtmlUrl)) {
                    KPLogger.e(BANNER_LOAD_FAILED_EMPTY_URL);
                    mViewState = VIEW_STATE.ERROR;
                } else {
                    startBannerWebLogic();
                }
            }

            @Override
            public void onStyleError() {
                KPLogger.e(BANNER_LOAD_FAILED_STYLE_ERROR);
                mViewState = VIEW_STATE.ERROR;

                if (mKPBannerListener != null) {
                    // Load-phase failures use LOAD_ERROR throughout, and show-phase failures use
                    // SHOW_ERROR.
                    mKPBannerListener.onBannerLoadFailed(new KPError(KPError.LOAD_ERROR, BANNER_LOAD_FAILED_STYLE_ERROR));
                }
            }

            // Hands the configured URL to the view's own startBannerWebLogic.
            private void startBannerWebLogic() {
                String url = mBannerHtmlUrl;

                KPLogger.d(TAG, "view.load(" + url + ")");

                bannerView.startBannerWebLogic(url);
            }

        });
    }

    /**
     * Checks the ready flag once per second. Starting from 10 retries, checks run at about 1 s
     * through 10 s; if the flag was set at 2.5 s, the 3 s check calls internalLoad. After the
     * tenth failed check, the call with 0 reports VIEW_INIT_FAILED as a LOAD_ERROR.
     */
    private void waitForViewReady(HtmlViewWrapper htmlViewWrapper, int numOfRetries) {
        if (numOfRetries > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDidGetOnViewReady) {
                        internalLoad(htmlViewWrapper);
                    } else {
                        waitForViewReady(htmlViewWrapper, numOfRetries - 1);
                    }
                }
            }, 1000);
        } else if (mKPBannerListener != null) {
            mKPBannerListener.onBannerLoadFailed(new KPError(KPError.LOAD_ERROR, VIEW_INIT_FAILED));
        }
    }

    /**
     * Acts only in SHOWING: it sends a close request tagged with the banner widget type, hides the
     * banner, and destroys the web view 1000 ms later. This method leaves mViewState unchanged;
     * the listener's onClose or onErrorReceived sets CLOSED.
     */
    public void close(HtmlViewWrapper htmlViewWrapper) {
        if (mViewState != VIEW_STATE.SHOWING) {
            KPLogger.d(VIEW_NOTHING_TO_HIDE);
            return;
        }

        htmlViewWrapper.requestWidgetClose(WidgetType.WIDGET_TYPE_BANNER.getStringValue());
        htmlViewWrapper.hideBanner();

        // destroy the web view after a short delay
        mHandler.postDelayed(() -> {
            htmlViewWrapper.destroy();
        }, 1000);
    }

    public KPBannerListener getBannerListener() {
        return mKPBannerListener;
    }

    /**
     * The returned listener carries the web-view side of the state changes: readiness, errors and
     * close.
     */
    public IOnHtmlWebViewInterface getHtmlWebViewInterface() {

        if (null == mHtmlWebViewListener) {
            mHtmlWebViewListener = new IOnHtmlWebViewInterface() {
                @Override
                public void onViewReady() {
                    super.onViewReady();
                    KPLogger.d("Banner | IOnHtmlWebViewInterface | onViewReady()");
                    mDidGetOnViewReady = true;
                }

                @Override
                public void onHtmlFinishedLoading() {
                    super.onHtmlFinishedLoading();
                    KPLogger.d("Banner | IOnHtmlWebViewInterface | onHtmlFinishedLoading()");
                }

                // Maps the error to the current phase: LOADING becomes a load failure,
                // SHOW_REQUESTED a show failure, and SHOWING a close. Other states produce no
                // callback. The state then becomes CLOSED even when no listener is set.
                @Override
                public void onErrorReceived(String msg) {
                    if (null != mKPBannerListener) {
                        switch (mViewState) {
                            case LOADING:
                                mKPBannerListener.onBannerLoadFailed(new KPError(KPError.LOAD_ERROR, msg));
                                break;

                            case SHOW_REQUESTED:
                                mKPBannerListener.onBannerShowFailed(new KPError(KPError.SHOW_ERROR, msg));
                                break;

                            case SHOWING:
                                mKPBannerListener.onBannerClose();
                                break;
                        }
                    }

                    mViewState = VIEW_STATE.CLOSED;
                    KPLogger.d("Banner | IOnHtmlWebViewInterface | onErrorReceived()");
                }

                @Override
                public void onClose() {
                    super.onClose();
                    mViewState = VIEW_STATE.CLOSED;
                    bannerView.hideInternal();

                    if (null != mKPBannerListener) {
                        mKPBannerListener.onBannerClose();
                    }
                }
            };
        }

        return mHtmlWebViewListener;
    }


    /**
     * Resets to CLOSED, then loads the config and starts the view logic in the same call; a config
     * failure leaves the state in ERROR.
     */
    public void init() {
        mViewState = VIEW_STATE.CLOSED;
        KPLogger.d("KPBannerPresenter | banner init()");
        validateSDKAndStartBannerWebLogic();
    }

    /**
     * SHOWING reports a load failure and LOADING is ignored. LOADED reports onBannerReady again
     * without reloading. CLOSED or ERROR starts a new load, waiting for readiness first if needed.
     */
    public void load(HtmlViewWrapper htmlViewWrapper) {
        if (mViewState == VIEW_STATE.SHOWING) {
            KPLogger.d(VIEW_ALREADY_SHOWING);

            if (getBannerListener() != null) {
                getBannerListener().onBannerLoadFailed(new KPError(KPError.LOAD_ERROR, VIEW_ALREADY_SHOWING));
            }

            return;
        }

        if (mViewState == VIEW_STATE.LOADING) {
            KPLogger.d(VIEW_ALREADY_LOADING);
            return;
        }

        KPLogger.d("KPBannerPresenter | Load 6");

        if (mViewState != VIEW_STATE.LOADED) {
            // wait until the web view reports it is ready before loading
            if (mDidGetOnViewReady) {
                internalLoad(htmlViewWrapper);
            } else {
                // Ten retries at 1000 ms each give the web view about 10 s to report ready.
                waitForViewReady(htmlViewWrapper, 10);
            }
        } else {
            KPLogger.d(VIEW_ALREADY_LOADED);
            if (getBannerListener() != null) {
                getBannerListener().onBannerReady();
            }
        }
    }

    public void notifyBannerShown() {
        if (null != mKPBannerListener) {
            mKPBannerListener.onBannerShowSuccess();
        }
    }

    /**
     * Logs the failure as "code::message" before relaying it.
     */
    public void notifyBannerShowFailed(int errorCode, String error) {
        KPLogger.e(errorCode + "::" + error);
        if (null != mKPBannerListener) {
            mKPBannerListener.onBannerShowFailed(new KPError(errorCode, error));
        }
    }

    public void notifyBannerImpression() {
        if (null != mKPBannerListener) {
            mKPBannerListener.onBannerImpression();
        }
    }

    /**
     * True only in LOADED; it turns false as soon as show() moves the state to SHOW_REQUESTED.
     */
    public boolean isLoaded() {
        return (mViewState == VIEW_STATE.LOADED);
    }

    public void show(HtmlViewWrapper htmlViewWrapper) {
        // Guard order: ERROR, CLOSED and LOADING report a show failure with SHOW_ERROR. SHOWING and
        // SHOW_REQUESTED are ignored silently. Only LOADED and HIDDEN proceed.
        if (mViewState == VIEW_STATE.ERROR) {
            KPLogger.d(VIEW_IN_ERROR_STATE_CANNOT_SHOW);
            if (mKPBannerListener != null) {
                mKPBannerListener.onBannerShowFailed(new KPError(KPError.SHOW_ERROR, VIEW_IN_ERROR_STATE_CANNOT_SHOW));
            }
            return;
        }

        if (mViewState == VIEW_STATE.CLOSED) {
            KPLogger.d(VIEW_NOT_LOADED_PLEASE_LOAD);
            if (mKPBannerListener != null) {
                mKPBannerListener.onBannerShowFailed(new KPError(KPError.SHOW_ERROR, VIEW_NOT_LOADED_PLEASE_LOAD));
            }
            return;
        }

        if (mViewState == VIEW_STATE.LOADING) {
            KPLogger.d(VIEW_STILL_LOADING_PLEASE_WAIT);
            if (mKPBannerListener != null) {
                mKPBannerListener.onBannerShowFailed(new KPError(KPError.SHOW_ERROR, VIEW_STILL_LOADING_PLEASE_WAIT));
            }
            return;
        }

        if (mViewState == VIEW_STATE.SHOWING || mViewState == VIEW_STATE.SHOW_REQUESTED) {
            KPLogger.d(VIEW_ALREADY_SHOWING);
            return;
        }

        // Set before calling showAd, so repeated show() calls during the request are ignored, and
        // web view errors in this phase count as show failures.
        mViewState = VIEW_STATE.SHOW_REQUESTED;

        HtmlViewWrapper.BannerShowJSInterface bannerShowListener = new HtmlViewWrapper.BannerShowJSInterface() {
            @Override
            public void onSuccess() {
                KPLogger.d("KPBannerPresenter | Show onSuccess()");

                // SHOWING is set before the native show and the notification, so a close() called
                // from onBannerShowSuccess is accepted.
                mViewState = VIEW_STATE.SHOWING;
                bannerView.nativeShow();
                notifyBannerShown();
            }

            @Override
            public void onImpression() {
                KPLogger.d("KPBannerPresenter | Show onImpression()");
                notifyBannerImpression();
            }

            @Override
            public void onError(int codeError, String msgError) {
                KPLogger.e("KPBannerPresenter | Show onError: " + msgError);
                // After this, show() reports VIEW_IN_ERROR_STATE_CANNOT_SHOW until a new load()
                // succeeds.
                mViewState = VIEW_STATE.ERROR;
                notifyBannerShowFailed(codeError, msgError);
            }
        };

        htmlViewWrapper.showAd(bannerShowListener);
    }

    /**
     * Ignores other message types and unregisters before calling init(), so one registration leads
     * to one init.
     */
    @Subscribe
    public void onHandleEvent(EventMessage eventMessage) {
        if (eventMessage.getMessageType() == EventMessage.MessageType.INIT_SDK) {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);

            KPLogger.d("Banner | SDK wasn't init when presenter was built. calling init() from eventbus after sdk init");
            init();
        }
    }

    /**
     * The listener may be null; every notification checks for null, so events are dropped until a
     * listener is set.
     */
    public void setBannerListener(KPBannerListener listener) {
        mKPBannerListener = listener;
    }
}
