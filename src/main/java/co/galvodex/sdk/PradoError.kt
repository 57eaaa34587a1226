/*
 * Error carrying a numeric code and text, both printed by toString.
 */
package co.galvodex.sdk

class PradoError(val code: Int, val message: String) {
    override fun toString(): String {
        return "code::$code message::$message"
    }
}
