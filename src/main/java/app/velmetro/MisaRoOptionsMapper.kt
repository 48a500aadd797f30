package app.velmetro

/**
 * Registered beside MisaRoOptions in the mapper module; MisaRoHandler reads the model options
 * through MisaRoOptions itself.
 */
class MisaRoOptionsMapper
