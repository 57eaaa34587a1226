/*
 * Carries an error code and message, printed as "code::<code> message::<message>".
 */
package net.dorlebex.sdk

class DorlebexError(val code: Int, val message: String) {

    override fun toString(): String {
        return "code::$code message::$message"
    }
}
