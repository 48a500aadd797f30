package upscaling

import android.graphics.Bitmap

/** The upscaled image the use case gives back to superresolution.SuperResolutionProcessor. */
class SuperResolutionResponse(val bitmap: Bitmap)
