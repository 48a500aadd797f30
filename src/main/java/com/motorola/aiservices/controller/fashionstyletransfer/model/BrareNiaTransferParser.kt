/*
 * Pulls the transfer params stored under the key "input" out of an incoming Bundle. It first gives
 * the bundle this class's loader so the custom Parcelable can be rebuilt. A missing or wrongly
 * typed entry raises IllegalArgumentException.
 */
package com.motorola.aiservices.controller.fashionstyletransfer.model

import android.os.Bundle

class BrareNiaTransferParser {
    fun parse(brareNiaTransferBundle: Bundle): BrareNiaTransferParams {
        brareNiaTransferBundle.classLoader =
            BrareNiaTransferParser::class.java.classLoader
        val result = brareNiaTransferBundle
            .getParcelable(
                INPUT_KEY,
                BrareNiaTransferParams::class.java
            )
        return result ?: throw IllegalArgumentException("Invalid Bitmap parameter")
    }

    private companion object {
        private const val INPUT_KEY = "input"
    }
}
