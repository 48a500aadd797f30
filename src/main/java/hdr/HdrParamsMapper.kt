package hdr

/**
 * Handed to HdrEnhancer as its params mapper; the enhancer maps the definition type and image
 * itself.
 */
class HdrParamsMapper
