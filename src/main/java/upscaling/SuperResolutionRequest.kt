package upscaling

import android.graphics.Bitmap

/** The image superresolution.SuperResolutionProcessor asks the use case to upscale. */
class SuperResolutionRequest(val bitmap: Bitmap)
