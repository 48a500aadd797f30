/*
 * Models a named condition read and written by Gson: the id uses the JSON key "context" and the
 * expression the key "rule". ContextCalculator works out the rule's confidence and operand names
 * from the expression text.
 */
package com.motorola.mya.engine.ruleengine;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.UUID;

public class Rule {
    private static final String TAG = "com.motorola.mya.aiservices-CE-Rule";
    // The id of a Rule
    @SerializedName("context")
    private String id;
    // The logic/algorithm that must be evaluated
    @SerializedName("rule")
    private String expression;
    /**
     * This field has no SerializedName, so Gson uses the key "isCustom". A rule read from JSON
     * without that key is not custom.
     */
    private boolean isCustom = false;

    /**
     * Every rule built here is marked custom. A custom POI predicate keeps its own text as its id,
     * while any other expression gets a fresh random UUID, so the same expression built twice gets
     * two ids.
     */
    public Rule(String predicate) {
        if (CEUtils.isCustomPOIPredicate(predicate)) {
            this.id = predicate;
        } else {
            this.id = UUID.randomUUID().toString();
        }
        this.expression = predicate;
        isCustom = true;
    }

    /**
     * The expression is re-tokenized and re-expanded on every call.
     */
    public double computeConfidence(ArrayList<Predicate> predicates) {
        CEUtils.logD(TAG, "Computing confidence for rule " + expression);
        return ContextCalculator.computeConfidence(expression, predicates);
    }

    public String getExpression() {
        return expression;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getRuleDependency() {
        return ContextCalculator.getRuleDependency(expression);
    }

    public boolean isCustom() {
        return isCustom;
    }

    @Override
    public String toString() {
        return "Rule{ " +
                "RuleId = " + this.id +
                ", Rule = " + this.expression +
                ", isCustom " + this.isCustom + " }";
    }
}
