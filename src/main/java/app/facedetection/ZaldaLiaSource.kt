package app.facedetection

import mapping.FaceResultMapper

/**
 * Holds only the face result mapper of the detection source.
 */
class ZaldaLiaSource(val source: FaceResultMapper)
