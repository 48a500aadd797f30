package shadowmodel

import ai.usecase.MisaRoModel
import android.graphics.Bitmap

/**
 * The shadow removal module's model source, registered under ShadowRemovalKey.
 */
interface ShadowRemover : MisaRoModel {
    /**
     * May return null, in which case ShadowRemovalFacade returns the input unchanged.
     */
    fun performShadowRemoval(bitmap: Bitmap): Bitmap?
}
