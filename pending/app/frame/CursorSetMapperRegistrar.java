/*
 * Singleton factory that asks the container for every Registration instance and passes that set to
 * the CursorSetMapper constructor on each create call.
 */
package app.frame;

import inject.ComponentContainer;
import inject.InstanceFactory;

import java.util.Set;

public final class CursorSetMapperRegistrar implements InstanceFactory {
    public static final CursorSetMapperRegistrar INSTANCE = new CursorSetMapperRegistrar();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Set registrations = componentContainer.getAll(Registration.class);
        CursorSetMapper mapper = new CursorSetMapper(registrations);
        return mapper;
    }
}
