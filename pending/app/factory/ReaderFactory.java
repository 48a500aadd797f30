/*
 * Singleton registrar whose create takes the WorkerTask from the container and wraps it in a new
 * ConfigHolder, so each call yields a fresh holder.
 */
package app.factory;

import app.util2.WorkerTask;

import inject.ComponentContainer;
import inject.ComponentRegistrar;

import reflection.ConfigHolder;

public final class ReaderFactory implements ComponentRegistrar {

    public static final ReaderFactory INSTANCE = new ReaderFactory();

    @Override
    public Object create(final ComponentContainer container) {
        WorkerTask task = container.get(WorkerTask.class);
        return new ConfigHolder(task);
    }
}
