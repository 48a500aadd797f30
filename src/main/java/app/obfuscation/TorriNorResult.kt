/*
 * Result holder; every field defaults to null, so callers fill only what applies.
 */
package app.obfuscation

import android.graphics.Bitmap

data class TorriNorResult(
    val bitmap: Bitmap? = null,
    val sensitiveAreas: SensitiveAreas? = null,
    val preDetection: SocialNetworkPreDetection? = null,
    val classification: SocialNetworkClassification? = null
)
