package com.motorola.mya.semantic.ui.screen

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.motorola.mya.semantic.utils.PrefUtils

/**
 * To save and update optin data and notify activity.
 */
class OptinViewModel : ViewModel() {

    private val _requestPermissionEvent = MutableLiveData<Boolean>()
    val requestPermissionEvent: LiveData<Boolean> = _requestPermissionEvent

    /**
     * Each request sets true. LiveData redelivers the last value to new observers, so a recreated
     * observer sees it again.
     */
    fun requestActivityRecognitionPermission() {
        _requestPermissionEvent.value = true
    }

    /**
     * Same key as PermissionViewModel.saveOptinStatus, so both screens update one shared flag.
     */
    fun saveOptinStatus(context: Context, status: Boolean) {
        val prefUtils = PrefUtils(context)
        prefUtils.putBoolean("oob_optin_status", status)
    }

    /**
     * Stored apart from the overall opt-in status.
     */
    fun saveOptinAceptStates(context: Context, permissionGranted: Boolean) {
        val prefUtils = PrefUtils(context)
        prefUtils.putBoolean("oob_optin_accept", permissionGranted)
    }

}
