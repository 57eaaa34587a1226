package com.cymevia.general.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import kotlin.math.sqrt

object ScreenUtils {

    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun getDensityDpi(context: Context): Float = context.resources.displayMetrics.densityDpi.toFloat()

    /** The screen size in pixels, width as x. */
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    /** The diagonal in inches, from the pixel size and the physical densities. */
    @JvmStatic
    fun getDeviceScreenSizeInInches(context: Context): Double {
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels / metrics.xdpi.toDouble()
        val height = metrics.heightPixels / metrics.ydpi.toDouble()
        return sqrt(width * width + height * height)
    }

    /** A tablet: a large or extra-large screen layout. */
    @JvmStatic
    fun getIsTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun getScreenOrientation(activity: Activity): Int = activity.resources.configuration.orientation
}
