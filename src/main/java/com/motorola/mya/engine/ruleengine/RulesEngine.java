package com.motorola.mya.engine.ruleengine;

import android.content.Context;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;

import java.util.ArrayList;

/**
 * Process-wide holder for the rules loaded from default-ce-rules.json. Callers use getInstance
 * after init.
 */
public class RulesEngine {
    private final String TAG = "com.motorola.mya.aiservices-CE-RulesEngine";
    private Rules mRules;

    private static volatile RulesEngine sInstance = null;


    public RulesEngine() {
    }

    /**
     * Get the RulesEngine instance
     *
     * @return the RulesEngine instance.
     * @throws RuleEngineNotInitialized if it has not been initialised before.
     */
    public static RulesEngine getInstance() throws RuleEngineNotInitialized {
        if (sInstance == null) {
            throw new RuleEngineNotInitialized();
        }
        return sInstance;
    }

    /**
     * Creates a RulesEngine instance and loads the rules into it.
     *
     * @param context the application context
     * @return the instance of the RulesEngine.
     */
    public static synchronized RulesEngine init(Context context) {
        // Only the first call loads rules; a call made during that load waits for it. Later calls
        // return the same instance, even if that load produced no rules.
        if(sInstance == null) {
            // Create the RuleEngine, and publish it once its rules are loaded
            RulesEngine rulesEngine = new RulesEngine();

            // Rules.initRules may return null, so every public method checks mRules before use.
            rulesEngine.setRules(Rules.initRules("default-ce-rules.json", context));
            sInstance = rulesEngine;
        }
        return sInstance;
    }

    private Rules setRules(Rules rules) {
        mRules = rules;
        return mRules;
    }

    /**
     * @param expression the expression - a logic/algorithm that can be evaluated by RulesEngine.
     * @return the Rule object that was added or already existed, or null if the rule cannot be added.
     */
    public Rule addRule(String expression) {
        if (mRules == null) {
            return null;
        }
        // Every operand must be a default context id or a custom POI predicate. An expression with
        // no operands leaves canAdd false and is rejected.
        ArrayList<String> dependency = ContextCalculator.getRuleDependency(expression);
        boolean canAdd = false;
        for (String str : dependency) {
            canAdd = isContextSupported(str);
            if (!canAdd) {
                Log.e(TAG, "Found unsupported predicate in Rule. Cannot add the rule.");
                break;
            }
        }
        if (canAdd) {
            synchronized (mRules) {
                return mRules.addRule(expression);
            }
        } else {
            return null;
        }
    }

    /**
     * Cleanup the state of the rules engine.
     */
    public void cleanup() {
        // Clears only the static reference. The next init creates a new instance and reloads the
        // rules.
        sInstance = null;
    }

    /**
     * Evaluate and return the confidence of the supplied context.
     *
     * @param contextId          the id of the rule to evaluate
     * @param supportedPredicate the current state of the predicates, each with its confidence
     * @return confidence value in the range 0.0 - 1.0, or 0.0 if the rule is unknown or no predicates are given.
     */
    public double evaluateConfidence(String contextId, ArrayList<Predicate> supportedPredicate) {
        double res = 0.0d;
        if (mRules != null) {
            synchronized (mRules) {
                Rule r = mRules.getRule(contextId);
                if (r != null && supportedPredicate != null && !supportedPredicate.isEmpty()) {
                    res = r.computeConfidence(supportedPredicate);
                }
            }
        }
        return res;
    }

    public Rule getRule(String contextId) {
        if (mRules == null) {
            return null;
        }
        return mRules.getRule(contextId);
    }

    public Rules.RuleIterator getRuleIterator() {
        if (mRules == null) {
            return null;
        }
        return mRules.getIterator();
    }

    public ArrayList<String> getSupportedContexts() {
        if (mRules == null) {
            return new ArrayList<>();
        }
        return mRules.getSupportedContexts();
    }

    public ArrayList<String> getSupportedPredicates() {
        if (mRules == null) {
            return new ArrayList<>();
        }
        return mRules.getSupportedPredicates();
    }

    public boolean isContextSupported(String contextId) {
        if (mRules == null) {
            return false;
        }
        // Custom POI predicates are accepted even when no rule has them as its id.
        return mRules.isContextSupported(contextId) || CEUtils.isCustomPOIPredicate(contextId);
    }

    /**
     * Reports what initRules found at load time. Reading it does not reset the flag.
     */
    public boolean isRuleUpdationDetected() {
        boolean updationDetected = false;
        if (mRules != null) {
            updationDetected = mRules.ruleUpdationDetected();
        }
        if (updationDetected) {
            CEUtils.logD(TAG, "Rules updation is detected");
        }
        return updationDetected;
    }

    public boolean removeRule(String contextId) {
        boolean rulesRemoved = false;
        if(mRules == null) {
            return false;
        }
        synchronized (mRules) {
            rulesRemoved = mRules.removeRule(contextId);
        }
        return rulesRemoved;
    }
}
