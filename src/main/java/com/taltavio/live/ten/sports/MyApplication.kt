package com.taltavio.live.ten.sports

import android.app.Application
import com.taltavio.live.ten.sports.adsdata.AppOpenManager
import com.facebook.ads.AudienceNetworkAds
import o.c.a.a.a.r.e
import o.g.k
import o.h.b.d.a.q_2
import o.h.b.d.a.y.b
import o.h.b.d.a.y.c

class MyApplication : Application() {
    override fun onCreate() {

        // The base class runs its own setup before any of the calls below.
        super.onCreate()
        e.l.i(this)
        AudienceNetworkAds.initialize(this);
        k.i(applicationContext)
        AppOpenManager(this)

        // Test device IDs are gathered into a fresh list before the configuration object is built
        // from it.
        val testDeviceIds = java.util.ArrayList<String>()
        testDeviceIds.clear()
        testDeviceIds.addAll(o.h.b.b.m1.e.A("EC1920C74DCC8B30B8B07CD2CEC7D0CD"));
        o.h.b.b.m1.e.C(q_2(-1, -1, null, testDeviceIds, null))
        o.h.b.b.m1.e.z(this, InitListener)
    }

    /**
     * A single stateless listener. The status passed on completion is ignored.
     */
    object InitListener : c {
        override fun a(status: b) {
            // Nothing to do once initialization has finished.
        }
    }

}
