/*
 * Holds one transcription request as the controller sees it. audioFile, generateUri, requestId,
 * firstRequest and isParallel are var, so they can change after parsing.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe.model

import android.net.Uri

import java.io.File

data class WhisperFullParams(
    val audioUri: Uri,
    var audioFile: File,
    val language: Language,
    val showTimestamps: Boolean,
    val shouldDetectLanguage: Boolean,
    var generateUri: Boolean,
    var requestId: String,
    val isRecording: Boolean,
    val finishedRecording: Boolean,
    var firstRequest: Boolean,
    var isParallel: Boolean
)
