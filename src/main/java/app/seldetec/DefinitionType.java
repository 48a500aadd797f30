/*
 * Three definition levels, each with a fixed scale and threshold. LDR has the largest scale and
 * the lowest threshold.
 */
package app.seldetec;

public enum DefinitionType {
    HDR(1.5f, -100.0f),
    SDR(2.5f, -100.0f),
    LDR(3.0f, -250.0f);

    public final float scale;
    public final float threshold;

    DefinitionType(float scale, float threshold) {
        this.scale = scale;
        this.threshold = threshold;
    }
}
