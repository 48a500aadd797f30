package inject;

import i1.b_2;

public final class NullProvider implements b_2 {
    /**
     * Shared stateless instance. get always returns null.
     */
    public static final NullProvider INSTANCE = new NullProvider();

    @Override
    public final Object get() {
        // Reading INITIAL makes sure DelegatingProvider is initialized.
        int initial = DelegatingProvider.INITIAL;
        return null;
    }
}
