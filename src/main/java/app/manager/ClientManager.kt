/*
 * Process-wide singleton that hands out one lazily created ShapeRecognizer, guarded by a
 * recognition mode. getInstance uses double-checked locking on a volatile field, and getRecognizer
 * is synchronized, so the cache is created at most once per manager. Because getInstance sets the
 * mode to None, callers must set another mode before calling getRecognizer, or it throws.
 */
package app.manager

import okhttp3.OkHttpClient
import app.mode.RecognitionMode
import app.recognition.Recognizer

import java.util.concurrent.TimeUnit

internal class ClientManager {

    var mode = RecognitionMode.None
    var cache: ShapeRecognizer? = null

    @Synchronized
    @Throws(DortaNorException::class)
    fun getRecognizer(): Recognizer {
        if (mode == RecognitionMode.None) {
            throw DortaNorException(2)
        }
        if (cache == null) {
            cache = ShapeRecognizer()
        }
        return cache!!
    }

    companion object {
        @Volatile
        private var instance: ClientManager? = null
        fun getInstance(): ClientManager {
            // The unlocked check skips the lock once the instance exists; the second check, inside
            // the lock, stops two racing threads from both creating one.
            if (instance == null) {
                synchronized(ClientManager::class.java) {
                    if (instance == null) {
                        val manager =  ClientManager()
                        manager.mode = RecognitionMode.None
                        val builder = OkHttpClient.Builder().apply {
                            connectTimeout(60L, TimeUnit.SECONDS)
                            readTimeout(60L, TimeUnit.SECONDS)
                            writeTimeout(60L, TimeUnit.SECONDS)
                            retryOnConnectionFailure(false)
                        }
                        // Client with 60 s timeouts; the built instance is not kept
                        builder.build()
                        instance = manager
                    }
                }
            }
            return instance!!
        }
    }
}
