package com.cymevia.sdk.server

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import android.util.Base64

import com.cymevia.general.structure.ContentData
import com.cymevia.general.utils.EncoderUtils
import com.cymevia.general.utils.KPAsyncTask
import com.cymevia.general.utils.PropertiesObj
import com.cymevia.general.utils.Utils
import com.cymevia.sdk.extensions.toJsonString
import com.cymevia.sdk.utils.TestUtils

import org.json.JSONException
import org.json.JSONObject

class APIManager(private val context: Context, private val apiConfiguration: APIConfiguration, val publisherId: String, val token: String) {

    private val TAG = APIManager::class.java.simpleName
    private val METHOD_NAME_KEY = "method_name"

    /**
     * Only values are signed, not keys. They go in sorted key order, followed by the timestamp and
     * then the token. For example, {b="2", a="1"} with ts=100 and token "t" hashes "12100t". A
     * null value is appended as the text "null".
     */
    private fun generateRequestHash(contentValues: ContentValues, timestamp: Long, token: String): String {
        val values = StringBuilder()
        for (key in contentValues.keySet().sorted()) {
            values.append(contentValues.getAsString(key))
        }

        values.append(timestamp)
        values.append(token)

        return EncoderUtils.SHA1(values.toString())
    }

    /**
     * Connect the server (generic method for all requests)
     *
     * @param requestType        GET or POST
     * @param url                request URL
     * @param contentValues      parameters to send to the server
     * @param reconnectionNumber how many reconnections on fails to do in this server request
     * @param resultCallback     Asynchronous callback for handling the server response
     */
    private fun startServerConnection(
        context: Context,
        url: String,
        requestType: HttpClient.RequestType,
        sdkRequestType: APIRequestType?,
        contentValues: ContentValues,
        reconnectionNumber: Int,
        resultCallback: APIResultCallback<*>?,
        readGDPRHeaders: Boolean
    ) {
        // Outside multi-env, plain http URLs are dropped here. No task runs and the callback is
        // never invoked.
        if (!TestUtils.isMultiEnv && url.startsWith("http://")) {
            return
        }
        RequestAsyncTask(context, url, requestType, sdkRequestType, contentValues, reconnectionNumber, resultCallback, readGDPRHeaders).execute()
    }

    @Throws(JSONException::class)
    fun getSignalData(widgetType: String): String {
        val signalData = apiConfiguration.getSignalData(context)
        signalData.put("widget_type", widgetType)
        val jsonSignalData = signalData.toJsonString(false)
        val jsonBytes = jsonSignalData.toByteArray(Charsets.UTF_8)

        // NO_WRAP keeps the encoded signal on a single line with no trailing newline.
        return Base64.encodeToString(jsonBytes, Base64.NO_WRAP)
    }

    fun getWebViewParameters(widgetType: String): String {
        val contentValues = apiConfiguration.getWebViewParameters(context)

        val dataMap = HashMap<String, Any?>()
        for (key in contentValues.keySet()) {
            dataMap[key] = contentValues.get(key)
        }
        // These keys are added after the configuration values, so they replace any entries of the
        // same name.
        dataMap["cb"] = Utils.getCacheBuster()
        dataMap["widget_type"] = widgetType

        if (TestUtils.isTestApp) {
            val overrideWaterfallUrl = TestUtils.getOverrideWaterfallUrl(context, null)
            if (!TextUtils.isEmpty(overrideWaterfallUrl)) {
                dataMap["waterfall_url"] = overrideWaterfallUrl
            }
        }

        return JSONObject(dataMap).toString()
    }

    /**
     * Send the init request to the server.
     *
     * @param resultCallback Asynchronous callback for handling the server response
     */
    fun initSDK(resultCallback: APIResultCallback<PropertiesObj>) {
        val contentValues = apiConfiguration.getBasicParameters(context)
        contentValues.put(METHOD_NAME_KEY, "initSDK")

        // A reconnection count of 1 allows up to two attempts in RequestAsyncTask.
        startServerConnection(
            context,
            apiConfiguration.getInitSDKUrl(context),
            HttpClient.RequestType.GET,
            APIRequestType.INIT_SDK,
            contentValues,
            1,
            resultCallback,
            true
        )
    }

    /**
     * Call the waterfall endpoint for retrieving the ad set
     *
     * @param styleId        ID assigned to the ad set
     * @param widgetType       Type of widget
     * @param resultCallback Asynchronous callback for handling the server response
     */
    fun loadWaterfall(styleId: String?, widgetType: String?, rewarded: String?, resultCallback: APIResultCallback<ContentData>?) {
        // Parameters are built off the main thread. The request itself is started from
        // onPostExecute.
        WaterfallParamsTask(styleId, widgetType, rewarded, resultCallback).execute()
    }

    /**
     * Asynchronous task to create and set all the parameters for the waterfall call (and start the request)
     */
    inner class WaterfallParamsTask(private val styleId: String?, private val widgetType: String?, private val rewarded: String?, private val resultCallback: APIResultCallback<*>?) :
        KPAsyncTask<ContentValues>() {

        override fun doInBackground(): ContentValues {
            val contentValues = apiConfiguration.getWaterfallParameters(context)
            contentValues.put(METHOD_NAME_KEY, "waterfall")
            contentValues.put("style_id", styleId)
            contentValues.put("widget_type", widgetType)
            contentValues.put("is_rewarded", rewarded)
            // Seconds, not milliseconds, and the same value that goes into the hash.
            val timestamp = System.currentTimeMillis() / 1000
            contentValues.put("ts", timestamp)
            // Order matters here. The hash covers every key put above, including ts, but not
            // User-Agent or the hash itself. Moving a put across this line changes the signature
            // the server checks.
            contentValues.put("hash", generateRequestHash(contentValues, timestamp, token))
            // Sent as a request header by HttpClient. Because the request is a GET, it is also
            // appended to the query with the other parameters.
            contentValues.put("User-Agent", Utils.getDefaultUserAgent())

            return contentValues

        }

        override fun onPostExecute(params: ContentValues) {
            startServerConnection(context, apiConfiguration.getWaterfallUrl(context), HttpClient.RequestType.GET, APIRequestType.LOAD_WATERFALL, params, 1, resultCallback, true)
        }
    }

    companion object {
        /**
         * HttpClient matches this response header case-insensitively, and only when header reading
         * is requested.
         */
        const val GDPR_APPLIES_HEADER_KEY = "kdz-force-gdpr"
    }
}
