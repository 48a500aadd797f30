/*
 * Holds a TimeoutRepository and a ModelMapper in final fields; each is passed with its name to
 * b0.a.g in the constructor before it is assigned.
 */
package app.storage;

import app.belvovo.ModelMapper;
import app.timeouts.TimeoutRepository;

/**
 * Holder for timeout repository and mapper objects.
 */
public final class TimeoutMapperHolder {
    public final TimeoutRepository timeoutRepository;
    public final ModelMapper mapper;

    public TimeoutMapperHolder(TimeoutRepository timeoutRepository, ModelMapper mapper) {
        b0.a.g(timeoutRepository, "timeoutRepository");
        b0.a.g(mapper, "mapper");
        this.timeoutRepository = timeoutRepository;
        this.mapper = mapper;
    }
}
