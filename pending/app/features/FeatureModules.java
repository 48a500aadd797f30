/*
 * Builds the feature dependency module once, at class initialization, from its declaration
 * constant.
 */
package app.features;

import di.ModelState;

import app.di.ModuleLambda;

import modulebuilders.ModuleBuilder;

public abstract class FeatureModules {
    public static final ModelState module = ModuleBuilder.build(ModuleLambda.FEATURE_MODULE_DECLARATION);
}
