package com.motorola.mya.semantic.ui.screen

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.motorola.mya.semantic.utils.PrefUtils

/**
 * To save and update optin data and notify activity.
 */
class PermissionViewModel : ViewModel() {

    private val _requestPermissionEvent = MutableLiveData<Boolean>()
    val requestPermissionEvent: LiveData<Boolean> = _requestPermissionEvent

    /**
     * LiveData replays the last true to new observers, so the request can be seen again after
     * recreation.
     */
    fun requestLocPermission() {
        _requestPermissionEvent.value = true
    }

    /**
     * Shares the key with OptinViewModel.saveOptinStatus.
     */
    fun saveOptinStatus(context: Context, status: Boolean) {
        val prefUtils = PrefUtils(context)
        prefUtils.putBoolean("oob_optin_status", status)
    }

}
