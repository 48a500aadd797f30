package domain

/**
 * The text to classify and the length of the chunks it is classified in.
 */
data class FilterInput(
    val text: String,
    val chunkLength: Int
)
