package shaperecognitionmapper

/**
 * The shape request's params mapper, handed to the shape recognizer and DortaNorModelImpl; both
 * map their params inline, so it carries no members of its own.
 */
class DortaNorParamsMapper
