/*
 * Opens an Open Measurement session for an HTML ad shown in a WebView and returns an adapter for
 * it. The one shared instance activates the OM SDK, builds a session whose events are driven by
 * the ad's JavaScript, registers the WebView and wraps the adapter in
 * OMSessionAdapterSafeStateDecorator. If activation or any setup step fails, callers get a no-op
 * adapter instead, so they can keep calling it without checking for failure.
 */
package co.galvodex.omid;

import android.webkit.WebView;

import com.iab.omid.library.pradoco.Omid;
import com.iab.omid.library.pradoco.adsession.AdSession;
import com.iab.omid.library.pradoco.adsession.AdSessionConfiguration;
import com.iab.omid.library.pradoco.adsession.AdSessionContext;
import com.iab.omid.library.pradoco.adsession.CreativeType;
import com.iab.omid.library.pradoco.adsession.ImpressionType;
import com.iab.omid.library.pradoco.adsession.Owner;
import com.iab.omid.library.pradoco.adsession.Partner;
import com.cymevia.general.utils.KPLogger;
import com.cymevia.sdk.omid.OMService;
import com.cymevia.sdk.omid.OMSessionAdapter;
import com.cymevia.sdk.omid.OMSessionAdapterNoopImpl;
import com.cymevia.sdk.omid.OMSessionAdapterSafeStateDecorator;

public class PradoOMService implements OMService {
	public static final String TAG = "PradoOMService";
	public static final String PARTNER_NAME = "pradoco";
	public static final OMService instance = new PradoOMService();

	private PradoOMService() {
	}

	@Override
	public OMSessionAdapter createSession(WebView webView) {
		KPLogger.d(TAG, "createSession");
		try {
			// Activation runs on every session request; the isActive check right after decides
			// whether the rest can proceed.
			Omid.activate(webView.getContext().getApplicationContext());
			if (!Omid.isActive()) {
				KPLogger.e(TAG, "Could not activate Omid SDK, silently ignoring further calls for this omid session");
				return new OMSessionAdapterNoopImpl();
			}
			// Creative type, impression type and both owners are set to JavaScript, so impression
			// and media events come from the ad's script rather than from native code.
			AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.DEFINED_BY_JAVASCRIPT, ImpressionType.DEFINED_BY_JAVASCRIPT, Owner.JAVASCRIPT, Owner.JAVASCRIPT, false);
			Partner partner = Partner.createPartner(PARTNER_NAME, "10.1.2");
			AdSessionContext sessionContext = AdSessionContext.createHtmlAdSessionContext(partner, webView, null, "");
			AdSession adSession = AdSession.createAdSession(configuration, sessionContext);
			adSession.registerAdView(webView);
			PradoOMSessionAdapter sessionAdapter = new PradoOMSessionAdapter(adSession);
			return new OMSessionAdapterSafeStateDecorator(sessionAdapter);
		} catch (Throwable e) {
			KPLogger.e(TAG, "OMService.createSession failed");
			e.printStackTrace();
			return new OMSessionAdapterNoopImpl();
		}
	}
}
