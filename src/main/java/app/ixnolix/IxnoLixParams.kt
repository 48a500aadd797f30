/*
 * Input pairing a Bitmap with its contrast and brightness definition type.
 */
package app.ixnolix

import android.graphics.Bitmap
import app.sepia.DefinitionType2 as ContrastBrightnessParams

data class IxnoLixParams(
    val image: Bitmap, val definitionType: ContrastBrightnessParams
)
