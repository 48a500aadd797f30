package app.collect;

import app.event.ClientEvent;

/**
 * Produces a client event.
 */
public interface EventSource {
  /**
   * Implementations return the complete ClientEvent, and callers pass no arguments.
   */
  ClientEvent build();
}
