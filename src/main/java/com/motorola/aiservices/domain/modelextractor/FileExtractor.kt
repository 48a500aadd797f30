/*
 * Suspending contract that unpacks a named asset into a subdirectory and returns a String.
 */
package com.motorola.aiservices.domain.modelextractor

interface FileExtractor {
    suspend fun unzipFromAssets(assetName: String, subdir: String, binarySize: Long): String
}
