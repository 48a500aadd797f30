package app.pose;

import java.net.URI;

public abstract class UriSource {
    /**
     * Implementations supply the URI, and this type adds no state.
     */
    public abstract URI getUri();
}
