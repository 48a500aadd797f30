package com.motorola.aiservices.phishing.processing

/**
 * PhishingPreProcess class is responsible for pre-processing input strings
 * for phishing detection. It processes the input string by cleaning and
 * encoding it into a format suitable for model input.
 */
class PhishingPreProcess {
    /**
     * Pre-processes the input string for phishing detection.
     *
     * @param inputString The string to be pre-processed.
     * @return A 4D array of floats representing the encoded input.
     */
    fun preProcess(inputString: String): Array<Array<Array<FloatArray>>> {
        val clearUrl = this.clearUrl(inputString).replace(" ", "").trim()
        // Shape is [1][255][68][1]. Each character position becomes a one-hot row, and unused
        // positions stay all zeros.
        val input = Array(1) { Array(FIRST_DIM) { Array(SECOND_DIM) { FloatArray(1) { 0.0f } } } }

        // Characters beyond the input length stay encoded as zeros
        for (i in 0 until minOf(FIRST_DIM, clearUrl.length)) {
            // indexOf returns -1 for a character outside CHAR_LIST, so that position's row stays
            // all zeros.
            val pos = CHAR_LIST.indexOf(clearUrl[i].lowercaseChar())
            if (pos in 0..<SECOND_DIM) {
                // Each cell is a one-element array, so this sets that cell to 1.0. Input past 255
                // characters is dropped.
                input[0][i][pos] = floatArrayOf(1.0f)
            }
        }
        return input
    }

    /**
     * Cleans the URL by removing "https://", "http://" and "www." and lowercasing it.
     *
     * @param url The input URL string.
     * @return The cleaned URL string.
     */
    fun clearUrl(url: String): String =
        url.replace("https://", "")
            .replace("http://", "")
            .replace("www.", "")
            .lowercase()

    companion object {
        private const val FIRST_DIM = 255 // This is the number of the maximum chars of the input string
        private const val SECOND_DIM = 68 // This is the number of all possible chars
        private const val CHAR_LIST = "0123456789abcdefghijklmnopqrstuvwxyz!\"#\$%&'()*+,-./:;<=>?@[\\]^_`{|}~"
    }
}
