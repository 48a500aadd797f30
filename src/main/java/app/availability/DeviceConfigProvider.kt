package app.availability

import config.DeviceConfigSource

/**
 * The preferred hardware of a FeatureType model, read from the device configuration
 * (app.processing.Runner and Trainer queue their steps on it).
 */
class DeviceConfigProvider(val deviceProvider: DeviceConfigSource)
