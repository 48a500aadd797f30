/*
 * Final class whose only content is its implements clause for h1.a.
 */
package inject;

import h1.a;

public final class EmptyModule implements a {
}
