package shaperecognitionmapper

/**
 * The shape result's mapper, handed to the shape recognizer and DortaNorModelImpl; both map their
 * results inline, so it carries no members of its own.
 */
class DortaNorResultMapper
