package com.motorola.aiservices.whisper

import analytics.ModelUsageReporter
import analytics.stats.ListStatsStore
import analytics.stats.PrefsLongMapSource
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import app.context2.ContextHolder
import app.whisper.WhisperRequestMapper
import app.whisper.audio.FileAudioSaver
import app.whisper.audio.SingleClientLocker
import audio.transcribe.AudioFileRepository
import com.motorola.aiservices.controller.offlineaudiotranscribe.AutoCancellation
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribeHandler
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribeImpl
import com.motorola.aiservices.controller.offlineaudiotranscribe.mapper.WhisperMapper
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.Language
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.OfflineAudioTranscribeParser
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperParams
import com.motorola.aiservices.core.installsource.InstallationSourceChecker
import com.motorola.aiservices.dataprovider.offlineaudiotranscribe.WhisperFileProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelStatus
import com.motorola.aiservices.domain.whisper.usecase.ApplyOfflineTranscription
import com.motorola.aiservices.domain.whisper.usecase.ExtractWhisperModelFiles
import com.motorola.aiservices.domain.whisper.usecase.GetSupportedLanguages
import com.motorola.aiservices.domain.whisper.usecase.GetTranscriptionUri
import com.motorola.aiservices.domain.whisper.usecase.ReceiveRecordingStream
import com.motorola.aiservices.style.StyleWiring
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin
import mapper.UseCaseMapper
import model.extraction.AssetModelExtractor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import whisper.adapter.WhisperAdapter
import whisper.facade.WhisperFacade
import whisper.facade.WhisperFilesHolder

/**
 * WHISPER, engine 1 (TFLite, the device has no Qualcomm NPU): a file transcribed from the handler
 * to the result URI, the engine reached through ModuleLoader2 and the whisper feature loader.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineTranscriptionTest : KoinComponent {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    /** 16 kHz mono PCM: silence, a 0.8 s tone, silence, a 0.6 s tone, silence. */
    private fun wav(file: File, pieces: List<Pair<Double, Double>> = listOf(0.5 to 0.0, 0.8 to 440.0, 0.5 to 0.0, 0.6 to 880.0, 0.4 to 0.0)) {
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

    private fun filesHolder(): WhisperFilesHolder {
        val status = GetModelStatus(
            StyleWiring.deviceProvider, GetModelConfigurations(StyleWiring.deviceProvider),
            object : DynamicDataProvider {
                override fun getInstalledModules() = setOf("whisper")
                override fun getModuleStatus(module: String?) = com.motorola.aiservices.domain.dynamicmanager.dynamicmodule.DynamicModuleState.INSTALLED
                override fun getUninstalledModules(modelConfig: com.motorola.aiservices.domain.model.ModelConfig) = emptyList<String>()
            },
            object : DynamicDownloadManager {
                override fun requestInstall(useCase: com.motorola.aiservices.domain.model.AiUseCase, listener: com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionUpdateListener) {}
                override fun cancelInstall(useCase: com.motorola.aiservices.domain.model.AiUseCase) {}
                override fun isDownloading(useCase: com.motorola.aiservices.domain.model.AiUseCase) = false
            },
            InstallationSourceChecker(app)
        )
        return WhisperFilesHolder(ExtractWhisperModelFiles(AssetModelExtractor(app), status))

    }

    @Test
    fun aWavFileIsTranscribedThroughTheHandlerToAResultUriWithProgress() {
        StyleWiring.startKoin(app, mapOf("whisper" to com.motorola.aiservices.whisper.injection.DynamicInjectionLoader))
        Robolectric.buildContentProvider(WhisperFileProvider::class.java).create(ProviderInfo().apply {
            authority = "com.motorola.aiservices.dataprovider.offlineaudiotranscribe"
            grantUriPermissions = true
        })
        loadKoinModules(module { single { aiservice.messenger.ReplyHelper() }; single<com.motorola.aiservices.domain.device.DeviceProvider> { StyleWiring.deviceProvider }; single { filesHolder() } })
        val facade = WhisperFacade(get(), StyleWiring.watchdog, UseCaseMapper())
        val model = WhisperAdapter(facade, WhisperRequestMapper)
        val queue = StyleWiring.queue()
        val hardware = StyleWiring.hardware
        val priorities = StyleWiring.priorityRepository
        val impl = OfflineAudioTranscribeImpl(
            ApplyOfflineTranscription(model, priorities, queue, hardware),
            GetSupportedLanguages(model, priorities, queue, hardware),
            WhisperMapper(),
            GetTranscriptionUri(AudioFileRepository(ContextHolder(app))),
            ReceiveRecordingStream(model, priorities, queue, hardware)
        )
        val locker = SingleClientLocker()
        val saver = FileAudioSaver(app)
        val handler = OfflineAudioTranscribeHandler(
            impl, OfflineAudioTranscribeParser(), WhisperMapper(), locker,
            transcription.queue.WhisperRequestQueue(app, locker, saver), saver, AutoCancellation(),
            ModelUsageReporter(app, ListStatsStore(app), PrefsLongMapSource(app)), StyleWiring.scope(), app
        ).apply { clientIntent = android.content.Intent().putExtra("sdk_version", "2.0.0") }

        val audio = File(app.cacheDir, "rec.wav").also { wav(it) }
        shadowOf(app.packageManager).setNameForUid(4321, "com.example.app")
        val replies = mutableListOf<Message>()
        val client = Messenger(Handler(Looper.getMainLooper()) { replies += Message.obtain(it); true })
        val bundle = Bundle().apply { putParcelable("content", WhisperParams(Uri.fromFile(audio), Language.ENGLISH, true)) }
        val msg = Message.obtain(null, 1).apply { replyTo = client; sendingUid = 4321 }

        StyleWiring.offMain { handler.handleRequest(1, handler.parseParams(bundle), msg) }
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
        val source = WhisperSourceImpl(app, com.motorola.aiservices.whisper.model.whisperjava.asr.Whisper(app), filesHolder())
        StyleWiring.offMain { source.load() }
        val first = File(app.cacheDir, "c1.wav").also { wav(it, listOf(0.3 to 0.0, 0.6 to 440.0, 0.3 to 0.0)) }
        val last = File(app.cacheDir, "c2.wav").also { wav(it, listOf(0.2 to 0.0, 0.5 to 880.0, 0.3 to 0.0)) }
        fun request(file: File, firstChunk: Boolean, finished: Boolean) = whisper.facade.WhisperRequest(
            firstChunk, file, whisper.facade.TranscribeMode.ENGLISH, true, true, true, "com.example.app:/live", !finished, finished
        )
        StyleWiring.offMain { source.receiveRecordingStream(request(first, true, false)) }
        StyleWiring.offMain { source.receiveRecordingStream(request(last, false, true)) }

        val end = System.currentTimeMillis() + 20000
        fun finished() = shadowOf(app).broadcastIntents.firstOrNull {
            it.action == "com.motorola.aiservice.WHISPER_PARTIAL_TRANSCRIPTION" && it.getBooleanExtra("is_finished", false)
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
