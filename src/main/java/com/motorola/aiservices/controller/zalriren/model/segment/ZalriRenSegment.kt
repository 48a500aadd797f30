/*
 * Wraps a float list as Parcelable so segments can travel inside Bundles.
 */
package com.motorola.aiservices.controller.zalriren.model.segment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZalriRenSegment(
    val floatList: List<Float>,
): Parcelable
