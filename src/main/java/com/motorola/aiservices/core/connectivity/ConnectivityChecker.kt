package com.motorola.aiservices.core.connectivity

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

import com.motorola.aiservices.core.log.Logger

/**
 * The Connectivity Checker checks for Internet Connectivity
 */
class ConnectivityChecker(
    context: Context
) {
    /**
     * Looked up once when the checker is built, so every call queries this one manager.
     */
    private val manager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Checks if the device has internet connectivity.
     * This function checks if the device has an internet connection capable of reaching external resources.
     * It uses the [ConnectivityManager] to retrieve the network capabilities of the active network and
     * then checks for the [NetworkCapabilities.NET_CAPABILITY_INTERNET] capability.
     */
    @SuppressLint("MissingPermission")
    fun hasInternetConnection(): Boolean {
        // Requires the ACCESS_NETWORK_STATE permission in the manifest, because the lint
        // annotation only silences the check. With no active network, or an unknown one, the
        // capabilities are null and the result is false.
        val isConnected = manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        // True if connected to internet; false otherwise.
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "isConnected: $isConnected") // Log the connectivity status for debugging.
        }
        return isConnected
    }
}
