/*
 * Keeps a list of strings, one per line, in a private file in the app's internal files directory.
 * Reads create the file first if needed, and writes replace its whole content; IOExceptions are
 * logged and swallowed, so a failed read returns the lines gathered so far, possibly none.
 */
package app.whitelist

import android.content.Context
import android.util.Log

import com.motorola.aiservices.core.log.Logger

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

import phishing.ConfigDataSource

class WhitelistStore(@JvmField val context: Context) : ConfigDataSource {

    fun ensureWhitelistFile() {
        val file = File(context.filesDir, WHITELIST_FILE)
        if (!file.exists()) {
            try {
                // Opening and closing an output stream creates an empty file; an existing file is
                // not touched here.
                context.openFileOutput(WHITELIST_FILE, Context.MODE_PRIVATE).close()
            } catch (e: IOException) {
                Log.e(Logger.tag, e.message.toString())
            }
        }
    }

    fun readWhitelist(@Suppress("UNUSED_PARAMETER") data: List<String>): ArrayList<String> {
        // Creating the file first means a first read returns an empty list instead of hitting a
        // missing-file error.
        ensureWhitelistFile()

        val output = ArrayList<String>()

        try {
            val fis = context.openFileInput(WHITELIST_FILE)
            val bufferedReader = BufferedReader(InputStreamReader(fis))
            var line = bufferedReader.readLine()
            while (line != null) {
                output.add(line)
                line = bufferedReader.readLine()
            }
            fis.close()
        } catch (e: IOException) {
            Log.e(Logger.tag, e.message.toString())
        }

        return output
    }

    fun writeWhitelist(whitelist: List<String>) {
        try {
            // Without append mode the file is truncated, so the list replaces the old content and
            // an empty list leaves an empty file.
            val fos = context.openFileOutput(WHITELIST_FILE, Context.MODE_PRIVATE)
            val bufferedWriter = BufferedWriter(OutputStreamWriter(fos))
            for (str in whitelist) {
                bufferedWriter.write(str)
                bufferedWriter.newLine()
            }
            // Closing flushes the buffered text into the file.
            bufferedWriter.close()
        } catch (e: IOException) {
            Log.e(Logger.tag, e.message.toString())
        }
    }

    companion object {
        private const val WHITELIST_FILE = "whitelist.txt"
    }
}
