package app.alrilin.mapper

/**
 * Handed to AlriLinRepository, which copies the image and expand ratio across by hand.
 */
class ParamMapper
