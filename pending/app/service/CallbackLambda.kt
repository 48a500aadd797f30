/*
 * Runs one of four callbacks chosen by the integer type fixed at construction; the constructor
 * pairs that type with the first and second objects that the branch casts to its own expected
 * classes, so a mismatch fails with ClassCastException at the cast. Type 0 logs at INFO, registers
 * the application through koin.a, then loads the module list. Type 1 logs and forwards a
 * download-progress response to a Messenger. Type 2 and every higher type finish a
 * CompletableDeferred: type 2 with wrapped faces, the others with copied text-recognition blocks
 * and lines.
 */
package app.service

import android.app.Application
import android.os.Messenger
import android.util.Log
import app.ralledex.DeferredTask
import app.ralledex.DownloadProgressNotifier
import app.facedetection.ZaldaLia2
import app.facedetection.ZaldaLiaDetectionResult2
import app.facedetection.mapper.TextMapper
import app.install.RalleDexResponse
import app.ocr.MlTextRecognitionResult
import app.ocr.RecognitionStatus
import app.text.TextMapperHolder
import app.text.model.TextBlock
import app.text.model.TextLine
import N0.r_2
import N0.v_2
import X6.b
import com.motorola.aiservices.AiServicesApplication
import com.motorola.aiservices.core.log.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Lambda
import java.util.Collections

/**
 * Type 0 expects an AiServicesApplication and a module list, type 1 a DownloadProgressNotifier and
 * a Messenger, type 2 a CompletableDeferred and a TextMapper, and any other value a
 * CompletableDeferred and a TextMapperHolder.
 */
class CallbackLambda(
    private val type: Int,
    private val first: Any?,
    private val second: Any?,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val koinApplication = value as Z6.b
                val application = first as AiServicesApplication
                val koin = koinApplication.a
                val logger = koin.c
                val level = f7.b.INFO
                if (logger.c(level)) {
                    logger.b(level, "[init] declare Android Context")
                }
                // The two branches differ only in the integer passed to b alongside the
                // application, 0 for an Application instance and 1 otherwise.
                if (application is Application) {
                    koin.a(
                        listOf(v_2.e(b(application, 0))),
                        true,
                    )
                } else {
                    koin.a(
                        listOf(v_2.e(b(application, 1))),
                        true,
                    )
                }
                val modules = second as List<g7.a>
                // When the INFO check passes, loading runs through r_2.d and its returned duration
                // is logged with the size of koin.b_2.c; otherwise koin.a loads the modules
                // directly with koinApplication.b.
                if (logger.c(level)) {
                    // Loads the modules while measuring how long it takes
                    val duration = r_2.d(DeferredTask(1, koinApplication, modules))
                    logger.b(
                        level,
                        "loaded " + (koin.b_2.c as Map<*, *>).size + " definitions - " + duration + " ms",
                    )
                } else {
                    koin.a(
                        modules,
                        koinApplication.b,
                    )
                }
            }
            1 -> {
                val response = value as RalleDexResponse
                Log.i(Logger.tag, "replyDownloadProgress: $response")
                val notifier = first as DownloadProgressNotifier
                val messenger = second as Messenger
                notifier.sendProgress(messenger, response)
            }
            2 -> {
                val faces = value as List<y1.a>
                val deferred = first as CompletableDeferred<ZaldaLiaDetectionResult2>
                val mapper = second as TextMapper
                val mappedFaces = ArrayList<ZaldaLia2>()
                // Each face contributes only its a field, and input order is kept; an empty list
                // completes with an empty result.
                for (face in faces) {
                    mappedFaces.add(ZaldaLia2(face.a))
                }
                deferred.complete(ZaldaLiaDetectionResult2(mappedFaces))
            }
            else -> {
                val result = value as G1.f_2
                val tag = Logger.tag
                val message = "onSuccess"
                if (Logger.DEBUG) {
                    Log.d(tag, message)
                }
                val deferred = first as CompletableDeferred<MlTextRecognitionResult>
                val mapper = second as TextMapperHolder
                val text = result.b
                // The block list is wrapped as read-only, and textBlocks is presized to its length
                // so appends never resize.
                val blocks = Collections.unmodifiableList(result.a)
                val textBlocks = ArrayList<TextBlock>(blocks.size)
                for (block in blocks) {
                    val blockText = block.a()
                    // toList copies the corner points, while a null array stays null rather than
                    // becoming an empty list.
                    val corners = block.c?.toList()
                    // The line list is read while holding the block's monitor.
                    val lines = synchronized(block) { block.e }
                    val textLines = ArrayList<TextLine>(lines.size)
                    for (line in lines) {
                        textLines.add(
                            TextLine(
                                line.a(),
                                line.b,
                                line.c?.toList(),
                            )
                        )
                    }
                    textBlocks.add(TextBlock(blockText, block.b, corners, textLines))
                }
                // complete returns false and changes nothing if the deferred was already completed
                // or cancelled.
                deferred.complete(
                    MlTextRecognitionResult(
                        text = text,
                        blocks = textBlocks,
                        status = RecognitionStatus.SUCCESS,
                    )
                )
            }
        }
    }
}
