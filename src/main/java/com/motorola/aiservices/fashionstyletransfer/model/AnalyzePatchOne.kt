package com.motorola.aiservices.fashionstyletransfer.model

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import org.opencv.core.Mat

internal suspend fun ThemesGenerationModel.analyzePatchOne ( patches: List<Mat> ) {
    /*
    Approach 1 on the second patch; the result is stored as candidate 3.
    */
    try {
        //define which patches will serve as reference
        val outputTopLeft1 = Mat()
        // At least two patches are needed; a shorter list throws here, the error is caught, and
        // candidate 3 stays unset.
        patches[1].copyTo(outputTopLeft1)
        if (Logger.DEBUG) Log.d(Logger.tag, "patch to be analyzed = ${outputTopLeft1.width()}x${outputTopLeft1.height()}")
        candidatesResults.put(3, approach1(outputTopLeft1))
    } catch (ae: Exception) {
        Log.e(Logger.tag, "Exception on Approach 1")
    }
    if (Logger.DEBUG) Log.d(Logger.tag, "Theme generation: approach 1")
    // Adds 10 whether or not candidate 3 was stored.
    postProgressValue((progress.value ?: 0) + 10)
}
