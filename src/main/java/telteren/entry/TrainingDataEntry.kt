package telteren.entry

/**
 * One saved training row: the ambient light in lux and the nits the user chose for it.
 */
data class TrainingDataEntry(val lux: Float, val nits: Float)
