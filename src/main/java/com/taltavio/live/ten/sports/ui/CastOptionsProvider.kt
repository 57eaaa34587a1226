package com.taltavio.live.ten.sports.ui

import android.content.Context
import o.h.b.d.d.g
import o.h.b.d.d.s.c
import o.h.b.d.d.s.e
import o.h.b.d.d.s.k
import o.h.b.d.d.s.l.a

class CastOptionsProvider : e {
    /**
     * The context is not read, so the same options are built on every call.
     */
    override fun b(context: Context?): c? {
        // Stays empty, so no extra namespaces are declared.
        val supportedNamespaces = ArrayList<String>()
        val launchOptions = g()
        // Drawable and string resources are looked up by name.
        val notificationOptions = o.h.b.d.d.s.l.g(
            o.h.b.d.d.s.l.g.N,
            o.h.b.d.d.s.l.g.O,
            10000L,
            null,
            o.h.b.d.d.s.l.g.a.a("smallIconDrawableResId"),
            o.h.b.d.d.s.l.g.a.a("stopLiveStreamDrawableResId"),
            o.h.b.d.d.s.l.g.a.a("pauseDrawableResId"),
            o.h.b.d.d.s.l.g.a.a("playDrawableResId"),
            o.h.b.d.d.s.l.g.a.a("skipNextDrawableResId"),
            o.h.b.d.d.s.l.g.a.a("skipPrevDrawableResId"),
            o.h.b.d.d.s.l.g.a.a("forwardDrawableResId"),
            o.h.b.d.d.s.l.g.a.a("forward10DrawableResId"),
            o.h.b.d.d.s.l.g.a.a("forward30DrawableResId"),
            o.h.b.d.d.s.l.g.a.a("rewindDrawableResId"),
            o.h.b.d.d.s.l.g.a.a("rewind10DrawableResId"),
            o.h.b.d.d.s.l.g.a.a("rewind30DrawableResId"),
            o.h.b.d.d.s.l.g.a.a("disconnectDrawableResId"),
            o.h.b.d.d.s.l.g.a.a("notificationImageSizeDimenResId"),
            o.h.b.d.d.s.l.g.a.a("castingToDeviceStringResId"),
            o.h.b.d.d.s.l.g.a.a("stopLiveStreamStringResId"),
            o.h.b.d.d.s.l.g.a.a("pauseStringResId"),
            o.h.b.d.d.s.l.g.a.a("playStringResId"),
            o.h.b.d.d.s.l.g.a.a("skipNextStringResId"),
            o.h.b.d.d.s.l.g.a.a("skipPrevStringResId"),
            o.h.b.d.d.s.l.g.a.a("forwardStringResId"),
            o.h.b.d.d.s.l.g.a.a("forward10StringResId"),
            o.h.b.d.d.s.l.g.a.a("forward30StringResId"),
            o.h.b.d.d.s.l.g.a.a("rewindStringResId"),
            o.h.b.d.d.s.l.g.a.a("rewind10StringResId"),
            o.h.b.d.d.s.l.g.a.a("rewind30StringResId"),
            o.h.b.d.d.s.l.g.a.a("disconnectStringResId"),
            null
        )
        // The receiver is given as a fully qualified class name string, which must keep matching
        // that class exactly.
        val mediaOptions = a(
            "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
            null,
            null,
            notificationOptions,
            false,
            true
        )
        // The id is passed as this literal text. 0.05000000074505806 is 0.05f widened to double,
        // hence the long decimal.
        return c(
            "CAST_APP_ID",
            supportedNamespaces,
            false,
            launchOptions,
            true,
            mediaOptions,
            true,
            0.05000000074505806,
            false
        )
    }

    /**
     * Returns null, not an empty list.
     */
    override fun a(context: Context?): List<k?>? {
        return null
    }
}
