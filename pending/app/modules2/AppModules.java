/*
 * Builds the app dependency module once, at class initialization, from the app declaration
 * constant.
 */
package app.modules2;

import declarations.ModuleDeclarations;

import di.ModelState;

import modulebuilders.ModuleBuilder;

public abstract class AppModules {
    public static final ModelState module = ModuleBuilder.build(ModuleDeclarations.APP_MODULE_DECLARATION);
}
