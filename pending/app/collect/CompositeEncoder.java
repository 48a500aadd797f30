/*
 * Sends each event to every encoder in a list filled at construction, which gets a CacheEncoder
 * only when the options enable caching.
 */
package app.collect;

import android.content.Context;
import app.event.ClientEvent;
import java.util.ArrayList;

/**
 * Forwards each event to every registered encoder.
 */
public final class CompositeEncoder implements Encoder {
  public final ArrayList<Encoder> encoders = new ArrayList<>();

  public CompositeEncoder(Context context, EncoderOptions options) {
    if (options.cacheEnabled) {
      encoders.add(new CacheEncoder(context, options));
    }
  }

  @Override
  public final void encode(ClientEvent event) {
    // Encoders run in list order; with caching off the list is empty and this does nothing.
    for (Encoder encoder : encoders) {
      encoder.encode(event);
    }
  }
}
