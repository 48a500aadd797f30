/*
 * Presets pairing an exposure factor with a bias. Exposure falls and bias rises from HDR through
 * SDR to LDR.
 */
package app.sepia;

public enum SepiaDefinition {
    HDR(1.5f, -100.0f),
    SDR(1.0f, 0.0f),
    LDR(0.5f, 100.0f);
    
    public final float exposure;
    public final float bias;

    SepiaDefinition(float exposure, float bias) {
        this.exposure = exposure;
        this.bias = bias;
    }
}
