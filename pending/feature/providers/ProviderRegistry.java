/*
 * Fetches six ModelState values from ContextProvider, one per AiServiceModule key, while the class
 * initializes, and keeps them in static final fields, so each lookup runs once per class loading
 * and all readers share the same results.
 */
package feature.providers;

import app.ai.di.AiServiceModule;
import app.modelstate.ModelState;
import app.pose.ContextProvider;

public abstract class ProviderRegistry {
    public static final ModelState deviceServices = ContextProvider.get(AiServiceModule.AI_DEVICE_SERVICES);
    public static final ModelState trainingServices = ContextProvider.get(AiServiceModule.AI_TRAINING_SERVICES);
    public static final ModelState configServices = ContextProvider.get(AiServiceModule.AI_CONFIG_SERVICES);
    public static final ModelState parserServices = ContextProvider.get(AiServiceModule.AI_PARSER_SERVICES);
    public static final ModelState mapperServices = ContextProvider.get(AiServiceModule.AI_MAPPER_SERVICES);
    public static final ModelState preferenceServices = ContextProvider.get(AiServiceModule.AI_PREFERENCE_SERVICES);
}
