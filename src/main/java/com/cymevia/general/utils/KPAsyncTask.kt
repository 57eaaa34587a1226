package com.cymevia.general.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Work on a background thread whose result is handed to onPostExecute on the main thread.
 */
abstract class KPAsyncTask<T> {

    /** Checked by the tasks; nothing cancels one. */
    val isCancelled = false

    abstract fun doInBackground(): T

    open fun onPostExecute(result: T) {}

    fun execute() {
        EXECUTOR.execute {
            val result = doInBackground()
            MAIN.post { onPostExecute(result) }
        }
    }

    companion object {
        private val EXECUTOR = Executors.newCachedThreadPool()
        private val MAIN = Handler(Looper.getMainLooper())
    }
}
