/*
 * Holds one ModelState for the whole process, created once when this class is initialized by
 * passing AiServiceModule.AI_PLATFORM_SERVICES to ContextProvider.create.
 */
package app.modelcache;

import app.ai.di.AiServiceModule;
import app.pose.ContextProvider;
import state.ModelState;

public abstract class ModelCache {
    public static final ModelState sharedState = ContextProvider.create(AiServiceModule.AI_PLATFORM_SERVICES);
}
