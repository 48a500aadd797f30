/*
 * Wraps one TextMapperHolder given at construction and exposes it through the final source field.
 */
package text.recognition;

import app.textrecognition.TextMapperHolder;

public final class ResultHolder {

    public final TextMapperHolder source;

    public ResultHolder(TextMapperHolder source) {
        b0.a.g(source, "source");
        this.source = source;
    }
}
