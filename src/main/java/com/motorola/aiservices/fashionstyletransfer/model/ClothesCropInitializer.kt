/*
 * Zero-argument factory object; each call returns a fresh MutableLiveData holding no bitmap yet.
 */
package com.motorola.aiservices.fashionstyletransfer.model

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData

internal object ClothesCropInitializer : () -> MutableLiveData<Bitmap> {
    override fun invoke(): MutableLiveData<Bitmap> = MutableLiveData()
}
