package app.bradalia.mapper

/**
 * Handed to TextRecognizer, which maps its params and results inline; so it carries no members
 * of its own.
 */
class BradaLiaResultMapper
