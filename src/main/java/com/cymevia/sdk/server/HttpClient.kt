package com.cymevia.sdk.server

import android.content.ContentValues
import android.net.Uri

import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.utils.TestUtils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The private constructor leaves getInstance as the only way to obtain a client.
 */
class HttpClient private constructor() {

    companion object {

        @Volatile private var instance: HttpClient? = null

        /**
         * Double-checked locking: the second null test inside synchronized stops two threads that
         * both saw null from each creating a client.
         */
        fun getInstance(): HttpClient {
            return instance ?: synchronized(this) {
                instance ?: HttpClient()
                        .also { instance = it }
            }
        }
    }

    enum class RequestType {
        GET, POST
    }

    /**
     * @param contentValues
     * @return URL encoded POST data
     */
    @Throws(UnsupportedEncodingException::class)
    private fun getPostDataString(contentValues: ContentValues): String {
        // Produces key=value pairs joined by "&" in keySet iteration order, values percent-encoded
        // as in GET. For example, {a=1, b="x&y"} gives "a=1&b=x%26y".
        var postData = StringBuilder()
        // paramAdded starts true and is cleared on the first key, so "&" is written only between
        // pairs, never before the first.
        var paramAdded = true
        for (key in contentValues.keySet()) {
            if (paramAdded) {
                paramAdded = false
            } else {
                postData.append("&")
            }
            postData.append(key)
                .append("=")
                .append(Uri.encode(contentValues.getAsString(key)))
        }

        return postData.toString()
    }

    /**
     * Make a GET request to the server
     *
     * @param url           URL to connect
     * @param contentValues Parameters to send to the server
     */
    fun makeGetConnection(url: String, contentValues: ContentValues?, readRegardHeaders: Boolean): ResponseData {
        val responseData = ResponseData()
        // Returned rather than thrown, so RequestAsyncTask gets a non-null response, makes no
        // retry and reports 461 as a non-2xx code.
        if (!TestUtils.isMultiEnv && url.startsWith("http://")) {
            responseData.responseCode = 461
            return responseData
        }

        val stringBuilder = StringBuilder(url)
        // With null or empty contentValues the URL is requested exactly as given.
        if (contentValues != null && contentValues.size() > 0) {
            val firstParam = !(url.indexOf('?') > 0)
            if (firstParam) {
                stringBuilder.append("?")
            }

            val iterator = contentValues.keySet().iterator()
            // The first parameter needs no leading "&" when it directly follows "?" or "&"
            if ((firstParam || url.endsWith("&")) && iterator.hasNext()) {
                val next = iterator.next()
                stringBuilder.append(next).append("=").append(Uri.encode(contentValues.getAsString(next)))
            }
            while (iterator.hasNext()) {
                val next = iterator.next()
                stringBuilder.append("&")
                    .append(next)
                    .append("=")
                    .append(Uri.encode(contentValues.getAsString(next)))
            }
        }

        try {
            val con = URL(stringBuilder.toString()).openConnection() as HttpURLConnection
            con.requestMethod = "GET"
            con.setRequestProperty("Content-length", "0")
            con.useCaches = false
            con.allowUserInteraction = false
            // Connecting and reading each time out after 10 seconds; a timeout surfaces as an
            // IOException and so reaches the catch below.
            con.connectTimeout = 10_000
            con.readTimeout = 10_000
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Built from the publisher_id and access_token parameters joined by "::", for example
            // "p1::t9"; both values are also sent in the query string.
            con.setRequestProperty(
                "Access-Key",
                contentValues?.getAsString("publisher_id") + "::" + contentValues?.getAsString("access_token")
            )
            // User-Agent is sent both as this header and as a query parameter, because it is also
            // one of the contentValues keys.
            if (contentValues != null && contentValues.containsKey("User-Agent")) {
                con.setRequestProperty("User-Agent", contentValues.getAsString("User-Agent"))
            }
            con.connect()

            /* 200 represents HTTP OK */
            val responseCode = con.responseCode
            responseData.responseCode = responseCode

            // 204 counts as success alongside 200, and its body is still read. Any other code,
            // including other 2xx codes, leaves data unset and is only logged.
            if (responseCode != HttpURLConnection.HTTP_OK &&
                responseCode != HttpURLConnection.HTTP_NO_CONTENT
            ) {
                KPLogger.e("Server response $responseCode for request:\n$url")
            } else {
                // Header names are compared ignoring case, since the server's casing is kept. The
                // null key, which holds the status line, is skipped.
                if (readRegardHeaders) {
                    // Read headers.
                    val headers = con.headerFields
                    if (headers != null) {
                        for (key in headers.keys) {
                            if (key != null && key.equals(APIManager.GDPR_APPLIES_HEADER_KEY, true)) {
                                // getHeaderFieldInt falls back to 1 when the value is not an
                                // integer. Only the first matching header is used.
                                responseData.forceGdprApplies = con.getHeaderFieldInt(key, 1)
                                break
                            }
                        }
                    }
                }

                val bufferedInputStream = BufferedInputStream(con.inputStream)
                responseData.data = StreamToStringConverter.readStream(bufferedInputStream, null, false)
            }

            con.disconnect()
        } catch (e: IOException) {
            KPLogger.e(
                " \n" +
                        "                    IO Exception GET request! \n" +
                        "                    " + e.message
            )
            // Thrown on, so that RequestAsyncTask makes its next attempt.
            throw e
        }

        return responseData
    }

    /**
     * Make a POST request to the server
     *
     * @param reqURL        URL of the server to send the POST call
     * @param contentValues Parameters to send to the server
     */
    fun makePostConnection(reqURL: String, contentValues: ContentValues): ResponseData {
        val responseData = ResponseData()
        if (!TestUtils.isMultiEnv && reqURL.startsWith("http://")) {
            responseData.responseCode = 461
            return responseData
        }

        try {
            val con = URL(reqURL).openConnection() as HttpURLConnection
            con.requestMethod = "POST"
            // Chunked mode with the default chunk size sends the body without a Content-Length
            // header and without buffering the whole request first.
            con.setChunkedStreamingMode(0)
            con.useCaches = false
            con.allowUserInteraction = false
            con.connectTimeout = 10_000
            con.readTimeout = 10_000
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            con.doInput = true
            con.doOutput = true
            val outputStream = BufferedOutputStream(con.outputStream)
            val writer = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
            // The body is written as UTF-8 in the form encoding from getPostDataString, matching
            // the Content-Type set above.
            writer.write(getPostDataString(contentValues))
            writer.flush()
            writer.close()
            outputStream.close()
            // getOutputStream above has already opened the connection, so this call changes
            // nothing; reading responseCode next completes the exchange.
            con.connect()

            /* 200 represents HTTP OK */
            val responseCode = con.responseCode
            responseData.responseCode = responseCode

            // Unlike GET, only 200 has its body read; a 204 or any other code returns with data
            // untouched.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val bufferedInputStream = BufferedInputStream(con.inputStream)
                responseData.data = StreamToStringConverter.readStream(bufferedInputStream, null, false)
            }

            con.disconnect()
        } catch (e: IOException) {
            KPLogger.e(
                " \n" +
                        "                IO Exception POST request! \n" +
                        "                " + e.message
            )
            // Rethrown so the caller's retry loop counts this as a failed attempt.
            throw e
        }

        return responseData
    }
}
