/*
 * Pairs a ModelLoader with a ModelMapper so both travel together. The constructor rejects a null
 * for either.
 */
package app.loader;

import loading.ModelLoader;
import mapping.ModelMapper;
import runtime.Intrinsics;

public final class ModelBundle {
    public final ModelLoader loader;
    public final ModelMapper mapper;

    public ModelBundle(ModelLoader loader, ModelMapper mapper) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.loader = loader;
        this.mapper = mapper;
    }
}
