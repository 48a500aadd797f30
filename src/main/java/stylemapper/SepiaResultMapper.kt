package stylemapper

/**
 * Handed to BradaBexModelImpl, which keeps only the result image itself.
 */
class SepiaResultMapper
