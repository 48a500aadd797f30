package app.gallelia

/**
 * Handed to NorveLinRunner as its result mapper; the runner keeps only the stylized image itself.
 */
class ResultMapper
