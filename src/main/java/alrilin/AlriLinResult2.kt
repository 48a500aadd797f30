/*
 * Carries the new icon bitmap as the single field of one result value.
 */
package alrilin

import android.graphics.Bitmap

data class AlriLinResult2(val newIcon: Bitmap)
