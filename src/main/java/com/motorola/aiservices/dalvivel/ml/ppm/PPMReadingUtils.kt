/*
 * Finds files under the app's external files directory and decodes binary P6 PPM images into
 * Bitmaps. getDirectoryPath builds a path ending in a separator under getRootPath, and getPaths
 * walks that tree on the IO dispatcher to produce sorted regular-file paths that can be passed one
 * by one to readBitmapFromPPM. The reader expects a fixed header layout: "P6", one separator byte,
 * width digits ending at a space, height digits ending at any non-digit, then "255" and one
 * separator byte before the raw RGB bytes.
 */
package com.motorola.aiservices.dalvivel.ml.ppm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.stream.Collectors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PPMReadingUtils(private val context: Context) {
    fun getDirectoryPath(directory: String): String {
        // When getExternalFilesDir gives null, string interpolation puts the text "null" in front
        // of the directory.
        return "${getRootPath()?.absolutePath}${File.separator}${directory}${File.separator}"
    }

    @Suppress("DEPRECATION")
    private fun getRootPath(): File? =
        context.getExternalFilesDir(null)

    /**
     * Retrieves a list containing the full path names of all regular files in the specified directory tree.
     */
    suspend fun getPaths(directory: String): List<String> {
        // Stays empty if the walk throws an IOException, for example when the start directory does
        // not exist.
        var paths: List<String> = ArrayList<String>()
        try {
            withContext(Dispatchers.IO) {
                // use closes the walk stream and its directory handles; sorting compares whole
                // path strings, so ".../a10.ppm" comes before ".../a2.ppm".
                paths = Files.walk(Paths.get(getDirectoryPath(directory))).use { stream -> stream
                    .filter { item -> Files.isRegularFile(item) }
                    .map { item: Path -> item.toString() }
                    .sorted()
                    .collect(Collectors.toList())
                }
            }
        } catch (e: IOException) {
            Log.e(Logger.tag, "Error while trying to access $directory - ${e.message}")
        }
        return paths
    }

    /**
     * Creates a Bitmap from a valid PPM file (P6)
     */
    fun readBitmapFromPPM(file: String): Bitmap? {
        try {
            BufferedInputStream(FileInputStream(File(file))).use { bis ->

            if (bis.read() != 'P'.code || bis.read() != '6'.code) {
                return null
            }
            // Exactly one byte is skipped, so the header must have a single separator after the
            // magic number.
            bis.read() // Exclude whitespace

            var width = ""
            var height = ""
            // For a header "640 480\n", the width loop collects "640" and stops on the space, and
            // the height loop collects "480" and also consumes the newline.
            var temp = bis.read().toChar()
            while (temp != ' ') {
                width += temp
                temp = bis.read().toChar()
            }
            temp = bis.read().toChar()
            while (temp in '0'..'9') {
                height += temp
                temp = bis.read().toChar()
            }

            // Only a maximum value of 255 is accepted, so every channel is exactly one byte.
            if (bis.read() != '2'.code || bis.read() != '5'.code || bis.read() != '5'.code) {
                return null
            }
            bis.read() // Exclude whitespace

            var c = 0
            var pixelIndex = 0
            val widthInt = width.toInt()
            val heightInt = height.toInt()
            // Holds one packed colour per pixel, filled row by row in the order the bytes arrive.
            val data = IntArray(widthInt * heightInt)
            val chunk = ByteArray(3)
            val rgb = IntArray(3)

            // Read data into chunk of size 3 bytes.
            var length: Int
            // A read may return fewer than 3 bytes, so c carries a partly built pixel across
            // reads; the loop ends when read returns -1.
            while (bis.read(chunk).also { length = it } > 0) {
                for (i in 0 until length) {
                    var value = chunk[i].toInt()
                    // Bytes are signed, so 0xFF reads as -1 and adding 0x100 turns it into 255.
                    if (value < 0) {
                        value += 0x100
                    }

                    rgb[c++] = value

                    if (c == 3) {
                        // Color.rgb sets alpha to 255, so the decoded image is fully opaque.
                        data[pixelIndex++] = Color.rgb(rgb[0], rgb[1], rgb[2])
                        c = 0
                    }
                }
            }

            return Bitmap.createBitmap(data, widthInt, heightInt, Bitmap.Config.ARGB_8888)
            }
        } catch (e: FileNotFoundException) {
            Log.e(Logger.tag, e.message.toString())
            return null
        } catch (e: IOException) {
            Log.e(Logger.tag, e.message.toString())
            return null
        }
    }
}
