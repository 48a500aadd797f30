package brarenia

/**
 * The fashion style transfer's approaches, as BrareNiaTransferProcessor.process branches on them:
 * every approach, the generative one, patch finding (features), the OpenCV one (accelerated) and
 * oil painting.
 */
enum class BrareNia {
    ALL,
    GENERATIVE,
    FEATURES,
    ACCELERATED,
    PAINTING
}
