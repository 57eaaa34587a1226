/*
 * Shows the launch screen, signs in to Firebase anonymously when a network is available, then
 * moves on to MainActivity. onCreate applies the stored night mode, sets up the layout,
 * initializes Firebase and starts signInIfOnline. Whatever the sign-in result, each listener ends
 * in openMainAndFinish, which opens MainActivity and closes this screen. When offline, an offline
 * layout is shown instead, and its retry button runs signInIfOnline again. A subscription to the
 * "event" messaging topic is started in parallel and does not affect navigation.
 */
package com.taltavio.live.ten.sports.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import com.taltavio.live.ten.sports.ui.activities.MainActivity
import com.taltavio.live.ten.sports.R
import com.taltavio.live.ten.sports.databinding.ActivitySplashBinding
import com.taltavio.live.ten.sports.util.SharedPref
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.Executor

class SplashActivity : AppCompatActivity() {
    var binding: ActivitySplashBinding? = null
    var context: Context? = null

    /**
     * On failure, both the complete and failure listeners fire, and on cancel both the complete
     * and cancel listeners fire. They run one after another on the main thread, so the first
     * call's finish() makes isFinishing true and the second call returns here.
     */
    fun openMainAndFinish(activity: SplashActivity) {
        // A failed or cancelled sign-in reaches this from two listeners; only the first opens.
        if (activity.isFinishing) return
        // Hides the spinner shown in onCreate before leaving the screen.
        activity.binding?.loadingImage?.visibility = View.GONE
        val intent = Intent(activity.context, MainActivity::class.java)

        activity.startActivity(intent)
        activity.finish()
    }

    private fun signInIfOnline() {
        // Null only when context is unset; onCreate sets it before the first call.
        val isOnline: Boolean? = context?.let {
            val manager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A network that is still connecting counts as online.
            val activeNetworkInfo: NetworkInfo? = manager.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }

        // Online leads to sign-in and navigation; offline leaves this screen open with the offline
        // layout and its retry button.
        if (isOnline!!) {
            val auth = FirebaseAuth.getInstance()
            // Anonymous sign-in.
            val pendingTask: Task<*> = auth.signInAnonymously()
            // Listeners run on the main thread, so they may touch views and start activities.
            val executor: Executor = TaskExecutors.MAIN_THREAD
            // Success and failure both continue to MainActivity, so the app proceeds even when
            // sign-in does not succeed.
            pendingTask.addOnCompleteListener(executor, OnCompleteListener {
                if (it.isSuccessful) {
                    openMainAndFinish(this)
                } else {
                    Log.d("Intent","from2")
                    openMainAndFinish(this)

                }
            })
            pendingTask.addOnCanceledListener(executor, OnCanceledListener {
                Log.d("Intent","from3")
                openMainAndFinish(this)

            })
            pendingTask.addOnFailureListener(executor,
                OnFailureListener {
                    Log.d("Intent","from4")
                    openMainAndFinish(this)
                })
        } else {
            binding?.offlineLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * The night mode from SharedPref is set before super.onCreate, so the screen is created with
     * that theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (SharedPref.nightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        context = this
        binding?.loadingImage?.visibility = View.VISIBLE
        // FLAG_SECURE blocks screenshots and display on non-secure screens for this window.
        window
            .setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        // Initialized before signInIfOnline, which calls FirebaseAuth.getInstance.
        FirebaseApp.initializeApp(this)
        signInIfOnline()
        binding?.retryButton?.setOnClickListener { signInIfOnline() }

        FirebaseMessaging.getInstance().subscribeToTopic("event")
            .addOnCompleteListener(TaskCompletionListener)

    }

    /**
     * Receives the topic subscription's completion; its result is not passed on or used to decide
     * navigation.
     */
    private object TaskCompletionListener : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            task.isSuccessful
        }
    }
}
