/*
 * SDK constants, plus an extension type and version that setExtension overwrites.
 */
package co.galvodex.sdk

object PradoConstantDef {
    const val OM_PARTNER_NAME = "pradoco"
    const val SDK_VERSION = "10.1.2"
    var EXTENSION_VERSION = "none"
    var EXTENSION_TYPE = "none"
}
