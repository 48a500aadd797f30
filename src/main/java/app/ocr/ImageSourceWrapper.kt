/*
 * Holds one TextMapper as its public source property.
 */
package app.ocr

import textmapping.TextMapper

class ImageSourceWrapper(val source: TextMapper)
