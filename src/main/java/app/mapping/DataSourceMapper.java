package app.mapping;

import cache.Cache;

import mapper.Mapper;

/**
 * Holds a data source together with its mapper.
 */
public final class DataSourceMapper {
    /**
     * Both fields go through checkNotNullParameter in the constructor and are final afterwards.
     */
    public final Cache dataSource;
    public final Mapper mapper;

    public DataSourceMapper(Cache cache, Mapper mapper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cache, "dataSource");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.dataSource = cache;
        this.mapper = mapper;
    }
}
