/*
 * Checks how ContextCalculator scores a rule string against a fixed list of semantic predicates,
 * and how a learning predicate's state follows the confidence it is given. setUp initialises
 * RulesEngine with the test Application before each test and rebuilds three predicates with
 * distinct confidences. Each test sends a rule and that list through the confidence helper to
 * computeConfidence, and compares the result with the min/max/complement arithmetic worked by
 * hand.
 */
package com.motorola.mya.engine;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.motorola.mya.engine.ruleengine.ContextCalculator;
import com.motorola.mya.engine.ruleengine.RulesEngine;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.semantic.LearningPredicate;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the engine evaluates contexts with (default-ce-rules.json ids combined with AND = min,
 * OR = max, NOT = 1 - x) and the predicate state a learning predicate reports.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesAndPredicatesTest {
    private ArrayList<Predicate> predicates;

    /**
     * Builds a predicate whose confidence comes only from the "key_confidence" double in its data
     * bundle; the second constructor argument stays null.
     */
    private static SemanticPredicate predicate(String id, double confidence) {
        SemanticPredicate predicate = new SemanticPredicate(id, null);
        Bundle data = new Bundle();
        data.putDouble("key_confidence", confidence);
        predicate.setPredicateData(data);
        return predicate;
    }

    @Before
    public void setUp() {
        // Runs before any rule is evaluated, so every test computes against an initialised engine.
        RulesEngine.init(RuntimeEnvironment.getApplication());
        // Confidences 0.6, 0.7 and 0.2 differ from one another, so min, max and 1 - x each pick
        // out a value that shows which operator ran.
        predicates = new ArrayList<>(Arrays.asList(
                predicate("at_home", 0.6), predicate("walking", 0.7), predicate("at_work", 0.2)));
    }

    private double confidence(String rule) {
        return ContextCalculator.computeConfidence(rule, predicates);
    }

    @Test
    public void rulesCombineConfidences() {
        // AND takes the minimum: min(0.6, 0.7) = 0.6.
        assertEquals(0.6, confidence("at_home && walking"), 1e-9);
        // OR takes the maximum: max(0.6, 0.7) = 0.7; NOT below gives 1 - 0.2 = 0.8.
        assertEquals(0.7, confidence("at_home || walking"), 1e-9);
        assertEquals(0.8, confidence("!at_work"), 1e-9);
        // AND binds tighter than OR
        assertEquals(0.6, confidence("at_home || walking && at_work"), 1e-9);
        // Parentheses group the OR first, giving min(max(0.6, 0.7), 0.2) = 0.2. Without them the
        // line above gives max(0.6, min(0.7, 0.2)) = 0.6.
        assertEquals(0.2, confidence("(at_home || walking) && at_work"), 1e-9);
        // A rule with an unbalanced parenthesis is expected to score 0 rather than throw.
        assertEquals(0.0, confidence("(at_home && walking"), 1e-9);
    }

    @Test
    public void aRuleOverAPredicateNotConnectedYetGivesZero() {
        // "running" is not in the list, so it counts as 0 and the AND gives min(0.6, 0) = 0.
        assertEquals(0.0, confidence("at_home && running"), 1e-9);
    }

    /**
     * The timeout turns an evaluation that never returns into a test failure instead of a hung
     * build.
     */
    @Test(timeout = 10000)
    public void tabsAndLineBreaksSeparateTokensLikeSpaces() {
        assertEquals(0.6, confidence("at_home\t&&\nwalking"), 1e-9);
    }

    @Test
    public void learningPredicateLearnsWhileConfidenceIsNegative() {
        LearningPredicate travel = new LearningPredicate("long_travel", null);
        Bundle learning = new Bundle();
        // A negative confidence is what puts the predicate in LEARNING.
        learning.putDouble("key_confidence", -1);
        travel.setPredicateData(learning);
        assertEquals(Predicate.PredicateState.LEARNING, travel.getPredicateState());

        Bundle known = new Bundle();
        known.putDouble("key_confidence", 0.9);
        // Later data with a non-negative confidence moves the same predicate to REGISTERED and
        // makes that value its confidence.
        travel.setPredicateData(known);
        assertEquals(Predicate.PredicateState.REGISTERED, travel.getPredicateState());
        assertEquals(0.9, travel.getConfidence(), 1e-9);
    }
}
