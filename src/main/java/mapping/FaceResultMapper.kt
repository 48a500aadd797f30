package mapping

/**
 * Handed to ZaldaLiaDetector, which maps the detector's faces inline; so it carries no members of
 * its own.
 */
class FaceResultMapper
