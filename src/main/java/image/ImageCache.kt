package image

/**
 * Registered by app.di6.FeatureDefinitions (no-argument constructor); no code in the tree calls a
 * member of it.
 */
class ImageCache
