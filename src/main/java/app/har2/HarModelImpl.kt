/*
 * Implements HARModel by passing each request to HarRecognizer or HarTransitionRecognizer and
 * translating the answer back into the domain types. Both methods copy the x, y and z values of
 * the accelerometer and gyroscope from the incoming HARParams into an app-side HarParams. They
 * then run the matching recognizer through runOnDispatcher and map its enums one to one. The class
 * holds only val references to its injected collaborators, so it keeps no state of its own between
 * calls.
 */
package app.har2

import app.har.AccelerometerData
import app.har.GyroscopeData
import app.har.HarActivity
import app.har.HarParams
import app.har.HarRecognizer
import app.har.HarTransitionRecognizer
import app.har.HarTransitionType
import app.har2.mapper.ParamMapper
import app.har2.mapper.ResultMapper
import app.har2.mapper.TransitionParamMapper
import app.har2.mapper.TransitionResultMapper
import com.motorola.aiservices.domain.har.model.HARParams
import com.motorola.aiservices.domain.har.model.HARResult
import com.motorola.aiservices.domain.har.model.HarTransitionResult
import com.motorola.aiservices.domain.har.model.TransitionEvent
import com.motorola.aiservices.domain.har.model.TransitionType
import com.motorola.aiservices.domain.har.modelrepo.HARModel

class HarModelImpl(
    private val facade: HarRecognizer,
    private val harTransitionFacade: HarTransitionRecognizer,
    private val paramMapper: ParamMapper,
    private val resultMapper: ResultMapper,
    private val transitionParamMapper: TransitionParamMapper,
    private val transitionResultMapper: TransitionResultMapper,
) : HARModel {
    override suspend fun performHAR(params: HARParams): HARResult {
        val data = HarParams(
            AccelerometerData(params.accelerometer.x, params.accelerometer.y, params.accelerometer.z),
            GyroscopeData(params.gyroscope.x, params.gyroscope.y, params.gyroscope.z)
        )
        val result = facade.runOnDispatcher(data, null)
        
        // The when has no else branch and covers every HarActivity constant. Adding a constant to
        // that enum therefore stops compilation here until it is mapped.
        return when (result) {
            HarActivity.STILL -> HARResult.STILL
            HarActivity.WALKING -> HARResult.WALKING
            HarActivity.RUNNING -> HARResult.RUNNING
            HarActivity.UNKNOWN -> HARResult.UNKNOWN
        }
    }

    override suspend fun sendData(params: HARParams): HarTransitionResult {
        val data = HarParams(
            AccelerometerData(params.accelerometer.x, params.accelerometer.y, params.accelerometer.z),
            GyroscopeData(params.gyroscope.x, params.gyroscope.y, params.gyroscope.z)
        )
        // The recognizer may return any number of events. An empty list gives a
        // HarTransitionResult with no events.
        val events = harTransitionFacade.runOnDispatcher(data, null)

        // map keeps the order and count of the recognizer's events. elapsedNanoRealTime is passed
        // through unchanged.
        val res = events.events.map {
            TransitionEvent(
                activity = when (it.activity) {
                    HarActivity.STILL -> HARResult.STILL
                    HarActivity.WALKING -> HARResult.WALKING
                    HarActivity.RUNNING -> HARResult.RUNNING
                    HarActivity.UNKNOWN -> HARResult.UNKNOWN
                },
                type = when (it.type) {
                    HarTransitionType.EXIT -> TransitionType.EXIT
                    HarTransitionType.ENTER -> TransitionType.ENTER
                },
                elapsedNanoRealTime = it.elapsedNanoRealTime
            )
        }
        return HarTransitionResult(res)
    }
}
