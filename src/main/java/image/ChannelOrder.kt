package image

/**
 * Where each colour sits among a pixel's three output values: the red, green and blue indices,
 * packed into one int from the high to the low byte as MelneVikImageProcessor reads them.
 */
data class ChannelOrder(val red: Int, val green: Int, val blue: Int) {
    val packed: Int get() = (red and 0xff shl 16) or (green and 0xff shl 8) or (blue and 0xff)
}
