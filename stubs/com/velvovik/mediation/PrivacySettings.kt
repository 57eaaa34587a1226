/* Stand-in for the mediation SDK's privacy settings (the host that loads the adapters): null is unknown. */
package com.velvovik.mediation

class PrivacySettings(
    var ageRestricted: Boolean? = null,
    var ccpaConsent: Boolean? = null,
    private val flags: Map<Int, Boolean> = emptyMap()
) {
    /** A numbered privacy flag (16: GDPR consent, 7: personalised ads allowed), or null when unset. */
    fun getFlag(flag: Int): Boolean? = flags[flag]
}
