/*
 * Checks that GetTranscriptionUri turns a transcription file under the app's cache into a content
 * URI served by WhisperFileProvider, and that the file reads back through the content resolver.
 * The provider is created with its authority before the use case runs, so the resolver can route
 * the URI to it.
 */
package com.motorola.aiservices.domain.whisper.usecase

import android.content.pm.ProviderInfo
import app.context2.ContextHolder
import audio.transcribe.AudioFileRepository
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.motorola.aiservices.dataprovider.offlineaudiotranscribe.WhisperFileProvider

@RunWith(RobolectricTestRunner::class)
class TranscriptionUriTest {
    @Test
    fun aTranscriptionFileIsHandedOutThroughWhisperFileProvider() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildContentProvider(WhisperFileProvider::class.java).create(ProviderInfo().apply {
            authority = "com.motorola.aiservices.dataprovider.offlineaudiotranscribe"
            grantUriPermissions = true
        })
        // The file goes under cacheDir/.whisper/.transcriptions, and its name carries the package
        // passed to the use case.
        val dir = File(app.cacheDir, ".whisper/.transcriptions").apply { mkdirs() }
        val file = File(dir, "transcription_result_com.example.app.txt").apply { writeText("{\"transcription\":\"hello\"}") }

        val uri = GetTranscriptionUri(AudioFileRepository(ContextHolder(app)))(file.absolutePath, "com.example.app")

        assertEquals("content", uri.scheme)
        assertEquals("com.motorola.aiservices.dataprovider.offlineaudiotranscribe", uri.authority)
        // Reading through the resolver returns exactly the JSON written to the file.
        assertEquals("{\"transcription\":\"hello\"}", app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }
}
