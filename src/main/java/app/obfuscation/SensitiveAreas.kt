package app.obfuscation

data class SensitiveAreas(
    val sensitiveIcons: List<Any>,
    val sensitiveTexts: List<Any>,
    val sensitiveIconsAndTexts: List<Any>,
    val wordBoundingBoxes: List<Any>
)
