package stylemapper

/**
 * Handed to BradaBexModelImpl, which maps the definition type and image itself.
 */
class SepiaParamsMapper
