/*
 * Input for one style transfer run: the content bitmap and the definition type to apply to it.
 */
package style.transfer

import app.sepia.DefinitionType2

import android.graphics.Bitmap

data class MisaRoParams2(
    val contentImage: Bitmap,
    val definitionType: DefinitionType2,
) {
    /**
     * Log text names the class NorveLinParams, not MisaRoParams2.
     */
    override fun toString(): String {
        // The bitmap is printed with its own toString, so the log shows an object reference, not
        // pixel data.
        return "NorveLinParams(" +
                "contentImage=$contentImage, " +
                "definitionType=$definitionType" +
                ")"
    }
}
