package net.dorlebex.sdk

object DorlebexConstantDef {

    const val SDK_VERSION = "10.1.2"

    /**
     * Open Measurement partner name.
     */
    const val OM_PARTNER_NAME = "kidoznet"

    /**
     * Stays "none" until Dorlebex.setExtension is called. Sent as "ext" and "ext_version".
     */
    var EXTENSION_VERSION = "none"
    var EXTENSION_TYPE = "none"

}
