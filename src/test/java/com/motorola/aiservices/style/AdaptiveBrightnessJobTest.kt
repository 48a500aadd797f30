/*
 * Tests the adaptive-brightness handlers that the app's Koin registers once the "telteren" feature
 * module is reported installed. nits() sends a lux reading through the request handler's parse,
 * handle and build steps. train() sends rows through the training handler with clear_data set.
 * Training (code 201), reset (code 301) and config (code 401) each change the curve that later
 * nits() calls read, so the order of calls within a test matters.
 */
package com.motorola.aiservices.style

import android.os.Message
import androidx.core.os.bundleOf
import app.telteren.TelteRenConfigHandler
import app.telteren.TelteRenRequestHandler
import app.telteren.TelteRenTrainingHandler
import com.motorola.aiservices.controller.telteren.model.TelteRenConfigData
import com.motorola.aiservices.controller.telteren.model.TelteRenConfigResult
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingData
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingResult
import com.motorola.aiservices.core.exception.AiTrainingException
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdaptiveBrightnessJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = installFeatureModules(app, "telteren")

    /** The handlers as the Application's Koin registers them (app/di). */
    private val request get() = GlobalContext.get().get<TelteRenRequestHandler>()
    /**
     * Both getters resolve the handler from Koin on each access, so every call gets whatever Koin
     * currently holds.
     */
    private val training get() = GlobalContext.get().get<TelteRenTrainingHandler>()

    /**
     * Request code 1 with a "lux" bundle; the answer is read back as the "nits" float of the built
     * response.
     */
    private fun nits(lux: Float): Float = offMain {
        val handler = request
        val params = handler.parseParams(bundleOf("lux" to lux))
        handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain())).getFloat("nits")
    }

    /**
     * Each row is (lux, nits), and the result is cast because handleTrainingRequest returns a
     * general type.
     */
    private fun train(what: Int, rows: List<Pair<Float, Float>>) = offMain {
        val handler = training
        val bundle = bundleOf(
            "training_data" to ArrayList(rows.map { TelteRenTrainingData(it.first, it.second) }),
            "clear_data" to true,
        )
        handler.handleTrainingRequest(what, handler.parseParams(bundle)) as TelteRenTrainingResult
    }

    @Test
    fun nitsFollowTheDefaultCurveThenTheUsersPointsUntilReset() {
        // The default curve of the model's initial points (100 lux -> 70 nits).
        assertEquals(70f, nits(100f), 1f)

        // Three user points near 150–170 nits should pull the value at 100 lux well above the
        // default 70.
        val trained = train(201, listOf(100f to 160f, 120f to 170f, 90f to 150f))
        assertTrue(trained.saved)
        assertTrue(trained.controlPoints.isNotEmpty())
        // The rows the user gave are kept in the training file, one "lux,nits" line each.
        assertEquals(3, File(app.filesDir, "adaptive_brightness_training_data.csv").readLines().size)
        val afterTraining = nits(100f)
        assertTrue("trained $afterTraining", afterTraining > 90f)
        // The curve stays non-decreasing in lux.
        assertTrue(nits(1000f) >= afterTraining)

        // Code 301 with no rows is accepted and brings back the default curve (70 nits at 100
        // lux), unlike code 201, which refuses empty rows.
        val reset = train(301, emptyList())
        assertTrue(reset.controlPoints.isNotEmpty())
        assertEquals(70f, nits(100f), 1f)
    }

    @Test
    fun configSetsTheDefaultCurveAndOtherCodesAnswerEmpty() {
        val config = GlobalContext.get().get<TelteRenConfigHandler>()
        val points = arrayListOf(
            TelteRenConfigData(0f, 10f), TelteRenConfigData(100f, 100f),
            TelteRenConfigData(1000f, 300f), TelteRenConfigData(10000f, 600f),
        )
        val params = config.parseParams(bundleOf("config_data" to points))
        val result = offMain { config.handleConfigRequest(401, params) }
        // Four given points come back as eight control points, and 100 lux then maps to about 100
        // nits, the value of the point given there.
        assertEquals(8, result.controlPoints.size)
        assertEquals(100f, nits(100f), 2f)

        assertEquals(TelteRenConfigResult(ArrayList()), offMain { config.handleConfigRequest(501, params) })
    }

    @Test(expected = AiTrainingException::class)
    fun trainingWithoutRowsFails() {
        // Code 201 with an empty row list must throw AiTrainingException instead of saving
        // nothing.
        train(201, emptyList())
    }
}
