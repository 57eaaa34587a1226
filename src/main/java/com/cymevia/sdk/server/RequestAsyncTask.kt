package com.cymevia.sdk.server

import android.app.Activity
import android.content.ContentValues
import android.content.Context

import com.cymevia.general.structure.ContentData
import com.cymevia.general.utils.KPAsyncTask
import com.cymevia.general.utils.KPLogger
import com.cymevia.general.utils.PropertiesObj
import com.cymevia.sdk.consent.ConsentUtil

import java.net.HttpURLConnection

import org.json.JSONObject

/**
 * Runs one request with retries in the background. It reports to the callback only if not
 * cancelled and the Activity context, if any, is still alive.
 */
class RequestAsyncTask(
    private val mContext: Context?,
    private val mServerUrl: String,
    private val restRequestType: HttpClient.RequestType,
    private val sdkRequestType: APIRequestType?,
    private val mContentValues: ContentValues,
    /** How many reconnections to do in this Async Task  */
    private var numOfReconnectionsOnFail: Int,
    private val mResultCallback: APIResultCallback<*>?,
    private var readGDPRHeaders: Boolean
) : KPAsyncTask<ResultData<*>?>() {

    private val TAG = "RequestAsyncTask"

    /**
     * Parse the response from the server endpoint call.
     *
     * @param context
     * @param requestType  type of request. If the request type is contained here this method parse the data and return a
     * ResultData object.
     * @param responseData data result data, this could be a JSON, HTML content, etc.
     * @return ResultData pre parsed. `Null` if the type should not be parsed.
     */
    private fun parseWebServiceResponse(context: Context?, requestType: APIRequestType?, responseData: ResponseData): ResultData<*>? {

        if (requestType != null && context != null) {
            val responseCode = responseData.responseCode
            val forceGdprApplies = responseData.forceGdprApplies
            // The consent override is stored only for a 2xx response that carried the header.
            if (forceGdprApplies != null && responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                ConsentUtil.setForceGdprApplies(context, forceGdprApplies)
            }

            val data = responseData.data
            when (requestType) {
                APIRequestType.LOAD_WATERFALL -> {
                    val contentData = ContentData()
                    // A 204 or a non-2xx code yields an empty ContentData. It is still returned
                    // with its code, and onPostExecute decides success or failure.
                    if (responseCode != HttpURLConnection.HTTP_NO_CONTENT && responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                        contentData.decodeResponse(data)
                    }
                    val resultData = ResultData<ContentData>()
                    resultData.responseCode = responseCode
                    resultData.data = contentData
                    return resultData
                }

                // A parse error is logged and falls through to return null, which onPostExecute
                // reports as onFailed(0).
                APIRequestType.INIT_SDK -> {
                    try {
                        val responseStatus = ResponseStatus(data)
                        val resultData = ResultData<PropertiesObj>()
                        resultData.responseCode = responseCode
                        resultData.responseStatus = responseStatus
                        if (responseStatus.isSuccessful) {
                            val jsonObject = JSONObject(data!!)
                            resultData.data = PropertiesObj(jsonObject.optJSONObject("data"))
                        }
                        return resultData
                    } catch (e: Exception) {
                        KPLogger.e(TAG, "Error when trying to parse validate SDK: " + e.message)
                    }
                }
            }
        }
        return null
    }

    override fun doInBackground(): ResultData<*>? {
        var responseData: ResponseData? = null

        /* Still have not cancelled this task, try to connect to server!  */
        if (!isCancelled) {
            /* on fail -> reconnect */
            /* if there is a fail in our request or the client has stopped, repeat request numOfReconnectionsOnFail times */
            var failIterations = 0
            while (true) {
                // Attempts continue while failIterations <= numOfReconnectionsOnFail, so a value
                // of 1 allows two attempts. The loop also stops once an Activity context is
                // destroyed or finishing. A null or non-Activity context never stops it.
                if (failIterations <= numOfReconnectionsOnFail && (mContext == null || (mContext !is Activity) || (!mContext.isDestroyed() && !mContext.isFinishing))
                ) {
                    failIterations++
                    if (isCancelled) {
                        break
                    }
                    try {
                        val httpClient = HttpClient.getInstance()
                        // Both HttpClient methods return a ResponseData for any answer and throw on
                        // an IO failure, which leads to another attempt.
                        if (restRequestType === HttpClient.RequestType.POST) {
                            responseData = httpClient.makePostConnection(mServerUrl, mContentValues)
                        } else if (restRequestType === HttpClient.RequestType.GET) {
                            responseData = httpClient.makeGetConnection(mServerUrl, mContentValues, readGDPRHeaders)
                        }
                    } catch (ex: Exception) {
                        if (sdkRequestType != null) {
                            KPLogger.e(
                                " \n" +
                                        "                                IO Exception On [" + sdkRequestType.name + "] request! \n" +
                                        "                                " + ex.message
                            )
                        }
                    }

                    /* we have received the response - break */
                    if (isCancelled || responseData != null) {
                        break
                    }

                    try {
                        if (!isCancelled) {
                            // The back-off grows linearly: 600 ms after the first failed attempt,
                            // 1200 ms after the second.
                            Thread.sleep((failIterations * 600).toLong())
                        } else {
                            break
                        }
                    } catch (ignored: Exception) {
                        break
                    }

                } else {
                    break
                }
            }
        }

        /* Task was canceled while we were communicating with the server, don't parse the result and return */
        if (isCancelled) {
            return null
        }

        var resultData: ResultData<*>? = null
        // With no response or no context, nothing is parsed. The null result then reaches
        // onPostExecute as a failure with code 0.
        if (responseData != null && !isCancelled && mContext != null) {
            try {
                resultData = parseWebServiceResponse(mContext, sdkRequestType, responseData)
            } catch (e: Exception) {
                KPLogger.e(TAG, "Error when trying to parse service response: " + e.message)
            }

        }

        return resultData
    }

    override fun onPostExecute(resultData: ResultData<*>?) {

        // For a cancelled task or a finishing or destroyed Activity, neither callback method is
        // called.
        if ((mContext is Activity && (mContext.isDestroyed || mContext.isFinishing)) || isCancelled) {
            return
        }

        // Only a non-null 2xx result reaches onServerResult. Everything else calls onFailed with
        // the response code, or 0 when there is no result. That covers no response, request types
        // other than LOAD_WATERFALL and INIT_SDK, and parse errors. A refused http URL arrives
        // here as 461.
        if (resultData != null &&
            resultData.responseCode >= HttpURLConnection.HTTP_OK &&
            resultData.responseCode < HttpURLConnection.HTTP_MULT_CHOICE
        ) {
            mResultCallback?.onServerResult(resultData)
        } else {
            if (mResultCallback != null) {
                val errorCode = resultData?.responseCode ?: 0
                mResultCallback.onFailed(errorCode)
            }
        }
    }

}
