/*
 * Loads Koin with a TestPlayStore that already holds misaro, and with a ModelConfigReader whose
 * device file is whatever ModelCustomConfig entries the test passes. Each test then reads the
 * merged config through DeviceProvider or through the provider URIs. query turns a cursor into a
 * map from column 0 to column 1, keeping row order. tearDown resets overridden system properties
 * so the PRC flag does not reach later tests.
 */
package com.motorola.aiservices.platform

import android.app.Application
import android.net.Uri
import com.motorola.aiservices.device.json.JsonModelConfigReader
import com.motorola.aiservices.device.json.ModelConfigReader
import com.motorola.aiservices.device.model.ModelCustomConfig
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.model.ModelStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemProperties

/**
 * Device config (DeviceModuleLoader: assets device_config/default.json merged with the device's own
 * file) and the providers reading it: ServiceContentProvider /model_status and /model_version,
 * CloudContentProvider /cloud_url.
 */
@RunWith(RobolectricTestRunner::class)
class ProvidersTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * With no entries, readCustomConfigs returns null rather than an empty list, as for a device
     * with no config file of its own.
     */
    private fun start(vararg deviceFile: ModelCustomConfig) {
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        // the style transfer module (misaro) installed; the others not
        PlatformKoin.start(TestPlayStore(app, "misaro"), module {
            factory<ModelConfigReader> {
                object : ModelConfigReader by JsonModelConfigReader(app) {
                    override fun readCustomConfigs(fileName: String) = deviceFile.toList().ifEmpty { null }
                }
            }
        })
    }

    /**
     * Sets only the model name, availability, modules, prc (the sixth argument) and version 2.0;
     * the other fields stay null, which leaves the defaults in place.
     */
    private fun custom(model: String, availability: Int? = null, modules: List<String>? = null, prc: Int? = null) =
        ModelCustomConfig(model, availability, modules, null, null, prc, null, null, null, null, null, "2.0")

    private fun query(path: String, selection: String?): Map<String, String> {
        // A LinkedHashMap keeps row order; a name repeated in column 0 would keep only its last
        // value.
        val rows = LinkedHashMap<String, String>()
        app.contentResolver.query(Uri.parse("content://com.motorola.aiservices.provider/$path"), null, selection, null, null)!!.use {
            while (it.moveToNext()) rows[it.getString(0)] = it.getString(1)
        }
        return rows
    }

    @After
    fun tearDown() {
        ShadowSystemProperties.reset()
    }

    @Test
    fun deviceConfigFromDefaultJson() {
        start()
        val devices = GlobalContext.get().get<DeviceProvider>()
        // 40 entries come from default.json; the next test checks that an unknown model in the
        // device file leaves this count unchanged.
        assertEquals(40, devices.getDeviceConfig().size)
        val whisper = devices.getModelConfig(AiUseCase.WHISPER)!!
        assertEquals(AiUseCase.WHISPER, whisper.model)
        assertEquals(ModelStatus.AVAILABLE, whisper.availabilityStatus)
        assertEquals(HardwareComponent.AUDIO, whisper.preferredHardware)
        assertEquals(30L, whisper.disuseThresholdTime)
    }

    @Test
    fun deviceFileOverridesOnlyWhatItSets() {
        // Three entries: one gives whisper its module and version, one sets blur's availability to
        // 0, and one names a model that default.json does not list.
        start(custom("whisper", modules = listOf("whisper")), custom("blur", availability = 0), custom("nosuchmodel", availability = 0))
        val devices = GlobalContext.get().get<DeviceProvider>()
        val whisper = devices.getModelConfig(AiUseCase.WHISPER)!!
        assertEquals(listOf("whisper"), whisper.dynamicModules)
        assertEquals("2.0", whisper.version)
        // timeout 30 still comes from default.json, because the whisper entry left it null.
        assertEquals(30, whisper.timeout)
        // Availability 0 in the device file reads back as UNAVAILABLE.
        assertEquals(ModelStatus.UNAVAILABLE, devices.getModelConfig(AiUseCase.BLUR)!!.availabilityStatus)
        // an entry for a model the defaults don't list adds nothing
        assertEquals(40, devices.getDeviceConfig().size)
    }

    @Test
    fun modelStatusAndVersionRows() {
        start(custom("whisper", modules = listOf("whisper")), custom("blur", availability = 0))
        // The selection has the form "status = name". whisper, whose module is not installed,
        // gives 2; blur with availability 0 gives -1; misaro, installed in TestPlayStore, gives 1.
        assertEquals(mapOf("whisper" to "2"), query("model_status", "status = whisper"))
        assertEquals(mapOf("blur" to "-1"), query("model_status", "status = blur"))
        assertEquals(mapOf("misaro" to "1"), query("model_status", "status = misaro"))
        assertEquals(mapOf("whisper" to "2.0"), query("model_version", "version = whisper"))
        // no filter, or a name no model has: every model
        assertEquals(28, query("model_status", null).size)
        assertEquals(28, query("model_version", "version = nosuchmodel").size)
        // An unknown path gives a null cursor instead of an empty one.
        assertNull(app.contentResolver.query(Uri.parse("content://com.motorola.aiservices.provider/other"), null, null, null, null))
    }

    @Test
    fun prcDeviceHidesModelsNotForPrcAndInstallsNothing() {
        // Set before Koin is loaded, so every read made during start already sees the flag.
        ShadowSystemProperties.override("ro.product.is_prc", "true")
        start(custom("whisper", modules = listOf("whisper")), custom("blur", prc = -1))
        // blur's prc value of -1 reads back as status -1.
        assertEquals(mapOf("blur" to "-1"), query("model_status", "status = blur"))
        assertEquals(mapOf("misaro" to "1"), query("model_status", "status = misaro"))
        // not installable on a PRC device: unavailable rather than uninstalled
        assertEquals(mapOf("whisper" to "-1"), query("model_status", "status = whisper"))
    }

    @Test
    fun cloudUrl() {
        app.contentResolver.query(Uri.parse("content://com.motorola.aiservices.cloudprovider/cloud_url"), null, null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            // The column is found by its name, cloud_url, not by position.
            assertEquals("https://cloud-service.example", it.getString(it.getColumnIndexOrThrow("cloud_url")))
        }
    }
}
