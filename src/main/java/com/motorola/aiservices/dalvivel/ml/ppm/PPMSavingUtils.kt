/*
 * Writes Bitmaps as binary P6 PPM files and manages the folders they go into. saveImageViewsAsPPM
 * is the public entry and delegates to the private saveBitmapAsPPM. getDirectorySourcePath and
 * createNewDirectory supply a target folder under the external files directory, and
 * deleteRecursive removes a folder tree. Failures are logged and reported as false instead of
 * being thrown.
 */
package com.motorola.aiservices.dalvivel.ml.ppm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Class for saving an image view into ppm file
 */
class PPMSavingUtils {
    /**
     * Saves the Bitmap as a PPM (P6 format)
     * Returns true if the file is saved successfully or false in case of failure
     */
    private fun saveBitmapAsPPM(bitmap: Bitmap, sdCardDirectory: String, fileName: String): Boolean {
        try {
            // The path is joined with "/", and FileOutputStream creates the file or truncates an
            // existing one.
            FileOutputStream("$sdCardDirectory/$fileName").use { fileOutputStream ->
                val width = bitmap.width
                val height = bitmap.height

                // PPM header
                val ppmHeader = "P6\n$width $height\n255\n"
                // A 2x1 bitmap gives "P6\n2 1\n255\n", a layout readBitmapFromPPM can parse.
                fileOutputStream.write(ppmHeader.toByteArray())

                // Write bitmap pixels
                val rgbData = ByteArray(width * 3)

                // One row buffer of width*3 bytes is reused, and every row overwrites all of it
                // before it is written.
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        // getPixel is called per pixel, and alpha is dropped because P6 stores
                        // only RGB.
                        val pixel = bitmap.getPixel(x, y)
                        // toByte keeps the low 8 bits, so 200 becomes -56 in Kotlin but is written
                        // as the byte 0xC8.
                        val redValue = Color.red(pixel).toByte()
                        val greenValue = Color.green(pixel).toByte()
                        val blueValue = Color.blue(pixel).toByte()

                        // Each pixel takes three bytes, so x=2 fills bytes 6, 7 and 8.
                        val index = x * 3
                        rgbData[index] = redValue
                        rgbData[index + 1] = greenValue
                        rgbData[index + 2] = blueValue
                    }
                    fileOutputStream.write(rgbData)
                }
            }

            // Reached only after use has closed the stream without an exception.
            return true
        } catch (e: FileNotFoundException) {
            Log.e(Logger.tag, e.message.toString())
            return false
        } catch (e: IOException) {
            Log.e(Logger.tag, e.message.toString())
            return false
        }
    }

    /**
     * Creates a new folder if it doesn't exist
     * Returns true if the directory was created or false if it wasn't
     */
    fun createNewDirectory(directory: String, folderName: String): Boolean {
        val dirRes = File("$directory/$folderName")
        try {
            // An existing directory counts as success; mkdir creates only the last level, so the
            // parent must already exist.
            if (dirRes.isDirectory) {
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "Directory exists")
                }
                return true
            } else if (dirRes.mkdir()) {
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "Directory created")
                }
                return true
            } else {
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "Directory is not created")
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a SecurityException, is logged and gives false.
            Log.e(Logger.tag, e.message.toString())
        }

        return false
    }

    /**
     * Deletes all of the files and nested folders in the folder
     */
    fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            // Children are deleted first because File.delete does not remove a directory that
            // still has entries.
            for (child in fileOrDirectory.listFiles()) {
                deleteRecursive(child)
            }
        }

        // The result of delete is ignored, so a failure here is not reported.
        fileOrDirectory.delete()
    }

    fun getDirectorySourcePath(context: Context): String {
        // Gives an empty string when no external files directory is available.
        return context.getExternalFilesDir(null)?.absolutePath ?: ""
    }

    fun saveImageViewsAsPPM(
        colorImageBitmap: Bitmap,
        imagePath: String,
        imageName: String,
    ): Boolean {
        // The private writer uses no instance state, so calling it on a new instance gives the
        // same result.
        val saver = PPMSavingUtils()
        try {
            return saver.saveBitmapAsPPM(colorImageBitmap, imagePath, imageName)
        } catch (e: Exception) {
            Log.e(Logger.tag, e.message.toString())
        }

        return false
    }
}
