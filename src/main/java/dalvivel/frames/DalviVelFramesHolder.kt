/*
 * Holds a GetDalviVelFrames use case as a public property and adds no behavior.
 */
package dalvivel.frames

import com.motorola.aiservices.domain.dalvivel.usecase.GetDalviVelFrames

class DalviVelFramesHolder(val getDalviVelFrames: GetDalviVelFrames) {
}
