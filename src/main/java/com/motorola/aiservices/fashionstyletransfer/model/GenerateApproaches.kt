/*
 * Runs the three patch analyses concurrently in one coroutine scope and suspends until all have
 * finished.
 */
package com.motorola.aiservices.fashionstyletransfer.model

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.opencv.core.Mat

/**
 * Runs all patch analyses in parallel.
 */
internal suspend fun ThemesGenerationModel.generateApproaches(
    patches: List<Mat>,
)  = coroutineScope {
    // Each analysis catches errors from its approach, so one failing approach does not cancel the
    // others.
    awaitAll(
        async {analyzePatchZero(patches)},
        async {analyzePatchOne(patches)},
        async {analyzePatchTwo(patches)},
    )
}
