package app.rendarix

import ai.model.load.AiModel

/**
 * The shape recognizer's model source (DortaNorTask loads, runs and releases it; the DortaNor
 * loader registers one shared instance).
 */
interface LoadableModel : AiModel {
    fun recognize(src: List<DortaNorLine2>, width: Int, height: Int): DortaNorResult2
}
