/*
 * Zero-argument factory object; each call returns a fresh, valueless MutableLiveData for color
 * lists.
 */
package com.motorola.aiservices.fashionstyletransfer.model

import androidx.lifecycle.MutableLiveData

internal object ColorListInitializer: () -> MutableLiveData<List<Int>> {
    override fun invoke(): MutableLiveData<List<Int>> = MutableLiveData()
}
