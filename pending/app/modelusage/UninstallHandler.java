/*
 * Stores a Reader from its own package and a UseCaseMapper in final fields, both given at
 * construction and never replaced.
 */
package app.modelusage;

import usecase.mapping.UseCaseMapper;

public final class UninstallHandler {
    public final Reader uninstallParameters;
    public final UseCaseMapper mapper;

    public UninstallHandler(Reader uninstallParameters, UseCaseMapper mapper) {
        b0.a.g(uninstallParameters, "uninstallParameters");
        b0.a.g(mapper, "mapper");
        this.uninstallParameters = uninstallParameters;
        this.mapper = mapper;
    }
}
