package com.cymevia.general.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Work on a background thread whose result is handed to onPostExecute on the main thread, unless
 * the task was cancelled.
 */
abstract class KPAsyncTask<T> {

    @Volatile
    var isCancelled = false
        private set

    abstract fun doInBackground(): T

    open fun onPostExecute(result: T) {}

    fun cancel() {
        isCancelled = true
    }

    fun execute() {
        EXECUTOR.execute {
            val result = doInBackground()
            MAIN.post {
                if (!isCancelled) onPostExecute(result)
            }
        }
    }

    companion object {
        private val EXECUTOR = Executors.newCachedThreadPool()
        private val MAIN = Handler(Looper.getMainLooper())
    }
}
