package bwregularmapper

/**
 * Handed to IxnoLixMisaRoModel, which maps the definition type and image itself.
 */
class IxnoLixParamsMapper
