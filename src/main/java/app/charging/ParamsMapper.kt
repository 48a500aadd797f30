package app.charging

/**
 * Handed to ChargingModelAdapter, which builds the model's OptimizedChargingParams2 itself.
 */
class ParamsMapper
