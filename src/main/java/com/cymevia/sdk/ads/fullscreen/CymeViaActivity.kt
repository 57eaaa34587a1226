/*
 * Shows a full-screen ad's page in its own window. start parks the wrapper in a process-wide map
 * under its instance id and launches the activity with that id. onCreate takes the wrapper back
 * out, moves its page view into this window and calls onActivityReady. Back is handed to the page
 * instead of closing the activity.
 */
package com.cymevia.sdk.ads.fullscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.cymevia.sdk.ads.fullscreen.internal.IntrstWrapper
import java.util.concurrent.ConcurrentHashMap

/**
 * Shows a full-screen ad: the ad's page fills the window until the page closes it. Back asks the
 * page to close.
 */
class CymeViaActivity : Activity() {

    private var wrapper: IntrstWrapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // remove hands each wrapper over once; an onCreate whose id has no entry, such as a second
        // one with the same intent, finishes at once.
        val wrapper = intent.getStringExtra(EXTRA_INSTANCE_ID)?.let { showing.remove(it) }
        if (wrapper == null) {
            finish()
            return
        }
        this.wrapper = wrapper
        val page = wrapper.htmlViewWrapper
        (page.parent as? ViewGroup)?.removeView(page)
        setContentView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        wrapper.onActivityReady(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With no wrapper, back falls through to the default behaviour.
        wrapper?.requestClose() ?: super.onBackPressed()
    }

    companion object {
        private const val EXTRA_INSTANCE_ID = "instance_id"

        private val showing = ConcurrentHashMap<String, IntrstWrapper>()

        internal fun start(context: Context, wrapper: IntrstWrapper) {
            showing[wrapper.instanceId] = wrapper
            context.startActivity(Intent(context, CymeViaActivity::class.java)
                .putExtra(EXTRA_INSTANCE_ID, wrapper.instanceId))
        }
    }
}
