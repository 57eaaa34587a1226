package com.taltavio.live.ten.sports.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.taltavio.live.ten.sports.MainActivity
import com.taltavio.live.ten.sports.R
import com.taltavio.live.ten.sports.databinding.ActivitySplashBinding
import com.taltavio.live.ten.sports.util.SharedPref
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.Executor
import n.b.c.j
import o.h.b.d.j.h.gi
import o.h.b.d.j.h.qg
import o.h.b.d.j.h.uf
import o.h.b.d.j.k.l8
import o.h.b.d.n.c
import o.h.b.d.n.f0
import o.h.b.d.n.i_2
import o.h.b.d.n.k
import o.h.c.d
import o.h.c.o.e0.e0
import o.h.c.o.e0.j0
import o.h.c.o.u0

/**
 * Shows the loading image and signs in when a network is available, ending by opening
 * MainActivity. Offline, it shows a retry layout instead.
 */
class SplashActivity : n.b.c.h() {
    var binding: ActivitySplashBinding? = null
    var context: Context? = null

    /**
     * Finishing removes the splash, so Back from MainActivity does not return here.
     */
    fun openMainAndFinish(activity: SplashActivity) {
        activity.binding?.loadingImage?.visibility = View.GONE
        val intent = Intent(activity.context, MainActivity::class.java)

        activity.startActivity(intent)
        activity.finish()
    }

    private fun signInIfOnline() {
        // This is null only when context is unset, and the !! below then throws. So context must
        // be assigned before this runs.
        val isOnline: Boolean? = context?.let {
            val manager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Bandwidth figures are read but not used further.
                val networkCapabilities: NetworkCapabilities? =
                    manager.getNetworkCapabilities(manager.activeNetwork)
                // Integer division truncates: 25000 Kbps gives 25 and 999 gives 0.
                val downSpeed: Int? = networkCapabilities?.linkDownstreamBandwidthKbps?.div(1000)
                val upSpeed: Int? = networkCapabilities?.linkUpstreamBandwidthKbps?.div(1000)
                if (downSpeed != null && downSpeed >= 0) {
                    downSpeed
                }
            }
            // Only this check decides the result, and a network that is still connecting counts as
            // online.
            val activeNetworkInfo: NetworkInfo? = manager.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }

        if (isOnline!!) {
            val auth = FirebaseAuth.getInstance()
            // Anonymous sign-in.
            val currentUser = auth.f
            val task: i_2<*> = if (currentUser != null && currentUser.b0()) {
                val user = auth.f as j0
                user.q = false
                l8.e(e0(user))
            } else {
                val api: uf = auth.e_2
                val app: d = auth.a
                val callback = u0(auth)
                val tenantId = auth.i
                val request: gi = qg(tenantId)
                request.d(app)
                request.f(callback)
                api.b(request)
            }
            val pendingTask = task as f0<Any?>
            val executor: Executor = k.a
            // Every listener below opens MainActivity, so the app is entered whether sign-in
            // succeeds or not. The log tags show which path ran.
            pendingTask.c(executor, o.h.b.d.n.d<Any?> {
                if (it.p()) {
                    openMainAndFinish(this)
                } else {
                    Log.d("Intent","from2")
                    openMainAndFinish(this)

                }
            })
            pendingTask.a(executor, c {
                Log.d("Intent","from3")
                openMainAndFinish(this)

            })
            pendingTask.e(executor,
                o.h.b.d.n.e {
                    Log.d("Intent","from4")
                    openMainAndFinish(this)
                })
        } else {
            // The loading image stays visible, and the retry button reruns this whole check.
            binding?.offlineLayout?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (SharedPref.nightMode) {
            j.y(2)
        }else{
            j.y(1)
        }
        super.onCreate(savedInstanceState)
        binding = n.k.d.b(this, R.layout.activity_splash)
        // This must come before signInIfOnline, which needs context to be non-null.
        context = this
        binding?.loadingImage?.visibility = View.VISIBLE
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        window
            .setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        d.g(this)
        signInIfOnline()
        binding?.retryButton?.setOnClickListener { signInIfOnline() }

        FirebaseMessaging.a().f.q(o.h.c.b0.j("event"))
            .b(TaskCompletionListener)

    }

    private object TaskCompletionListener : o.h.b.d.n.d<Void?> {
        override fun a(task: i_2<Void?>) {
            task.o()
        }
    }
}
