/*
 * Turns an incoming Bundle into WhisperFullParams, either for one complete request (parse) or for
 * chunks sent while recording (parseParallel). Both read a parcelable WhisperParams under the
 * content key plus boolean flags, and throw IllegalArgumentException when that parcelable is
 * absent. Fields the bundle does not carry get fixed values: an empty File, an empty requestId and
 * generateUri false.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe.model

import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.motorola.aiservices.core.log.Logger

import java.io.File

class OfflineAudioTranscribeParser {

    private companion object {
        private const val INPUT_KEY = "content"
        private const val LANGUAGE_KEY = "lang"
        private const val KEY_IS_RECORDING = "is_recording"
        private const val KEY_FINISHED_RECORDING = "finished_recording"
    }

    /**
     * Returns false only when isRecording is false and finishedRecording is true. For example,
     * recording=true and finished=false gives true.
     */
    private fun isNotLastChunk(isRecording: Boolean, finishedRecording: Boolean): Boolean {
        return isRecording || !finishedRecording
    }

    fun parse(offlineAudioTranscribeBundle: Bundle): WhisperFullParams {
        val logger = Logger
        Log.i(logger.tag, "parse")
        // The class loader lets the nested WhisperParams and Language parcelables be unmarshalled.
        offlineAudioTranscribeBundle.classLoader = OfflineAudioTranscribeParser::class.java.classLoader
        val parametersFromBundle: WhisperParams = offlineAudioTranscribeBundle.getParcelable(INPUT_KEY, WhisperParams::class.java)?: throw IllegalArgumentException("Invalid input parameter")

        // Absent flags read as false, so language detection and recording default to off.
        val shouldDetectLanguage: Boolean = offlineAudioTranscribeBundle.getBoolean(LANGUAGE_KEY, false)
        val isRecording: Boolean = offlineAudioTranscribeBundle.getBoolean(KEY_IS_RECORDING)

        if (logger.DEBUG) {
            Log.d(logger.tag, parametersFromBundle.toString())
        }
        Log.i(
            logger.tag,
            "shouldDetectLanguage=$shouldDetectLanguage, isRecording=$isRecording"
        )

        // A one-shot request is always marked both first and finished, whatever the bundle holds
        // for finishedRecording.
        return WhisperFullParams(
            audioUri = parametersFromBundle.audioUri,
            audioFile = File(""),
            language = parametersFromBundle.language,
            showTimestamps = parametersFromBundle.showTimestamps,
            shouldDetectLanguage = shouldDetectLanguage,
            generateUri = false,
            requestId = "",
            isRecording = isRecording,
            finishedRecording = true,
            firstRequest = true,
            isParallel = false
        )
    }

    /**
     * Use this function to parse bundle for OATS during recording.
     * */
    fun parseParallel(offlineAudioTranscribeBundle: Bundle): WhisperFullParams {
        val logger = Logger
        Log.i(logger.tag,"parseParallel")
        offlineAudioTranscribeBundle.classLoader = OfflineAudioTranscribeParser::class.java.classLoader
        val parametersFromBundle: WhisperParams = offlineAudioTranscribeBundle.getParcelable(INPUT_KEY, WhisperParams::class.java) ?: throw IllegalArgumentException("Invalid input parameter")

        val shouldDetectLanguage: Boolean = offlineAudioTranscribeBundle.getBoolean(LANGUAGE_KEY, false)
        val isRecording: Boolean = offlineAudioTranscribeBundle.getBoolean(KEY_IS_RECORDING)
        // Unlike parse, this reads the finished flag from the bundle, defaulting to false.
        val finishedRecording: Boolean = offlineAudioTranscribeBundle.getBoolean(KEY_FINISHED_RECORDING)

        if (logger.DEBUG) {
            Log.d(logger.tag, parametersFromBundle.toString())
        }
        Log.i(
            logger.tag,
            "shouldDetectLanguage=$shouldDetectLanguage, isRecording=$isRecording, finishedRecording=$finishedRecording"
        )
        // An empty Uri is allowed only for the last chunk. For example, isRecording=false with
        // finishedRecording=false still counts as not last and throws.
        if(parametersFromBundle.audioUri == Uri.EMPTY && isNotLastChunk(isRecording, finishedRecording)) {
            val errorMsg = "Invalid input parameter: Couldn't read the partial audio file"
            Log.e(logger.tag,"audio Uri is empty!")
            throw IllegalArgumentException(errorMsg)
        }
        // Every parallel chunk gets isParallel true and firstRequest false.
        return WhisperFullParams(
            audioUri = parametersFromBundle.audioUri,
            audioFile = File(""),
            language = parametersFromBundle.language,
            showTimestamps = parametersFromBundle.showTimestamps,
            shouldDetectLanguage = shouldDetectLanguage,
            generateUri = false,
            requestId = "",
            isRecording = isRecording,
            finishedRecording = finishedRecording,
            firstRequest = false,
            isParallel = true
        )
    }
}
