/*
 * Builds one static ModelState when the class loads, by passing
 * AiServiceModule.AI_FALLBACK_SERVICES to ContextProvider.create.
 */
package app.injection;

import app.pose.ContextProvider;

import app.ai.di.AiServiceModule;

import state.ModelState;

public abstract class ModelModule {
    public static final ModelState modelRegistry;

    static {
        modelRegistry = ContextProvider.create(AiServiceModule.AI_FALLBACK_SERVICES);
    }
}
