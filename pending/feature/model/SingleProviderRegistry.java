/*
 * Holds one ModelState, fetched from ContextProvider under AI_ANALYTICS_SERVICES once, when the
 * class initializes.
 */
package feature.model;

import app.ai.di.AiServiceModule;
import app.modelstate.ModelState;
import app.pose.ContextProvider;

public abstract class SingleProviderRegistry {
    public static final ModelState provider = ContextProvider.get(AiServiceModule.AI_ANALYTICS_SERVICES);
}
