package app.alrilin.mapper

/**
 * Handed to AlriLinRepository, which wraps the processor's icon in the domain result by hand.
 */
class ResultMapper
