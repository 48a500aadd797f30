/*
 * Uploads locally stored statistics files to a stats server on a repeating schedule driven by an
 * Android Handler. Each run checks connectivity and then drains two lists of file paths from
 * LogFileStore: type 0 first, then type 1. Every file is read into a JSON payload by buildPayload
 * and POSTed synchronously by upload. A file is deleted only after a 200 response. The runnable
 * reposts itself to the handler after every run, whether or not the device is online.
 */
package app.log

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.util.Log
import core.AppContextHolder
import logging.Logger2
import http.MediaType
import http.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import http.RequestBody.Companion.toRequestBody
import okhttp3.Response
import app.http.RealCall
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.LinkedList

class StatsUploader : Runnable {
    val handler: Handler
    val client: OkHttpClient

    constructor(handler: Handler, client: OkHttpClient) {
        this.handler = handler
        this.client = client
    }

    /**
     * Returns true only for HTTP 200. Any FileNotFoundException, IOException or SecurityException,
     * whether raised while building the payload or sending the request, is logged and turns into
     * false, so the caller keeps the file.
     */
    fun upload(file: File, type: Int): Boolean {
        val responseSignal: Response
        try {
            val payload = buildPayload(file, type)
            Logger2.instance().log(Log.DEBUG, TAG, "doUpload log-> $payload")
            val onFailureCallback = Request.Builder()
            onFailureCallback.url("https://stats-server.example:8443/apis/smartcamera/v1.0/statistics")
            onFailureCallback.addHeader("Authorization", " ")
            onFailureCallback.method("POST", payload.toRequestBody(JSON_MEDIA_TYPE))
            val upload = onFailureCallback.build()
            responseSignal = RealCall(this.client, upload, false).execute()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: SecurityException) {
            Logger2.instance().log(Log.DEBUG, TAG, "missing INTERNET permission")
            return false
        }
        // The status code is taken before the body is read, so a failure while reading the body
        // still returns false rather than throwing.
        val responseCode = responseSignal.code
        try {
            val responseBody = responseSignal.body!!.string()
            Logger2.instance().log(Log.DEBUG, TAG, "doUpload responseCode-> $responseCode")
            Logger2.instance().log(Log.DEBUG, TAG, "doUpload responseBody-> $responseBody")
            return responseCode == 200
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: SecurityException) {
            Logger2.instance().log(Log.DEBUG, TAG, "missing INTERNET permission")
            return false
        }

    }


    /**
     * Offline runs skip all work and only reschedule. Online runs upload type 0 files, then type 1
     * files, then reschedule with the same delay of 1.2E6 ms, which is twenty minutes.
     */
    override fun run() {
        val connectivityManager =
            AppContextHolder.get().context.getSystemService("connectivity") as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected = activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting
        if (!isConnected) {
            this.handler.postDelayed(this as Runnable, 1.2E6.toLong().toLong())
        } else {
            val linkedList = LinkedList<String>()
            LogFileStore.collectFiles(linkedList, 0)
            Logger2.instance().log(Log.DEBUG, TAG, "doUpload mExistingFiles.size()-> " + linkedList.size)
            var file: File
            while (linkedList.size > 0) {
                file = File(linkedList.pollFirst()!!)
                Logger2.instance().log(Log.DEBUG, TAG, "doUpload file.name()-> " + file.name)
                Logger2.instance().log(Log.DEBUG, TAG, "doUpload file.length()-> " + file.length())
                // A type 0 file shorter than 16384 bytes, or a failed upload, ends this loop and
                // leaves that file and all later paths on disk for a later run. Files are deleted
                // only after a successful upload.
                if (file.length() < 16384L || !this.upload(file, 0)) {
                    break
                }
                file.delete()
            }
            val feedbackFiles = LinkedList<String>()
            LogFileStore.collectFiles(feedbackFiles, 1)
            Log.d(TAG, "doUpload feedbackFiles.size()-> " + feedbackFiles.size)
            // Feedback files have no size threshold. Only a failed upload stops this loop.
            while (feedbackFiles.size > 0) {
                file = File(feedbackFiles.pollFirst()!!)
                if (!this.upload(file, 1)) {
                    break
                }
                file.delete()
            }
            this.handler.postDelayed(this as Runnable, 1.2E6.toLong().toLong())
        }

    }

    companion object {
        private const val TAG = "c"

        @JvmField
        val JSON_MEDIA_TYPE: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

        // Type 1 wraps the file's entries as "feedback", any other type as "functions".
        @JvmStatic
        @Throws(IOException::class)
        fun buildPayload(file: File, type: Int): String {
            // Lines are concatenated with no separator. For example, the lines {"a":1}, and
            // {"b":2}, become {"a":1},{"b":2}, before trimming.
            val reader = BufferedReader(FileReader(file))
            val sb = StringBuffer()

            reader.use {
                while (true) {
                    val line = it.readLine() ?: break
                    sb.append(line)
                }
            }
            // Trimming removes leading and trailing spaces and control characters. Then a single
            // trailing comma is dropped, so the example becomes {"functions":[{"a":1},{"b":2}]}.
            // An empty file yields {"functions":[]}.
            val trimmed = sb.toString().trim { it <= ' ' }
            var start: String = trimmed
            if (trimmed.endsWith(",")) {
                start = trimmed.substring(0, trimmed.length - 1)
            }

            return if (type == 1) "{\"feedback\":[$start]}" else "{\"functions\":[$start]}"
        }
    }
}
