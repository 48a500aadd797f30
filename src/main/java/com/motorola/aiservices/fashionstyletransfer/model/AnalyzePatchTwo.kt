package com.motorola.aiservices.fashionstyletransfer.model

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import org.opencv.core.Mat

internal suspend fun ThemesGenerationModel.analyzePatchTwo( patches: List<Mat> ) {
    /*
    Approach 2 on the third patch; the result is stored as candidate 2.
     */
    try {
        //define which patches will serve as reference
        val outputTopRight2 = Mat()
        // At least three patches are needed; otherwise the catch below leaves candidate 2 unset.
        patches[2].copyTo(outputTopRight2)

        if (Logger.DEBUG) Log.d(Logger.tag, "patch to be analyzed = ${outputTopRight2.width()}x${outputTopRight2.height()}")
        candidatesResults.put(2, approach2(outputTopRight2))
        if (Logger.DEBUG) Log.d(Logger.tag, "Theme generation: approach 2.")
    } catch ( ae: Exception ) {
        Log.e(Logger.tag, "Exception on Approach 2")
    }
    // The largest step, 35, is added even after a failure; the three analyses add 55 in all.
    postProgressValue((progress.value ?: 0) + 35 )
}
