/* Stand-in for the mediation SDK's error type (the mediation SDK is the host that loads the adapters). */
package he

class InitError(val code: Int, val message: String) {

    override fun toString() = "InitError($code, $message)"

    companion object {
        @JvmField
        val NOT_INITIALIZED = InitError(1, "Not initialized")
    }
}
