package textmodel

import app.handwriting.ZalriRenParams2
import app.handwriting.ZalriRenResult2
import app.handwriting2.ZalriRenWorker

/**
 * HANDWRITING_MATH's model as ZalriRenTask runs it: hands the strokes to [ZalriRenWorker], which
 * loads the handwriting module's predictor on its own dispatcher (an empty result when none is
 * loaded).
 */
class TextModel(private val worker: ZalriRenWorker) {

    suspend fun process(params: ZalriRenParams2): ZalriRenResult2 =
        worker.runOnDispatcher(params) as ZalriRenResult2
}
