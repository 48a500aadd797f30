package app.zaldalia;

/**
 * Input data for ML face detection requests.
 */
public final class ZaldaLiaDetectionRequest {
    public final DetectionSource source;

    public ZaldaLiaDetectionRequest(DetectionSource source) {
        // This is the only input; it goes through b0.a.g before being stored.
        b0.a.g(source, "source");
        this.source = source;
    }
}
