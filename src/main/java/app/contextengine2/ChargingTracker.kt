package app.contextengine2

/**
 * The request parser ContextEngineService2 is built with (the start part's module registers one per
 * lookup). The service parses its request bundles itself and calls nothing on it.
 */
class ChargingTracker
