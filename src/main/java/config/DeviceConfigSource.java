package config;

import app.models.config.FeatureType;
import app.models.config.ModelConfig2;

import java.util.List;

/**
 * getDeviceConfig returns a raw List, so callers cast each element themselves.
 */
public interface DeviceConfigSource {

    // Method to retrieve device configurations
    List getDeviceConfig();

    // Method to retrieve specific model configuration based on feature type
    ModelConfig2 getModelConfig(FeatureType featureType);

    // Method to check if the device is PRC
    boolean isDevicePrc();
}
