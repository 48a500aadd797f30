/*
 * Answers a text recognition request with ML Kit: the request's language picks a script-specific
 * client, the bitmap and rotation become an InputImage, and the Task's callbacks complete a
 * CompletableDeferred that the suspending call awaits. The awaited result is then copied into
 * MlBradaLiaResult, with its blocks, lines and status converted to the domain types. Each call
 * creates and closes its own client, so calls share no recognizer.
 */
package app.ellabex

import android.util.Log
import app.ocr.ImageSourceWrapper
import app.ocr.MlTextRecognitionParams
import app.ocr.MlTextRecognitionResult
import app.ocr.RecognitionLanguage
import app.ocr.RecognitionStatus
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.mltextrecog.model.MlBradaLiaLanguage
import com.motorola.aiservices.domain.mltextrecog.model.MlBradaLiaParams
import com.motorola.aiservices.domain.mltextrecog.model.MlBradaLiaResult
import com.motorola.aiservices.domain.mltextrecog.model.MlTextRecognitionStatus
import com.motorola.aiservices.domain.mltextrecog.model.text.MlTextBlock
import com.motorola.aiservices.domain.mltextrecog.model.text.MlTextLine
import com.motorola.aiservices.domain.mltextrecog.modelrepo.MlTextRecognitionModel
import kotlinx.coroutines.CompletableDeferred
import textmapper.ParamsMapper
import textmapper.ResultMapper

class MlTextRecognizer(
        private val facade: ImageSourceWrapper,
        private val paramsMapper: ParamsMapper,
        private val resultMapper: ResultMapper
) :
    MlTextRecognitionModel {
    override suspend fun recognize(params: MlBradaLiaParams): MlBradaLiaResult {
        // An exhaustive when, so a new MlBradaLiaLanguage value will not compile until it is
        // mapped here.
        val language = when (params.language) {
            MlBradaLiaLanguage.LATIN -> RecognitionLanguage.LATIN
            MlBradaLiaLanguage.CHINESE -> RecognitionLanguage.CHINESE
            MlBradaLiaLanguage.JAPANESE -> RecognitionLanguage.JAPANESE
            MlBradaLiaLanguage.KOREAN -> RecognitionLanguage.KOREAN
        }
        val recognitionParams =
            MlTextRecognitionParams(
                image = params.image,
                rotation = params.rotation,
                language = language
            )
        // Read once per call; its map and mapError produce the value each callback hands to the
        // deferred.
        val r = facade.source
        val tag = Logger.tag
        // Logs the mapped params only when Logger.DEBUG is set.
        if (Logger.DEBUG) {
            Log.d(tag, "recognize -  $recognitionParams")
        }
        val deferred = CompletableDeferred<MlTextRecognitionResult>()
        // ML Kit reads the second argument as rotation in degrees.
        val inputImage = InputImage.fromBitmap(
            params.image, params.rotation
        )
        // Each language uses its own recognizer client.
        val recognizer = when (recognitionParams.language) {
            RecognitionLanguage.LATIN -> TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            RecognitionLanguage.CHINESE -> TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
            RecognitionLanguage.JAPANESE -> TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())
            RecognitionLanguage.KOREAN -> TextRecognition.getClient(KoreanTextRecognizerOptions.Builder().build())
        }
        val task = recognizer.process(inputImage)
        // Success is delivered on the main thread; complete only takes effect once, so a second
        // outcome could not replace the first.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { text ->
            deferred.complete(r.map(text))
        }
        task.addOnFailureListener { error ->
            deferred.complete(r.mapError(error))
        }
        // Runs after success or failure, so the client is closed either way.
        task.addOnCompleteListener {
            recognizer.close()
        }
        // Suspends until a callback completes the deferred; cancelling the coroutine stops the
        // wait but not the task, which still closes the client on completion.
        val result = deferred.await()
        return MlBradaLiaResult(
            result.text,
            result.textBlocks?.map {
                MlTextBlock(it.text, it.boundingBox, it.cornerPoints, it.textLines?.map {
                    MlTextLine(it.text, it.boundingBox, it.cornerPoints)
                })
            },
            when (result.status) {
                RecognitionStatus.SUCCESS -> MlTextRecognitionStatus.SUCCESS
                RecognitionStatus.FAILED_UNKNOWN -> MlTextRecognitionStatus.FAILED_UNKNOWN
                RecognitionStatus.FAILED_UNAVAILABLE -> MlTextRecognitionStatus.FAILED_UNAVAILABLE
            }
        )
    }
}
