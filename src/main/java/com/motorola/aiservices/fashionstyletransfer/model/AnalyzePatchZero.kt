package com.motorola.aiservices.fashionstyletransfer.model

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import org.opencv.core.Mat

internal suspend fun ThemesGenerationModel.analyzePatchZero(patches: List<Mat>) {
    /*
    Approach 1 on the first patch; the result is stored as candidate 0.
    */
    try {
        //define which patches will serve as reference
        val outputTopLeft0 = Mat()
        // Copying means approach1 never works on the shared patch, which the concurrent analyses
        // also read.
        patches[0].copyTo(outputTopLeft0)
        if (Logger.DEBUG) Log.d(Logger.tag, "patch to be analyzed = ${outputTopLeft0.width()}x${outputTopLeft0.height()}")
        candidatesResults.put(0, approach1(outputTopLeft0))
    } catch (ae: Exception) {
        Log.e(Logger.tag, "Exception on Approach 1.")
    }
    // Progress advances by 10 even if the patch lookup or approach 1 threw.
    postProgressValue((progress.value ?: 0) + 10)
}
