package com.motorola.aiservices.whisper

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribeHandler
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.Language
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperParams
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperResult
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** 16 kHz mono PCM: silence, a 0.8 s tone, silence, a 0.6 s tone, silence. */
internal fun wav(file: File, pieces: List<Pair<Double, Double>> = listOf(0.5 to 0.0, 0.8 to 440.0, 0.5 to 0.0, 0.6 to 880.0, 0.4 to 0.0)) {
    val samples = pieces.flatMap { (seconds, hz) ->
        (0 until (seconds * 16000).toInt()).map { i -> if (hz == 0.0) 0.0 else 0.5 * sin(2 * PI * hz * i / 16000) }
    }
    val data = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
    samples.forEach { data.putShort((it * 32767).toInt().toShort()) }
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(36 + data.capacity()); put("WAVEfmt ".toByteArray())
        putInt(16); putShort(1); putShort(1); putInt(16000); putInt(32000); putShort(2); putShort(16)
        put("data".toByteArray()); putInt(data.capacity())
    }
    file.writeBytes(header.array() + data.array())
}

/**
 * WHISPER, engine 1 (TFLite, the device has no Qualcomm NPU): a file transcribed from the handler
 * to the result URI, the engine reached through ModuleLoader2 and the whisper feature loader.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineTranscriptionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = installFeatureModules(app, "whisper")

    @Test
    fun aWavFileIsTranscribedThroughTheHandlerToAResultUriWithProgress() {
        val handler = GlobalContext.get().get<OfflineAudioTranscribeHandler>()
            .apply { clientIntent = android.content.Intent().putExtra("sdk_version", "2.0.0") }

        val audio = File(app.cacheDir, "rec.wav").also { wav(it) }
        shadowOf(app.packageManager).setNameForUid(4321, "com.example.app")
        val replies = mutableListOf<Message>()
        val client = Messenger(Handler(Looper.getMainLooper()) { replies += Message.obtain(it); true })
        val bundle = Bundle().apply { putParcelable("content", WhisperParams(Uri.fromFile(audio), Language.ENGLISH, true)) }
        val msg = Message.obtain(null, 1).apply { replyTo = client; sendingUid = 4321 }

        offMain { handler.handleRequest(1, handler.parseParams(bundle), msg) }
        val end = System.currentTimeMillis() + 20000
        while (replies.none { it.what == 3 } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val uri = replies.first { it.what == 3 }.data.getParcelable("result_uri", Uri::class.java)!!
        assertEquals("com.motorola.aiservices.dataprovider.offlineaudiotranscribe", uri.authority)
        val result = JSONObject(app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
        // Two tones: two pieces, each one word, with the times the energy gives (ms).
        val text = result.getString("transcription").trim().split(" ")
        assertEquals(2, text.size)
        val words = org.json.JSONArray(result.getString("timestamps"))
        assertEquals(2, words.length())
        assertEquals(500.0, words.getJSONObject(0).getDouble("t"), 20.0)
        assertEquals(1800.0, words.getJSONObject(1).getDouble("t"), 20.0)

        assertEquals(text, List(2) { words.getJSONObject(it).getString("w") })
        // One 30 s segment: one progress broadcast, 100 %, for this request (the handler relays it
        // as reply 2 while the client is still waiting).
        val progress = shadowOf(app).broadcastIntents.filter { it.action == "com.motorola.aiservice.WHISPER_PROGRESS" }
        assertEquals(listOf(100), progress.map { it.getIntExtra("progress", -1) })
        assertEquals("com.example.app:" + audio.absolutePath, progress.single().getStringExtra("client_package"))
    }

    @Test
    fun aStreamOfTwoChunksEndsInOneFinishedPartialResultHoldingBoth() {
        val source = GlobalContext.get().get<whisper.facade.WhisperFacade>().getWhisperEngine()!!
        offMain { source.load() }
        val first = File(app.cacheDir, "c1.wav").also { wav(it, listOf(0.3 to 0.0, 0.6 to 440.0, 0.3 to 0.0)) }
        val last = File(app.cacheDir, "c2.wav").also { wav(it, listOf(0.2 to 0.0, 0.5 to 880.0, 0.3 to 0.0)) }
        fun request(file: File, firstChunk: Boolean, finished: Boolean) = whisper.facade.WhisperRequest(
            firstChunk, file, whisper.facade.TranscribeMode.ENGLISH, true, true, true, "com.example.app:/live", !finished, finished
        )
        offMain { source.receiveRecordingStream(request(first, true, false)) }
        offMain { source.receiveRecordingStream(request(last, false, true)) }

        val end = System.currentTimeMillis() + 20000
        // A copy: the engine's thread may still be adding broadcasts while this one looks.
        fun finished() = shadowOf(app).broadcastIntents.toTypedArray<android.content.Intent?>().firstOrNull {
            it != null && it.action == "com.motorola.aiservice.WHISPER_PARTIAL_TRANSCRIPTION" && it.getBooleanExtra("is_finished", false)
        }
        while (finished() == null && System.currentTimeMillis() < end) Thread.sleep(20)
        val done = finished()!!
        assertEquals("com.example.app:/live", done.getStringExtra("client_package"))
        val result = JSONObject(File(done.getStringExtra("transcription")!!).readText())
        val words = JSONObject(result.getString("timestamps")).getJSONArray("Transcription")
        // The second chunk's tone starts 1.2 s + 0.2 s into the joined recording.
        assertEquals(listOf(300.0, 1400.0), List(words.length()) { words.getJSONObject(it).getDouble("t") })
        assertEquals(2, result.getString("transcription").trim().split(" ").size)
    }
}

/**
 * WHISPER through the request step that follows the caller check (RequestTask), a class of its own: the
 * result provider (WhisperFileProvider, a FileProvider) keeps its roots for the process, and each test
 * has its own data directory.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGrantRecordingActivityManager::class])
class WhisperClientsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = installFeatureModules(app, "whisper")

    @Test
    fun twoClientsEachReadBackTheirOwnResultWithNoPlaceholderReply() {
        val handler = GlobalContext.get().get<OfflineAudioTranscribeHandler>()
            .apply { clientIntent = android.content.Intent().putExtra("sdk_version", "2.0.0") }
        // The device has 2 GB free, more than any run of the model records.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setMemoryInfo(android.app.ActivityManager.MemoryInfo().apply { availMem = 2048L shl 20 })
        val clients = listOf(4321 to listOf(0.5 to 0.0, 0.8 to 440.0, 0.4 to 0.0), 4322 to listOf(0.5 to 0.0, 0.8 to 440.0, 0.5 to 0.0, 0.6 to 880.0, 0.4 to 0.0))
            .map { (uid, tones) ->
                shadowOf(app.packageManager).setNameForUid(uid, "com.example.app$uid")
                val audio = File(app.cacheDir, "rec.wav").also { wav(it, tones) }
                val client = aiservice.messenger.RecordingClient()
                val bundle = Bundle().apply { putParcelable("content", WhisperParams(Uri.fromFile(audio), Language.ENGLISH, true)) }
                offMain { aiservice.messenger.RequestTask(1, client.messenger, bundle, uid, handler, "WHISPER").run() }
                val end = System.currentTimeMillis() + 20000
                while (client.drain().none { it.what == 3 } && System.currentTimeMillis() < end) Thread.sleep(20)
                client
            }

        // Each client reads its own result: one word for the first recording, two for the second.
        clients.forEachIndexed { i, client ->
            val uri = client.replies.first { it.what == 3 }.data.getParcelable("result_uri", Uri::class.java)!!
            val result = JSONObject(app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
            assertEquals(i + 1, result.getString("transcription").trim().split(" ").size)
            // WHISPER answers on its own path: no what 1 reply carrying the handler's placeholder.
            assertTrue(client.replies.none { it.what == 1 })
            // The result's read grant goes to the client's package.
            assertTrue("com.example.app${4321 + i} $uri" in ShadowGrantRecordingActivityManager.grants)
        }
    }

    @Test
    fun theSupportedLanguagesAreAnswered() {
        val handler = GlobalContext.get().get<OfflineAudioTranscribeHandler>()
        val client = aiservice.messenger.RecordingClient()
        val bundle = Bundle().apply { putParcelable("content", WhisperParams(Uri.EMPTY, Language.ENGLISH, true)) }
        offMain { aiservice.messenger.RequestTask(2, client.messenger, bundle, 4321, handler, "WHISPER").run() }

        val reply = client.drain().single()
        assertEquals(1, reply.what)
        val languages = reply.data.getParcelable("result", WhisperResult::class.java)!!.transcription.split(",")
        assertTrue(languages.containsAll(listOf("en", "zh", "de", "es", "fr")))
    }
}
