/*
 * Pairs an input bitmap with its expand ratio as one immutable data value.
 */
package alrilin

import android.graphics.Bitmap

data class AlriLinParams2(val image: Bitmap, val expandRatio: Float)
