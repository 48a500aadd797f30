/*
 * Covers three paths of the messenger layer without a running service: the caller check in
 * AiRequestHandler.handleMessage, the error reply that ReplyHelper builds, and the module status
 * and download messages that DownloadProgressNotifier answers. Each test talks to a
 * RecordingClient and reads back the replies the main looper delivered. A path that must send
 * nothing is therefore checked as an empty list. Koin is restarted before each test with only
 * MotoSecurity registered.
 */
package aiservice.messenger

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Message
import androidx.core.os.bundleOf
import analytics.ModelUsageReporter
import analytics.stats.ListStatsStore
import analytics.stats.PrefsLongMapSource
import app.coroutines.CoroutineScopeHolder
import app.error.ErrorCode
import app.error.ErrorInfo
import app.modulestate.ModuleStateMapper
import app.ralledex.DownloadProgressNotifier
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.core.installsource.InstallationSourceChecker
import com.motorola.aiservices.core.security.MotoSecurity
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.dynamicmanager.dynamicmodule.DynamicModuleState
import com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionUpdateListener
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.model.ModelStatus
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiRequestHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun koin() {
        stopKoin() // the manifest's AiServicesApplication started Koin for this test
        startKoin { modules(module { single { MotoSecurity(app) } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun refusesCallersItCannotNameOrWhoseSignatureIsNotAllowed() {
        val pm = shadowOf(app.packageManager)
        // The installed package carries a signature made up by the test. The caller check is
        // expected to reject it even though the uid resolves to this package.
        pm.installPackage(PackageInfo().apply {
            packageName = "com.example.client"
            signatures = arrayOf(Signature("30820001"))
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.client"; uid = 10123 }
        })
        // Only uid 10123 is given a name and 10999 stays unknown. The loop therefore covers both a
        // named caller with a wrong signature and a caller with no package name.
        pm.setNameForUid(10123, "com.example.client")
        val client = RecordingClient()
        val handler = EchoHandler(CoroutineScopeHolder(DefaultDispatcherProvider()))

        for (uid in listOf(10123, 10999)) {
            val msg = Message.obtain(null, 1).apply {
                replyTo = client.messenger
                data = bundleOf("text" to "hi")
                sendingUid = uid
            }
            // handleMessage throws SecurityException straight to the caller instead of replying,
            // which is why assertThrows wraps the call.
            assertThrows(SecurityException::class.java) { handler.handleMessage(msg) }
        }
        // An empty list after idling the looper shows that neither refusal sent anything to
        // replyTo, even though each message was well formed.
        assertTrue(client.drain().isEmpty())
    }

    @Test
    fun errorReplyCarriesTheExceptionItsCodeAndMessage() {
        val client = RecordingClient()
        val failure = IllegalArgumentException("bad params")

        // assertEquals on the exception below passes only if the bundle carries this same
        // instance, since exceptions compare by identity.
        ReplyHelper().sendError(client.messenger, failure, ErrorInfo(ErrorCode.INVALID_INPUT_PARAMS, "Invalid input"))

        val reply = client.drain().single()
        assertEquals(-1, reply.what)
        assertEquals(failure, reply.data.getSerializable("error"))
        assertEquals(ErrorCode.INVALID_INPUT_PARAMS.code, reply.data.getInt("error_code"))
        assertEquals("Invalid input", reply.data.getString("error_message"))
    }

    @Test
    fun moduleMessagesReplyStatusAndRefuseDownloadOfAnUnavailableModel() {
        val installs = mutableListOf<AiUseCase>()
        // A download manager that only records requestInstall calls, so the last assert can prove
        // that a refused download never asked for an install.
        val downloads = object : DynamicDownloadManager {
            override fun requestInstall(useCase: AiUseCase, listener: RalleDexSessionUpdateListener) { installs += useCase }
            override fun cancelInstall(useCase: AiUseCase) {}
            override fun isDownloading(useCase: AiUseCase) = false
        }
        // Every module reports INSTALLED and none is missing, so module installation cannot be
        // what makes the status replies differ.
        val modules = object : DynamicDataProvider {
            override fun getInstalledModules() = emptySet<String>()
            override fun getModuleStatus(module: String?) = DynamicModuleState.INSTALLED
            override fun getUninstalledModules(modelConfig: ModelConfig) = emptyList<String>()
        }
        // PHISHING is UNAVAILABLE, while KEY_EXTRACTION falls back to the AVAILABLE default of
        // config.
        val devices = FakeDeviceProvider(
            mapOf(AiUseCase.PHISHING to config(AiUseCase.PHISHING, status = ModelStatus.UNAVAILABLE))
        )
        val notifier = DownloadProgressNotifier(
            downloads,
            GetModelStatus(devices, GetModelConfigurations(devices), modules, downloads, InstallationSourceChecker(app)),
            ModuleStateMapper(),
            ModelUsageReporter(app, ListStatsStore(app), PrefsLongMapSource(app))
        )
        val client = RecordingClient()

        // Message 101 for an available use case replies with what 50 and status 1.
        notifier.handleModuleRequest(101, client.messenger, AiUseCase.KEY_EXTRACTION)
        // The same message for the unavailable PHISHING still replies with what 50, but now with
        // status -1.
        notifier.handleModuleRequest(101, client.messenger, AiUseCase.PHISHING)
        // Message 102 for PHISHING replies with what -50 and names the phishing module, and
        // requestInstall is never reached.
        notifier.handleModuleRequest(102, client.messenger, AiUseCase.PHISHING)

        val replies = client.drain()
        assertEquals(listOf(50, 50, -50), replies.map { it.what })
        assertEquals(1, replies[0].data.getInt("status"))
        assertEquals(-1, replies[1].data.getInt("status"))
        assertEquals("phishing", replies[2].data.getString("module"))
        assertEquals(emptyList<AiUseCase>(), installs)
    }
}
