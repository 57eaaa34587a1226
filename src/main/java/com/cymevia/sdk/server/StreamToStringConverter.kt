package com.cymevia.sdk.server

import java.io.InputStream

object StreamToStringConverter {

    /**
     * Reads the stream to its end as text in the charset (UTF-8 when null), and closes it; with
     * keepLineBreaks false the lines are joined without their breaks.
     */
    @JvmStatic
    fun readStream(stream: InputStream, charset: String?, keepLineBreaks: Boolean): String {
        stream.bufferedReader(charset(charset ?: "UTF-8")).use { reader ->
            return if (keepLineBreaks) reader.readText() else reader.readLines().joinToString("")
        }
    }
}
