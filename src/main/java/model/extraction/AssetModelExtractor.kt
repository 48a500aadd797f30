/*
 * Extracts a zipped model from the app's assets into internal files storage and returns the path
 * of the .tflite file inside it. unzipFromAssets first reuses an earlier extraction when the model
 * file there has exactly the expected byte length. Otherwise it deletes that directory, copies the
 * asset zip into filesDir and unzips it with zip4j, retrying on ZipException. The path helpers
 * derive both the directory and the model file name from the zip's base name.
 */
package model.extraction

import android.content.Context
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.modelextractor.FileExtractor
import java.io.File
import java.io.FileOutputStream
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException

class AssetModelExtractor(private val appContext: Context) : FileExtractor {

    /**
     * Example: "models/face.zip" gives base "models/face", directory <filesDir>/face/ and model
     * file <filesDir>/face/face.tflite; a name with no dot keeps its whole text as the base.
     */
    private fun modelFilePath(fileName: String) =
        with(fileName.substringBeforeLast('.')) {
            extractDir(fileName) + this.substringAfterLast('/') + ".tflite"
        }

    private fun extractDir(fileName: String) =
        appContext.filesDir?.path + "/" + fileName.substringBeforeLast('.').substringAfterLast('/') + "/"

    /**
     * Exceptions other than ZipException, such as an IOException from opening a missing asset or
     * from copying, are not caught and reach the caller.
     */
    override suspend fun unzipFromAssets(
        fileName: String,
        assetFolderName: String,
        expectedModelBinaryLength: Long
    ): String {
        Log.i(Logger.tag, "unzipFromAssets - $fileName")
        val extractDir = File(extractDir(fileName))
        if (extractDir.exists()) {
            val modelFilePath = modelFilePath(fileName)
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "isValidModelBinary - $modelFilePath")
            }
            val modelFile = File(modelFilePath)
            // File.length() returns 0 for a missing file, so the existence check below is needed
            // for an expected length of 0.
            val lengthInBytes = modelFile.length()
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "length in bytes: $lengthInBytes")
            }
            // Only an exact length match counts, so a truncated earlier extraction is thrown away
            // and extracted again.
            if (modelFile.exists() && expectedModelBinaryLength == lengthInBytes) {
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "model extracted in: ${extractDir(fileName)}")
                }
                return modelFilePath(fileName)
            }
            Log.i(
                Logger.tag,
                "model binary not valid, it will be extracted again"
            )
            File(extractDir(fileName)).deleteRecursively()
        }

        val inputStream = appContext.assets.open("$assetFolderName/$fileName")

        // The zip is copied into filesDir so that zip4j can open it by path; an existing copy is
        // overwritten.
        val zipFile = File(appContext.filesDir, fileName)

        inputStream.use { input ->
            FileOutputStream(zipFile).use { output -> input.copyTo(output) }
        }

        val zipFilePath = zipFile.absolutePath
        val unzipDir = extractDir(fileName)

        val maxRetryCount = 5

        var retryCount = 0

        // Allows up to five attempts, and only ZipException is retried. The fifth failure
        // is rethrown, so the loop ends either in a return or in a throw.
        while (retryCount < maxRetryCount) {
            retryCount++
            val startTime = System.currentTimeMillis()
            try {
                // The returned path comes from the file name, not from the zip entries, so the zip
                // must hold <base>.tflite at its top level.
                ZipFile(zipFilePath).extractAll(unzipDir)
                val endTime = System.currentTimeMillis()
                Log.i(Logger.tag,
                        "Extraction completed in ${endTime - startTime} ms on attempt $retryCount"
                )
                return modelFilePath(fileName)
            } catch (e: ZipException) {
                val endTime = System.currentTimeMillis()
                Log.e(Logger.tag,"Extraction failed with exception: $e after ${endTime - startTime} ms on attempt $retryCount")
                // Retries follow each other at once, with no delay between attempts.
                if (retryCount >= maxRetryCount) {
                    throw e
                }
            }
        }

        Log.e(Logger.tag, "Failed to extract model")
        return ""
    }
}
