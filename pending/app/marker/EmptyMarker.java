package app.marker;

import app.zaldalia.FaceMarker;

/**
 * FaceMarker implementation that adds no state or behaviour of its own.
 */
public final class EmptyMarker implements FaceMarker {
    // Empty marker type
}
