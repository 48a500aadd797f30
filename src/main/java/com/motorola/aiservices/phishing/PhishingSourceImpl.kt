/*
 * Classifies URLs as phishing or safe with a TFLite model, and lets two whitelists short-circuit
 * it. `load` must run first: it reads the asset whitelist of second-level domains and loads the
 * model. `runPhishingPrediction` unwraps a Google redirect and rebuilds the caller's whitelist of
 * main domains. It returns safe on a match, and otherwise calls `execute`. `execute` checks the
 * asset whitelist, then runs the model and marks the URL unsafe when the probability exceeds 0.95.
 * `PhishingResult(true)` means safe, so the public result is the negation of `execute`. `release`
 * clears both lists and the model.
 */
package com.motorola.aiservices.phishing

import source.PhishingParams
import source.PhishingResult
import source.PhishingSource
import android.content.Context
import android.util.Log
import app.inference.TfLiteModelRunner
import app.tflite.TfLiteModelWrapper
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.phishing.processing.PhishingPreProcess
import usecase.ModelType

class PhishingSourceImpl(
    private val context: Context,
    private val preProcessor: PhishingPreProcess,
    private val provider: TfLiteModelRunner
) : PhishingSource {

    /**
     * Null before `load` and after `release`. The safe calls in `execute` then skip inference, so
     * the probability stays 0 and the URL counts as not unsafe.
     */
    private var model: TfLiteModelWrapper? = null
    private val classes = mapOf(0 to "Safe", 1 to "Unsafe")
    /**
     * Filled by `load` with one entry per asset line. It is appended to, not replaced, so each
     * extra `load` adds duplicates.
     */
    private var whiteList = mutableListOf<String>()
    /**
     * Shared between calls and rebuilt at the start of each `runPhishingPrediction`.
     */
    private var urlWhiteList = mutableListOf<String>()

    private fun execute(
        url: String
    ): Boolean {
        val start = System.nanoTime()
        if (Logger.DEBUG) { Log.d(Logger.tag, "url: $url") }
        val secondLevelDomain = getSecondLevelDomain(url)
        // Asset whitelist match returns false (not unsafe) without running the model.
        if (whiteList.contains(secondLevelDomain)) {
            if (Logger.DEBUG) { Log.d(Logger.tag, "this URL is white-listed") }
            return false
        }
        val rawFeatures = preProcessor.preProcess(url)
        // Clears any state the interpreter kept from the previous URL before this run.
        model?.interpreter?.resetVariableTensors()
        // The model writes a single probability into this 1×1 buffer.
        val rawLabels = Array(1) { FloatArray(1) }
        model?.interpreter?.run(rawFeatures, rawLabels)
        val probability = rawLabels[0][0].toDouble()
        // Only a probability strictly above 0.95 counts as Unsafe; exactly 0.95 is Safe.
        val result = if (probability > THRESHOLD) 1 else 0
        val className = classes[result]
        val finish = System.nanoTime()
        if (Logger.DEBUG) { Log.d(Logger.tag, "prediction-time: ${(finish - start) / ONE_MILLION} ms") }
        if (Logger.DEBUG) { Log.d(Logger.tag, "Output is {$className} with probability $probability") }
        return result == 1
    }

    private fun extractUrlFromRedirect(url: String): String {
        val redirectParameterIndex = url.indexOf(REDIRECT_PARAMETER)
        if (redirectParameterIndex != -1) {
            val ampersandIndex = url.indexOf(AMPERSTAND, redirectParameterIndex)
            if (ampersandIndex != -1) {
                return url.substring(redirectParameterIndex + REDIRECT_PARAMETER.length,
                    ampersandIndex)
            }
        }
        return url
    }

    private fun getMainDomain(url: String): String {
        val domain = hostOf(
            url
                .removePrefix("http://")
                .removePrefix("https://")
        )
        val indexOfDot = domain.indexOf('.');
        if (indexOfDot != -1 && domain.indexOf('.', indexOfDot + 1) != -1) {
            return domain.substring(indexOfDot + 1)
        }
        return domain
    }

    private fun hostOf(address: String): String {
        val authority = address
            .substringBefore('/')
            .substringBefore('?')
            .substringBefore('#')
            .substringBefore('\\')
        return authority.substringAfterLast('@').substringBefore(':')
    }

    private fun getSecondLevelDomain(url: String): String {
        // If the URL has no "//", `substringAfter` returns the whole string.
        val domain = hostOf(url.substringAfter("//"))
        val topLevelDomain = domain.substringAfterLast(".")
        val wholeName = domain.substringBeforeLast(".")
        val secondLevelDomain = wholeName.substringAfterLast(".")
        var secondLevelDomainFull = secondLevelDomain + "." + topLevelDomain
        if (secondLevelDomainFull == BR_TOP_LEVEL_DOMAIN) {
            secondLevelDomainFull = wholeName
                .removeSuffix(".$secondLevelDomain")
                .substringAfterLast(".") + "." + secondLevelDomainFull
        }
        if (Logger.DEBUG) { Log.d(Logger.tag, "secondLevelDomain: $secondLevelDomainFull") }
        return secondLevelDomainFull
    }

    /**
     * Reports the provider's state, not whether `model` is set.
     */
    override fun isLoaded(): Boolean = provider.isLoaded()

    override suspend fun load() {
        if (Logger.DEBUG) { Log.d(Logger.tag, "load") }
        val start = System.currentTimeMillis()
        // If the asset cannot be opened, the exception propagates and the model is never loaded.
        whiteList.addAll(
            context.assets.open(WHITE_LIST_FILE).bufferedReader().useLines { it.toList() }
        )
        model = provider.loadModel(ModelType.PHISHING, "phishing/phishing.tflite", useXnnpack = true, useGpu = false)
        val end = System.currentTimeMillis() - start
        if (Logger.DEBUG) { Log.d(Logger.tag, "Phishing load took $end ms") }
    }

    override fun release() {
        if (Logger.DEBUG) { Log.d(Logger.tag, "release") }
        provider.release()
        urlWhiteList.clear()
        whiteList.clear()
        model = null
    }

    override fun runPhishingPrediction(
        params: PhishingParams
    ): PhishingResult {
        if (Logger.DEBUG) { Log.d(Logger.tag, "Initializing prediction") }
        if (!isLoaded()) {
            Log.e(Logger.tag, "Phishing model not initialized, returning \"safe\" by default")
            return PhishingResult(true)
        }
        val url = extractUrlFromRedirect(params.url)
        // Cleared so that only this call's whitelist applies.
        urlWhiteList.clear()
        params.whiteList.forEach {
            // Entries go through the same unwrapping and main-domain reduction as the URL, so like
            // inputs compare equal.
            urlWhiteList.add(getMainDomain(extractUrlFromRedirect(it)))
        }
        if (urlWhiteList.contains(getMainDomain(url))) {
            if (Logger.DEBUG) { Log.d(Logger.tag, "this URL is white-listed") }
            return PhishingResult(true)
        }
        return PhishingResult(!execute(url))
    }

    companion object {
        private const val THRESHOLD = 0.95
        private const val REDIRECT_PARAMETER = "https://www.google.com/url?q="
        private const val AMPERSTAND = "&"
        private const val WHITE_LIST_FILE = "phishing/whitelist/white_list.txt"
        private const val BR_TOP_LEVEL_DOMAIN = "com.br"
        /**
         * Divisor that turns nanosecond differences into milliseconds as a Double.
         */
        private const val ONE_MILLION = 1E6
    }
}
