/*
 * Opens an Open Measurement session for an HTML ad shown in a WebView and hands back an adapter
 * for it. A single shared instance is exposed through the static field, since the constructor is
 * private. Every failure path yields a no-op adapter, whether OMID does not become active or any
 * Throwable is raised while the session is built, so callers always receive a usable
 * OMSessionAdapter.
 */
package net.dorlebex.omid;

import android.webkit.WebView;

import com.iab.omid.library.kidoznet.Omid;
import com.iab.omid.library.kidoznet.adsession.AdSession;
import com.iab.omid.library.kidoznet.adsession.AdSessionConfiguration;
import com.iab.omid.library.kidoznet.adsession.AdSessionContext;
import com.iab.omid.library.kidoznet.adsession.CreativeType;
import com.iab.omid.library.kidoznet.adsession.ImpressionType;
import com.iab.omid.library.kidoznet.adsession.Owner;
import com.iab.omid.library.kidoznet.adsession.Partner;
import com.cymevia.general.utils.KPLogger;
import com.cymevia.sdk.omid.OMService;
import com.cymevia.sdk.omid.OMSessionAdapter;
import com.cymevia.sdk.omid.OMSessionAdapterNoopImpl;
import com.cymevia.sdk.omid.OMSessionAdapterSafeStateDecorator;

public class DorlebexOMService implements OMService {

    public static final String PARTNER_NAME = "kidoznet";
    public static final String TAG = "DorlebexOMService";

    public static final OMService instance = new DorlebexOMService();

    private DorlebexOMService() {
    }

    @Override
    public OMSessionAdapter createSession(WebView webView) {
        KPLogger.d(TAG, "createSession");
        try {
            // Activation is given the application context reached through the WebView, not the
            // WebView's own context.
            Omid.activate(webView.getContext().getApplicationContext());

            if (!Omid.isActive()) {
                KPLogger.e(TAG, "Could not activate Omid SDK, silently ignoring further calls for this omid session");
                return new OMSessionAdapterNoopImpl();
            }


            // All four settings are left to the ad's JavaScript: creative type, impression type,
            // impression owner and media events owner; the final false leaves verification scripts
            // unisolated.
            AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.DEFINED_BY_JAVASCRIPT,
                    ImpressionType.DEFINED_BY_JAVASCRIPT,
                    Owner.JAVASCRIPT,
                    Owner.JAVASCRIPT,
                    false);

            Partner partner = Partner.createPartner(PARTNER_NAME, "10.1.2");

            AdSessionContext context = AdSessionContext.createHtmlAdSessionContext(partner, webView, null, "");

            AdSession adSession = AdSession.createAdSession(configuration, context);

            // The WebView is registered as the measured view before any adapter is returned.
            adSession.registerAdView(webView);

            DorlebexOMSessionAdapter omSessionAdapter = new DorlebexOMSessionAdapter(adSession);
            // The real adapter is wrapped in the safe-state decorator before it is handed out.
            return new OMSessionAdapterSafeStateDecorator(omSessionAdapter);
        } catch (Throwable t) {
            KPLogger.e(TAG, "OMService.createSession failed");
            t.printStackTrace();
            return new OMSessionAdapterNoopImpl();
        }
    }
}
