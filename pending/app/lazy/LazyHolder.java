/*
 * Holds two static ModelState values, created once at class initialization by
 * ContextProvider.lazyOf, each from one of two AiServiceModule constants.
 */
package app.lazy;

import app.ai.di.AiServiceModule;

import app.pose.ContextProvider;

import state.ModelState;

public abstract class LazyHolder {

    public static final ModelState primary =
            ContextProvider.lazyOf(AiServiceModule.AI_CHARACTER_SERVICES);

    public static final ModelState secondary =
            ContextProvider.lazyOf(AiServiceModule.AI_SUGGESTION_SERVICES);
}
