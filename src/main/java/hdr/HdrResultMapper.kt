package hdr

/**
 * Handed to HdrEnhancer as its result mapper; the enhancer keeps only the result image itself.
 */
class HdrResultMapper
