package com.motorola.aiservices.controller.contentfilter.model

import android.os.Bundle
import androidx.annotation.VisibleForTesting

/**
 * Parser for content filter classification parameters.
 *
 * This class extracts and validates relevant parameters from a [Bundle]
 * to create a [ContentFilterParams] object.
 */
class ContentFilterParser {

    private companion object {
        /** Key for the content to be classified within the input bundle. */
        @VisibleForTesting
        const val CONTENT_KEY = "content"

        /** Key for the chunk size within the input bundle. */
        @VisibleForTesting
        const val CHUNK_SIZE_KEY = "chunk_size"
    }

    /**
     * Parses the input [Bundle] to extract content filter classification parameters.
     *
     * @param contentFilterBundle The [Bundle] containing the request data.
     * @return A [ContentFilterParams] object populated with the extracted data.
     * @throws IllegalArgumentException If the required [CONTENT_KEY] is missing from the bundle.
     */
    fun parse(contentFilterBundle: Bundle): ContentFilterParams {
        // Set before the first read, because a bundle from another process is unparcelled on first
        // access with this class loader.
        contentFilterBundle.classLoader = ContentFilterParser::class.java.classLoader

        // getString returns null when the key is absent or holds a non-String value, so both cases
        // reject the request.
        val content = contentFilterBundle.getString(CONTENT_KEY)
            ?: throw IllegalArgumentException("Invalid content parameter")

        // getInt yields 0 when the key is absent or not an Int, so a missing chunk size is
        // accepted as 0.
        val chunkSize = contentFilterBundle.getInt(CHUNK_SIZE_KEY)
        return ContentFilterParams(
            content = content,
            chunkSize = chunkSize
        )
    }
}
