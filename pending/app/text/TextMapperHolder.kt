/*
 * Holds one ImageQualityDataSourceImpl, exposed as the public textMapper property.
 */
package app.text

import app.imagequality.ImageQualityDataSourceImpl

class TextMapperHolder(val textMapper: ImageQualityDataSourceImpl)
