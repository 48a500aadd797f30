package style.transfer

import android.graphics.Bitmap

data class MisaRoResult2(
    val stylizedImage: Bitmap,
) {
    /**
     * Log text names the class NorveLinResult, not MisaRoResult2.
     */
    override fun toString(): String {
        return "NorveLinResult(" +
                "stylizedImage=$stylizedImage" +
                ")"
    }
}
