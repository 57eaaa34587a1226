/* Stand-in for Start.io's ad activity (see StartAppSDK). */
package com.startapp.sdk.ads.interstitials

import android.app.Activity

class OverlayActivity : Activity()
