/*
 * Module status (101), install (102) and cancel (108) requests go to DownloadProgressNotifier, and
 * a main-looper Messenger collects the replies. Each test loads Koin with a SplitInstallManager:
 * either an instance from FakeSplitInstallManagerFactory or a TestPlayStore that the test drives
 * by pushing session states. With TestPlayStore, the pushed states come back as progress replies
 * (what 51) and as a changed status. Status replies are what 50 with an int "status". start adds
 * device config entries for whisper and har; the LANGUAGE_IDENTIFIER test loads none and relies on
 * default.json alone.
 */
package com.motorola.aiservices.platform

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import app.ralledex.DownloadProgressNotifier
import com.google.android.play.core.splitinstall.testing.FakeSplitInstallManagerFactory
import com.motorola.aiservices.device.json.JsonModelConfigReader
import com.motorola.aiservices.device.json.ModelConfigReader
import com.motorola.aiservices.controller.languageidentifier.LanguageIdentifierHandler
import com.motorola.aiservices.device.model.ModelCustomConfig
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.dynamicmanager.ui.ConfirmationActivity
import com.motorola.aiservices.testing.offMain
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Module messages 101 status, 102 install, 108 cancel as AiRequestHandler hands them on
 * (DownloadProgressNotifier -> DynamicMessageTask -> SplitDownloadManager -> RalleDexManager ->
 * Play Feature Delivery's SplitInstallManager). default.json names each model's feature module;
 * WHISPER and HAR get theirs through the device's own config file, read with default.json by
 * DeviceModuleLoader's ModelConfigProvider.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureDeliveryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * This list is filled on the main looper by the client handler; it only grows during a test,
     * so lastReply always reads the newest reply.
     */
    private val replies = mutableListOf<Message>()
    private val client = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Message.obtain(msg) keeps a copy, since the delivered Message is recycled after
            // handleMessage.
            replies.add(Message.obtain(msg))
        }
    })

    /**
     * Sets the installer to the Play Store package before loading Koin. It then adds a
     * ModelConfigReader that returns the whisper and har entries from readCustomConfigs, whatever
     * file name is asked for.
     */
    private fun start(store: com.google.android.play.core.splitinstall.SplitInstallManager) {
        // installed from the Play Store, so a missing module may be installed
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        val deviceFile = module {
            factory<ModelConfigReader> {
                // Kotlin class delegation forwards every other ModelConfigReader member to a
                // JsonModelConfigReader, so only the device file's entries are replaced.
                object : ModelConfigReader by JsonModelConfigReader(app) {
                    override fun readCustomConfigs(fileName: String) = listOf(
                        ModelCustomConfig("whisper", null, listOf("whisper"), null, null, null, null, null, null, null, null, "2.0"),
                        ModelCustomConfig("har", null, listOf("har"), null, null, null, null, null, null, null, null, "2.0")
                    )
                }
            }
        }
        PlatformKoin.start(store, deviceFile)
    }

    /**
     * The request runs on the test thread, then the main looper is idled so replies posted there
     * land in replies before the test reads them.
     */
    private fun send(what: Int, useCase: AiUseCase) {
        GlobalContext.get().get<DownloadProgressNotifier>().handleModuleRequest(what, client, useCase)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pairs the newest reply's what with its data; it throws NoSuchElementException if no reply
     * has come.
     */
    private fun lastReply() = replies.last().let { it.what to it.data }

    /**
     * Checks that the reply is a status reply (what 50) before reading its status int, so a
     * progress reply cannot be read by mistake.
     */
    private fun status(useCase: AiUseCase): Int {
        send(101, useCase)
        assertEquals(50, replies.last().what)
        return replies.last().data.getInt("status")
    }

    @Test
    fun statusOnThePlayStoresFake() {
        // An empty splits directory, so this store holds no split for any module.
        start(FakeSplitInstallManagerFactory.createNewInstance(app, File(app.cacheDir, "splits").apply { mkdirs() }))
        assertEquals(1, status(AiUseCase.BLUR))
        // the module is in no split the store has: uninstalled, installable
        assertEquals(2, status(AiUseCase.WHISPER))
    }

    @Test
    fun sideLoadedThroughThePackageInstallerAModuleIsNotInstallable() {
        start(TestPlayStore(app))
        // start has already set the installer to the Play Store, so this override must come after
        // it to take effect before the status request.
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.packageinstaller")
        assertEquals(-1, status(AiUseCase.WHISPER))
    }

    @Test
    fun onDefaultJsonAModelIsUninstalledUntilPlayInstallsItsModuleThenAnswersThroughIt() {
        // a device with no config file of its own
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        val store = TestPlayStore(app)
        // No device module is passed, so the ModelConfigReader already in Koin is left in place.
        PlatformKoin.start(store)
        assertEquals(2, status(AiUseCase.LANGUAGE_IDENTIFIER))
        send(102, AiUseCase.LANGUAGE_IDENTIFIER)
        // One request holding just the module that default.json names for LANGUAGE_IDENTIFIER.
        assertEquals(listOf(listOf("languageidentifier")), store.requests)

        // A status 5 push adds the module to TestPlayStore's installed set, so getInstalledModules
        // now reports it.
        store.push(1, 5, listOf("languageidentifier"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, status(AiUseCase.LANGUAGE_IDENTIFIER))
        // the handler as app/di registers it answers through the module's model
        val handler = GlobalContext.get().get<LanguageIdentifierHandler>()
        val language = offMain {
            // The handler's three steps are chained in order: parse the bundle, handle it with
            // what 1, then build the response bundle whose "result" string is read.
            val params = handler.parseParams(bundleOf("text" to "The cat is on the table and it is asleep"))
            handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain())).getString("result")
        }
        assertEquals("en", language)
    }

    @Test
    fun installReportsProgressUntilInstalled() {
        val store = TestPlayStore(app)
        start(store)
        send(102, AiUseCase.WHISPER)
        assertEquals(listOf(listOf("whisper")), store.requests)

        // 40 of the default 100 bytes; the progress reply carries bytes_downloaded 40 unchanged.
        store.push(1, 2, listOf("whisper"), downloaded = 40)
        shadowOf(Looper.getMainLooper()).idle()
        val (what, progress) = lastReply()
        assertEquals(51, what)
        assertEquals("whisper", progress.getString("module"))
        assertEquals(61, progress.getInt("download_status"))
        assertEquals(40L, progress.getLong("bytes_downloaded"))
        assertEquals(3, status(AiUseCase.WHISPER))

        store.push(1, 5, listOf("whisper"), downloaded = 100)
        shadowOf(Looper.getMainLooper()).idle()
        // Searches every reply from the start for one with download_status 62, so the check passes
        // wherever that reply falls among the others.
        assertEquals(62, replies.first { it.what == 51 && it.data.getInt("download_status") == 62 }.data.getInt("download_status"))
        assertEquals(1, status(AiUseCase.WHISPER))
        // the install counts as a use of the model
        assertTrue(GlobalContext.get().get<ModelUsageInfoRepository>().getElapsedTime(AiUseCase.WHISPER) < 60_000)
    }

    @Test
    fun oneInstallAtATimeAndCancel() {
        val store = TestPlayStore(app)
        start(store)
        send(102, AiUseCase.WHISPER)
        // Session 7 in state 2 makes WHISPER the install in progress; its id need not match the
        // one startInstall returned.
        store.push(7, 2, listOf("whisper"))
        shadowOf(Looper.getMainLooper()).idle()

        // another use case while WHISPER installs: failed at once, nothing asked of the store
        send(102, AiUseCase.HAR)
        val (what, failed) = lastReply()
        assertEquals(51, what)
        assertEquals("har", failed.getString("module"))
        assertEquals(70, failed.getInt("download_status"))
        assertEquals(-8, failed.getInt("error_code"))
        // Still only WHISPER's entry, so HAR never reached startInstall.
        assertEquals(1, store.requests.size)

        // cancelling a use case that is not installing asks nothing; WHISPER's session is cancelled
        send(108, AiUseCase.HAR)
        send(108, AiUseCase.WHISPER)
        assertEquals(listOf(7), store.cancelled)

        // The store reports session 7 in state 7. The code answers with download_status 70, and
        // only after this end state is a new install accepted.
        store.push(7, 7, listOf("whisper"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(70, lastReply().second.getInt("download_status"))
        // the session ended: a new install may start
        send(102, AiUseCase.HAR)
        assertEquals(listOf("har"), store.requests.last())
    }

    @Test
    fun aRefusedInstallIsReportedAndFreesTheInstaller() {
        start(FakeSplitInstallManagerFactory.createNewInstance(app, File(app.cacheDir, "splits").apply { mkdirs() }))
        // the store has no split for the module: it refuses the request and no session starts
        send(102, AiUseCase.WHISPER)
        val (what, failed) = lastReply()
        assertEquals(51, what)
        assertEquals("whisper", failed.getString("module"))
        assertEquals(70, failed.getInt("download_status"))
        assertEquals(-2, failed.getInt("error_code"))

        // the next install goes to the store again and is not refused as a second session
        send(102, AiUseCase.HAR)
        // Both reads use the same last reply: HAR's refusal, which carries the same error code as
        // WHISPER's.
        assertEquals("har", lastReply().second.getString("module"))
        assertEquals(-2, lastReply().second.getInt("error_code"))
    }

    @Test
    fun confirmationAsksTheUserThroughConfirmationActivity() {
        val store = TestPlayStore(app)
        start(store)
        send(102, AiUseCase.WHISPER)
        // Status 8 makes push attach a PendingIntent under user_confirmation_intent; the code
        // answers by starting ConfirmationActivity with the use case.
        store.push(3, 8, listOf("whisper"))
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(ConfirmationActivity::class.java.name, started.component!!.className)
        assertEquals(AiUseCase.WHISPER, started.getSerializableExtra("use_case"))

        // Intent(started) copies the use_case extra into the new activity; setup() takes it
        // through create, start and resume to visible.
        val controller = Robolectric.buildActivity(ConfirmationActivity::class.java, Intent(started)).setup()
        // By this point the activity has passed session 3's state to the Activity overload of
        // startConfirmationDialogForResult, which TestPlayStore records.
        assertEquals(3, store.confirmations.single().first.sessionId())
        // TestPlayStore started its own Intent("confirm") for result under the request code it was
        // given, here 1.
        val dialog = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(1, dialog.requestCode)
        // RESULT_OK for that request code is what makes the activity finish.
        shadowOf(controller.get()).receiveResult(dialog.intent, android.app.Activity.RESULT_OK, Intent())
        assertTrue(controller.get().isFinishing)
    }
}
