/*
 * Checked exception that RulesEngine.getInstance throws when no instance has been created yet.
 */
package com.motorola.mya.engine.ruleengine;

public class RuleEngineNotInitialized extends Exception {

    public RuleEngineNotInitialized() {
        super("RuleEngine is not Initialised. Pls call init() before invoking any RuleEngine API.");
    }
}
