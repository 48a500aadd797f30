/*
 * Singleton registrar whose create looks up the EmptyContext in the container and returns a new
 * ComponentHolder built on it for each call.
 */
package app.factory;

import inject.ComponentContainer;
import inject.ComponentRegistrar;

import mlkit.core.ComponentHolder;
import mlkit.core.EmptyContext;

public final class ServiceFactory implements ComponentRegistrar {

    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public Object create(final ComponentContainer container) {
        EmptyContext context = container.get(EmptyContext.class);
        return new ComponentHolder(context);
    }
}
