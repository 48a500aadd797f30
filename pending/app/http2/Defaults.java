/*
 * Interface constant holding one shared HttpProtocolUtils instance.
 */
package app.http2;

import net.http.HttpProtocolUtils;

public interface Defaults {

  public static final HttpProtocolUtils DEFAULT = new HttpProtocolUtils();
}
