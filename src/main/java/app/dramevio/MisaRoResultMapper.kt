package app.dramevio

/**
 * Handed to MisaRoExecutor as its result mapper; the executor keeps only the stylized image itself.
 */
class MisaRoResultMapper
