/*
 * Input holder with an optional bitmap, classification and pre-detection, all nullable.
 */
package app.obfuscation

import android.graphics.Bitmap

data class TorriNorParams(
    val bitmap: Bitmap?,
    val classification: SocialNetworkClassification?,
    val preDetection: SocialNetworkPreDetection?
)
