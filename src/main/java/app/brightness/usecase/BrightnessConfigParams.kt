/*
 * Holds parallel lux and nits arrays; toString prints their contents.
 */
package app.brightness.usecase

data class BrightnessConfigParams(
    val lux: FloatArray,
    val nits: FloatArray
) {
    override fun toString(): String =
        "TelteRenConfigParams(lux=${lux.contentToString()}, nits=${nits.contentToString()})"
}
