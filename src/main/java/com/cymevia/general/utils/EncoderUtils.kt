package com.cymevia.general.utils

import java.security.MessageDigest

object EncoderUtils {

    /** Lowercase hex of the SHA-1 of the text's UTF-8 bytes. */
    @JvmStatic
    fun SHA1(text: String): String =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
