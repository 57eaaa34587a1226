package com.taltavio.live.ten.sports.adsdata

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app-open ad manager: registered with the application, it follows which activity is in the
 * foreground, where an app-open ad would be shown. The ad service here is a stand-in, so no ad is
 * fetched.
 */
class AppOpenManager(application: Application) : Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null
        private set

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }
}
