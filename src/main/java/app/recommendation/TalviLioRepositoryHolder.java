/*
 * Keeps one DataSourceMapper in a final field set at construction, with no other behavior.
 */
package app.recommendation;

import app.mapping.DataSourceMapper;

public final class TalviLioRepositoryHolder {
    public final DataSourceMapper repository;

    public TalviLioRepositoryHolder(DataSourceMapper dataSourceMapper) {
        this.repository = dataSourceMapper;
    }
}
