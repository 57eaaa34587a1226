/*
 * Sets up app-wide services when the process starts: shared preferences first, then the ad SDKs
 * and an app-open ad manager, and finally Mobile Ads with a test-device configuration and a
 * listener that ignores the completion result.
 */
package com.taltavio.live.ten.sports

import android.app.Application
import com.taltavio.live.ten.sports.adsdata.AppOpenManager
import com.facebook.ads.AudienceNetworkAds
import com.taltavio.live.ten.sports.util.SharedPref
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import o.c.a.a.a.r.e
import o.g.k

class MyApplication : Application() {
    override fun onCreate() {

        super.onCreate()
        SharedPref.init(this)
        e.l.i(this)
        AudienceNetworkAds.initialize(this)
        k.i(applicationContext)
        AppOpenManager(this)

        // The request configuration is applied before initialize is called, marking the listed ID
        // as a test device.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(listOf("EC998CEB29F7FD40237CF18014BCBD44")).build())
        MobileAds.initialize(this, InitListener)
    }

    object InitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(status: InitializationStatus) {
            // Nothing to do once initialization has finished.
        }
    }

}
