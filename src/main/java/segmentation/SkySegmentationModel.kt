package segmentation

import app.dravefen.DraveFenProcessor

/**
 * SKY_SEGMENTATION's model, as app.sky.DraveFenTask calls it: [segmenter] runs the bitmap through
 * the sky segmentation module's detector, or hands the input back when none is loaded.
 */
class SkySegmentationModel(@JvmField val segmenter: DraveFenProcessor)
