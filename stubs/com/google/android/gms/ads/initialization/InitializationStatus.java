/* Stand-in for the Google Mobile Ads initialization status (see MobileAds). */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
