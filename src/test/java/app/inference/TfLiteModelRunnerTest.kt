/*
 * Checks that TfLiteModelRunner loads a model file handed over by its FileExtractor, runs named
 * inputs to named outputs, and stops serving once released. Koin is restarted with only the
 * configuration, mapper and extractor bindings, so the runner resolves its dependencies from that
 * module. The test calls loadModel, runModel twice and release in that order, checking isLoaded
 * and the input shape between the calls.
 */
package app.inference

import aiservice.messenger.FakeDeviceProvider
import com.motorola.aiservices.domain.modelextractor.FileExtractor
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import kotlinx.coroutines.runBlocking
import mapper.UseCaseMapper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import usecase.ModelType
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TfLiteModelRunnerTest {
    /**
     * The file's lines name one input of shape 1,4 and one output of shape 1,3; the shape asserted
     * after loading and the three-element score arrays match these lines.
     */
    private val modelFile = File.createTempFile("scores", ".tflite").apply {
        writeText("TFLITE-STAND-IN\ninput input FLOAT32 1,4\noutput scores FLOAT32 1,3\n")
        deleteOnExit()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun loadsAnExtractedModelAndRunsNamedInputsToNamedOutputs() = runBlocking {
        // Koin keeps one global context, and startKoin throws if one is already running, so the
        // Application's context must be stopped first.
        stopKoin() // the manifest's AiServicesApplication started Koin for this test
        startKoin {
            modules(module {
                single { GetModelConfigurations(FakeDeviceProvider()) }
                single { UseCaseMapper() }
                single<FileExtractor> {
                    object : FileExtractor {
                        /**
                         * Ignores assetName, subdir and binarySize: any asset the runner asks for
                         * resolves to the temp file's path.
                         */
                        override suspend fun unzipFromAssets(assetName: String, subdir: String, binarySize: Long) = modelFile.path
                    }
                }
            })
        }
        val runner = TfLiteModelRunner(RuntimeEnvironment.getApplication())

        runner.loadModel(ModelType.LANGUAGE_IDENTIFIER, "languageidentifier/model.zip", fromAssets = true)
        assertTrue(runner.isLoaded())
        assertEquals(listOf(1, 4), runner.getInputShape()!!.toList())

        // Keys carry a ":0" suffix on the tensor names; an all-0.5 input must yield 0.5 for each
        // of the three scores, within 1e-6.
        val flat = runner.runModel(mapOf("input:0" to floatArrayOf(0.5f, 0.5f, 0.5f, 0.5f)))
        assertArrayEquals(floatArrayOf(0.5f, 0.5f, 0.5f), flat.getValue("scores:0"), 1e-6f)
        // A varied input must change the scores, so the output depends on the input and is not a
        // constant.
        val varied = runner.runModel(mapOf("input:0" to floatArrayOf(0f, 1f, 2f, 3f)))
        assertNotEquals(varied.getValue("scores:0").toList(), flat.getValue("scores:0").toList())

        runner.release()
        assertFalse(runner.isLoaded())
        // After release, runModel answers with an empty map instead of throwing.
        assertTrue(runner.runModel(mapOf("input:0" to floatArrayOf(1f, 1f, 1f, 1f))).isEmpty())
    }
}
