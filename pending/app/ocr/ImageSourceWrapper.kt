package app.ocr

import app.text.TextMapperHolder

/**
 * Holds a single TextMapperHolder and adds no other state.
 */
class ImageSourceWrapper(val source: TextMapperHolder)
