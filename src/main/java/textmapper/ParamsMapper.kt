package textmapper

/**
 * Handed to MlTextRecognizer, which maps its params and results inline; so it carries no members
 * of its own.
 */
class ParamsMapper
