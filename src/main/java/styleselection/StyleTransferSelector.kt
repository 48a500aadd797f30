package styleselection

import app.availability.AvailabilityChecker

/**
 * Chooses between the style-transfer modules from the device configuration
 * (app.belvovo.ModelRouter.getModelHandler, id 2).
 */
class StyleTransferSelector(@JvmField val modelRepository: AvailabilityChecker)
