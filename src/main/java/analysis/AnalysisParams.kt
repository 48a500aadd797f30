package analysis

/** Handed to superresolution.SuperResolutionProcessor, which builds its request itself. */
class AnalysisParams
