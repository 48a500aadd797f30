package analysis

/** Handed to superresolution.SuperResolutionProcessor, which builds its result itself. */
class AnalysisResult
