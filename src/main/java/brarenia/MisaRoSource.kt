package brarenia

import ai.model.load.AiModel
import android.graphics.Bitmap

/**
 * The fashion style transfer module's model, as BrareNiaTransferProcessor runs it: each approach
 * restyles a bitmap, findPatches gives the patches and the colour theme.
 */
interface MisaRoSource : AiModel {
    suspend fun runAll(bmp: Bitmap): List<Bitmap>

    suspend fun approachCV(mat: Bitmap): Bitmap

    suspend fun approachOilPainting(mat: Bitmap): Bitmap

    suspend fun approachGenerative(mat: Bitmap, colorList: List<Int>): Bitmap

    suspend fun findPatches(param: Bitmap): Pair<List<Bitmap>, List<Int>>
}
