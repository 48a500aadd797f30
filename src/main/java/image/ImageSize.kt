package image

/**
 * A target size in pixels, as BitmapUtils.resizeTo reads it.
 */
data class ImageSize(val width: Int, val height: Int)
