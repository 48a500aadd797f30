/*
 * Evaluates rule conditions written with &&, || and ! over predicate ids and turns them into one
 * confidence number. toInputList splits a condition into tokens and inlines the expression of any
 * name that RulesEngine knows as a rule. infixToPostfox then reorders the tokens into postfix, and
 * compute folds them on a stack: AND takes the smaller confidence, OR the larger, and NOT gives
 * one minus the value. getRuleDependency reuses the same tokenizer to list the operand names a
 * condition needs. Unbalanced parentheses and missing operands end in 0.0 rather than an
 * exception.
 */
package com.motorola.mya.engine.ruleengine;

import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ContextCalculator {

    /**
     * A lower number binds tighter: NOT 1, AND 2, OR 3. Only precedenceCompare reads this map.
     */
    private static final Map<String, Integer> defaultPrecedenceMap = new HashMap<String, Integer>();
    private static final String TAG = "com.motorola.mya.aiservices-CE-ContextCalculator";

    private static final String OR = "||";
    private static final String AND = "&&";
    public static final String NOT = "!";

    static {
        defaultPrecedenceMap.put(NOT, 1);
        defaultPrecedenceMap.put(AND, 2);
        defaultPrecedenceMap.put(OR, 3);
    }

    /**
     * Walks the postfix tokens with a stack of confidence strings. Example with predicates A=0.6
     * and B=0.7, postfix "A B ! &&": the stack gets 0.6 and 0.7, ! turns 0.7 into about 0.3, and
     * && keeps the smaller value, about 0.3.
     */
    private static double compute(ArrayList<String> result, ArrayList<Predicate> predicates) {
        String operand1;
        String operand2;
        String op;
        Stack<String> stack = new Stack<>();

        for (String token: result) {
            // binary AND/OR operation
            if(token.startsWith(AND) || token.startsWith(OR)) {
                // Fewer than two values means an operand had no matching predicate or the
                // expression lacks an operand, so the whole result is 0.0.
                if (stack.size() < 2) {
                    Log.e(TAG, "returning empty, Predicate not connected yet");
                    return 0.0d;
                }
                // The first pop is the right-hand operand, but the order doesn't matter because
                // min and max are symmetric.
                operand1 = stack.pop();
                operand2 = stack.pop();
                op = token;
                stack.push(operate(operand1, operand2, op));
            } else if (token.startsWith(NOT)) {
                if (stack.empty()) {
                    Log.e(TAG, "returning empty, Predicate not connected yet");
                    return 0.0d;
                }
                operand1 = stack.pop();
                stack.push(operateNot(operand1));
            } else {
                // The loop doesn't stop at the first match. An id with no predicate pushes
                // nothing, and an id shared by two predicates pushes two values.
                for (Predicate p : predicates) {
                    if (token.equals(p.getId())) {
                        stack.push(String.valueOf(p.getConfidence()));
                    }
                }
            }
        }
        // An empty stack here means the condition was empty or none of its operands matched a
        // predicate.
        if (stack.empty()) {
            Log.e(TAG, "returning empty, Predicate not connected yet");
            return 0.0d;
        }
        // Only the top value is returned and anything below it is dropped. For example, "A(B)"
        // gives postfix A B and returns B's confidence.
        return Double.parseDouble(stack.pop());
    }

    public static double computeConfidence(String condition, ArrayList<Predicate> predicates) {
        // Only space characters are removed here; the tokenizer skips other whitespace. A null
        // postfix list means unbalanced parentheses.
        ArrayList<String> postFixList = infixToPostfox(toInputList(condition.replace(" ","")));
        if (postFixList == null) {
            CEUtils.logD(TAG,"invalid");
            return 0d;
        }
        return compute(postFixList, predicates);
    }

    /**
     * Operand names come from the expanded token list, in order and with repeats.
     */
    public static ArrayList<String> getRuleDependency(String condition) {
        // Names pass through rule expansion. If rule X has the expression "A&&B", the condition
        // "X||A" yields [A, B, A] rather than X.
        ArrayList<String> cond = toInputList(condition.replace(" ", ""));
        ArrayList<String> dependency = new ArrayList<>();
        for (String token: cond) {
            if (isVariableOrConstantName(token)) {
                dependency.add(token);
            }
        }
        return dependency;
    }

    /**
     * Maps three fixed keys to fixed confidence strings and every other key to the string
     * CONTEXT_NOT_FOUND. It reads no instance state.
     */
    private String getValue(String key) {
        switch (key) {
            case "AT_HOME":
                return String.valueOf(0.6d);
            case "WALKING":
                return String.valueOf(0.7d);
            case "AT_WORK":
                return String.valueOf(0.3d);
            default:
                return "CONTEXT_NOT_FOUND";
        }
    }

    /**
     * Uses a shunting-yard pass. An operator pops the stacked operators only while they bind
     * strictly tighter, so operators of equal precedence come out right to left; this gives the
     * same result because min and max are associative. The prefix ! is held on the stack until a
     * looser operator or the end arrives, so "!A&&B" becomes A ! B &&. Returns null when the
     * parentheses don't pair up.
     */
    private static ArrayList<String> infixToPostfox(ArrayList<String> infix) {
        // Stack to store operators.
        Stack<String> stack = new Stack<String>();
        ArrayList<String> rePostfixToInput = new ArrayList<>();
        for(String token : infix) {
            if(isVariableOrConstantName(token)) {
                // If token is an operand, push it to rePostfixToInput.
                rePostfixToInput.add(token);
            } else if(isOperator(token)) {
                while(true) {
                    // If token is an operator and stack is not empty, while top of stack is an operator of higher precedence
                    // than token, push it to rePostfixToInput.
                    if(!stack.isEmpty() && isOperator(stack.peek()) && precedenceCompare(stack.peek(), token))
                        rePostfixToInput.add(stack.pop());
                    else
                        break;
                }
                stack.push(token);
            } else if(token.equals("(")) {
                stack.push(token);
            } else if(token.equals(")")) {
                // If token is ')', push the operators in the stack to rePostfixToInput list until you encounter a
                // '(' in the stack. The pair of parentheses cancels out.
                while(true) {
                    if(!stack.isEmpty()&&!stack.peek().equals("("))
                        rePostfixToInput.add(stack.pop());
                    else
                        break;
                }
                // A ')' with no open '(' left on the stack makes the whole conversion fail.
                if(stack.isEmpty())
                    return null;
                // Discards the matching '(', which is never copied to the output.
                stack.pop();
            } else {
                // If you encounter any other token.
                throw new IllegalStateException("Could not recognize a token: " + token);
            }
        }
        //Push all the operators left in the stack to rePostfixToInput.
        while(true) {
            if(!stack.isEmpty()) {
                String popped = stack.pop();
                // A '(' still on the stack at the end was never closed.
                if (popped.equals("(") || popped.equals(")")) {
                    return null;
                } else {
                    rePostfixToInput.add(popped);
                }
            }else {
                break;
            }
        }
        return rePostfixToInput;
    }

    private static boolean isOperator(String token) {
        switch (token) {
            case AND:
            case OR:
            case NOT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Every non-empty token other than the three operators and the two parentheses counts as a
     * name. Because the tokenizer splits only on doubled symbols, "A&B" is a single name.
     */
    private static boolean isVariableOrConstantName(String token) {
        if(isOperator(token) || token.equals("(") || token.equals(")") || token.isEmpty())
            return false;
        return true;
    }

    /**
     * AND returns the smaller operand string unchanged and OR the larger. On a tie, AND returns
     * operand1 and OR returns operand2. A non-numeric operand makes Double.parseDouble throw
     * NumberFormatException.
     */
    private static String operate(String operand1, String operand2, String operator) {
        if(operator.startsWith(AND)) {
            if(Double.parseDouble(operand1) > Double.parseDouble(operand2))
                return operand2;
            else
                return operand1;
        } else if(operator.startsWith(OR)) {
            if(Double.parseDouble(operand1) > Double.parseDouble(operand2))
                return operand1;
            else
                return operand2;
        } else {
            return "UNSUPPORTED_OPERATION";
        }
    }

    /**
     * Maps a confidence in 0..1 back into 0..1; for example 0.25 becomes 0.75.
     */
    private static String operateNot(String operand1) {
        return String.valueOf((1d - Double.parseDouble(operand1)));
    }

    /**
     * Returns true when peek binds strictly tighter than token. Peek "!" against "&&" gives 1 < 2
     * and pops, while "&&" against "&&" gives false. Both arguments must be operators, which is
     * why callers check isOperator first: a missing key would fail when unboxed.
     */
    private static boolean precedenceCompare(String peek, String token) {
        int topVal = defaultPrecedenceMap.get(peek);
        int tokenVal = defaultPrecedenceMap.get(token);
        return topVal < tokenVal;
    }

    /**
     * Tokenizes the condition and expands rule ids. A name that is a rule id is replaced by that
     * rule's tokenized expression, recursively. Any other name is kept as it is, so that
     * RulesEngine.addRule can refuse a name it doesn't know.
     */
    private static ArrayList<String> toInputList(String input) {
        ArrayList<String> input_infix = new ArrayList<>();
        int i = 0;
        while(i < input.length()) {
            // The two-character operators are checked before single characters, and ! takes one
            // character.
            if(input.substring(i).startsWith(AND)) {
                input_infix.add(AND);
                i = i + 2;
            } else if(input.substring(i).startsWith(OR)) {
                input_infix.add(OR);
                i = i + 2;
            } else if(input.substring(i).startsWith(NOT)) {
                input_infix.add(NOT);
                i = i + 1;
            } else if(input.charAt(i) == '(') {
                input_infix.add("(");
                i++;
            } else if(input.charAt(i) == ')') {
                input_infix.add(")");
                i++;
            } else if(Character.isWhitespace(input.charAt(i))) {
                i++;
            } else {
                int end = i;
                // A name runs until whitespace, a parenthesis or the start of &&, || or !. A lone
                // & or | stays inside the name.
                while(end<input.length() &&
                        !Character.isWhitespace(input.charAt(end)) &&
                        input.charAt(end)!='(' &&
                        input.charAt(end)!=')' &&
                        !input.substring(end).startsWith(AND) &&
                        !input.substring(end).startsWith(OR) &&
                        !input.substring(end).startsWith(NOT)) {
                    end++;
                }
                String token = input.substring(i, end);
                i = i + token.length();
                try {
                    Rule rule = RulesEngine.getInstance().getRule(token);
                    if (rule != null) {
                        String tempDependency = rule.getExpression();
                        // A rule whose expression equals its own id is kept as a plain name, which
                        // also stops the recursion from expanding it into itself.
                        if (tempDependency.compareTo(token) == 0) {
                            input_infix.add(token);
                        } else {
                            // The rule's expression is tokenized recursively, and its tokens take
                            // the place of the name in the list.
                            input_infix.addAll(toInputList(tempDependency.replace(" ", "")));
                        }
                    } else {
                        input_infix.add(token);
                    }
                } catch (RuleEngineNotInitialized ruleEngineNotInitialized) {
                    ruleEngineNotInitialized.printStackTrace();
                }
            }
        }
        return input_infix;
    }
}
