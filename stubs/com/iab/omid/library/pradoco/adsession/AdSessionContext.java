/* Stand-in for the Open Measurement session context (see Omid). */
package com.iab.omid.library.pradoco.adsession;

import android.webkit.WebView;

public final class AdSessionContext {

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView,
            String contentUrl, String customReferenceData) {
        return new AdSessionContext();
    }
}
