/* Stand-in for Facebook Audience Network, an ad service that can't be had: initialize accepts the context. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
