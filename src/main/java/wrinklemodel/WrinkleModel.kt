package wrinklemodel

import wrinkle.removal.WrinkleRemovalTask

/**
 * WRINKLE_REMOVAL's model, as app.wrinkle.WrinkleRemovalTask calls it: [wrapper] runs the bitmap
 * through the wrinkle removal module's delegate, or hands the input back when none is loaded.
 */
class WrinkleModel(@JvmField val wrapper: WrinkleRemovalTask)
