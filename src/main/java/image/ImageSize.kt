package image

/**
 * Target dimensions of a bitmap, as BitmapUtils.resizeTo reads them.
 */
data class ImageSize(val width: Int = 0, val height: Int = 0)
