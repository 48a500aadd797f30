package bwregularmapper

/**
 * Handed to IxnoLixMisaRoModel, which keeps only the result image itself.
 */
class IxnoLixResultMapper
