/*
 * Holds the rule list and version number read from a JSON rules file, plus two id-to-position
 * indexes over the list: one for default rules and one for custom rules. initRules compares the
 * version of the copy saved in the app's files directory with the bundled asset. On a first run or
 * a version change it loads the asset, appends the custom rules carried over from the old copy and
 * writes the result back. init builds the indexes after Gson fills the list, and addRule and
 * removeRule keep them in step and rewrite the file whenever they change the list.
 */
package com.motorola.mya.engine.ruleengine;

import android.content.Context;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Rules {
    private static final String TAG = "com.motorola.mya.aiservices-CE-Rules";

    /**
     * Serialized with the file. Its order matters because both index maps store positions in this
     * list.
     */
    private List<Rule> rules = new ArrayList<>();
    // Version of the rules file
    private int version = 0;

    // RuleId -> rules array index mapping for faster lookup
    private transient HashMap<String, Integer> customRuleIndexMap = new HashMap<>();
    /**
     * Transient, so Gson neither writes nor reads it. It is filled by init and by the add and
     * remove methods.
     */
    private transient HashMap<String, Integer> defaultRuleIndexMap = new HashMap<>();
    /**
     * The file that saveRules writes to. It stays null until initRules calls init with the path.
     */
    private transient String repositoryPath;
    private transient boolean mUpdateRules = false;

    /**
     * Gson uses this no-argument constructor when parsing, so the maps exist before the JSON
     * fields are filled. The init call here sees an empty list, and indexing only happens when
     * initRules calls init again.
     */
    public Rules() {
        init(null, null);
    }

    public static List getRules(Rules rules) {
        return rules.rules;
    }
    /**
     * Reads the live rule list on each call, so removing rules while iterating shifts what it
     * returns. next returns null once the list is exhausted instead of throwing.
     */
    public class RulesIteratorImpl implements RuleIterator {
        private int index;

        public RulesIteratorImpl(int index) {
            index = 0;
            this.index = index;
        }

        // checks if there exists a next element in the underlying list.
        public boolean hasNext() {
            if (index >= 0 && index < Rules.getRules(Rules.this).size()) {
                return true;
            } else {
                return false;
            }
        }

        // retrieves the next element in the iteration.
        public Rule next() {
            if (hasNext()) {
                Rule rule = (Rule) Rules.getRules(Rules.this).get(index);
                index++;
                return rule;
            } else {
                return null;
            }
        }
    }
    public static interface RuleIterator {
        // checks if there exists a next element in the underlying list.
        public boolean hasNext();

        // retrieves the next element in the iteration.
        public Rule next();
    }

    /**
     * Appends the carried-over custom rules after the parsed ones, then indexes every position by
     * id into the map that matches isCustom. If an id appears twice, its later position wins.
     */
    private void init(String path, ArrayList<Rule> customRules) {
        this.repositoryPath = path;
        if (customRules != null && !customRules.isEmpty()) {
            this.rules.addAll(customRules);
        }
        for (int i=0; i<rules.size(); i++) {
            Rule rule = rules.get(i);
            if (!rule.isCustom()) {
                defaultRuleIndexMap.put(rule.getId(), i);
                CEUtils.logD(TAG, "Adding rule:" + rule + " to default rule map");
            } else {
                customRuleIndexMap.put(rule.getId(), i);
                CEUtils.logD(TAG, "Adding rule:" + rule + " to custom rule map");
            }
        }
    }

    /**
     * getCustomRulesForUpdate must run before readRules: on a version change it deletes the saved
     * copy, so readRules then loads the asset. A null file name or a failed read returns null.
     */
    public static Rules initRules(String fileName, Context context) {
        if (fileName != null) {
            CEUtils.logD(TAG, "Loading default rules from " + fileName);
            ArrayList<Rule> customRules = new ArrayList<>();
            boolean updationDetected = getCustomRulesForUpdate(context, fileName, customRules);
            String filePath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
            Rules rules = readRules(context, fileName, updationDetected);
            if (rules != null) {
                rules.init(filePath, customRules);
                rules.setRuleUpdationDetected(updationDetected);
                // Writes the merged set only when the saved copy was missing or out of date.
                if (updationDetected) {
                    CEUtils.logD(TAG, "Saving the defaults to files dir");
                    rules.saveRules();
                }
                CEUtils.logD(TAG, "Completed loading default rules");
                return rules;
            }
        }
        return null;
    }

    /**
     * Returns true when no saved copy exists or its version differs from the asset's, and false
     * when the versions match or the asset can't be read. Example: asset version 4 and saved
     * version 3 delete the saved file, collect its custom rules and return true. If the delete
     * fails, it still returns true but collects no custom rules.
     */
    private static boolean getCustomRulesForUpdate(Context context, String fileName, ArrayList<Rule> customRules) {
        String filePath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
        File rulesFile= new File(filePath);
        Rules rulesFilesDir = null;
        if (rulesFile.exists()) {
            Rules rulesFromAssets = readRules(context, fileName, true);
            if (rulesFromAssets != null) {
                rulesFilesDir = readRules(context, fileName, false);
            }
            // A non-null rulesFilesDir implies that rulesFromAssets was read, so both versions are
            // available here.
            if (rulesFilesDir != null && rulesFromAssets.getVersion() != rulesFilesDir.getVersion()) {
                boolean isDeleted = rulesFile.delete();
                if(isDeleted){
                    CEUtils.logD(TAG, "Change in defaults.json detected");
                    if (customRules != null) {
                        for (RuleIterator it = rulesFilesDir.getIterator(); it.hasNext();) {
                            Rule rule = it.next();
                            if (rule.isCustom()) {
                                customRules.add(rule);
                            }
                        }
                    }
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * isAssets forces the bundled asset; otherwise the saved copy is read when it exists. An I/O
     * error or empty content returns null.
     */
    private static Rules readRules(Context context, String fileName, boolean isAssets) {
        String ruleStr = null;
        Rules rules = null;
        InputStream inputStream = null;
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        String repositoryPath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
        File file = new File(repositoryPath);
        try {
            if (!file.exists() || isAssets) {
                inputStream = context.getAssets().open(fileName);
            } else {
                inputStream = new FileInputStream(repositoryPath);
            }
            byte[] buffer = new byte[1024];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                builder.write(buffer, 0, n);
                ByteBuffer buf = ByteBuffer.wrap(buffer);
                buf.clear();
            }
            // The collected bytes are decoded with the platform default charset.
            ruleStr = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                    inputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (ruleStr != null && !ruleStr.isEmpty()) {
            try {
                Gson mapper = new Gson();
                rules = mapper.fromJson(ruleStr, Rules.class);
            } catch (JsonSyntaxException jsonFormatException) {
                CEUtils.logD(TAG, "JsonSyntaxException occurred for ruleStr = " + ruleStr);
                jsonFormatException.printStackTrace();
                // A saved copy that fails to parse is deleted and the asset is read instead. That
                // retry passes isAssets, so it happens only once, and a broken asset yields null.
                if (!isAssets) {
                    if (file.exists()) {
                        file.delete();
                    }
                    Log.e(TAG, "Loading rules from default-ce-rules.json at " + repositoryPath + " failed. Attempting to load from assets");
                    rules = readRules(context, fileName,true);
                } else {
                    Log.e(TAG, "FATAL!!! could not load rules from asset folder");
                }
            }
        }
        return rules;
    }

    /**
     * Gson skips the transient fields, so the file holds only the version and the rule list, each
     * rule with its id, expression and isCustom flag. The whole file is overwritten at
     * repositoryPath, so this only works after initRules has set that path.
     */
    private void saveRules() {
        Gson mapper = new Gson();
        String rulesStr = mapper.toJson(this);
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(new File(this.repositoryPath));
            fout.write(rulesStr.getBytes());
            fout.flush();
            fout.close();
            CEUtils.logD(TAG, "Saved the rules to default-ce-rules.json");
        } catch (IOException e) {
            Log.e(TAG, "Encountered exception while saving the rule");
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                    fout = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The match is on the exact string, so "A && B" and "A&&B" are different rules. Passing a
     * default context id returns that default rule.
     */
    public Rule contains(String expr) {
        Rule res = null;
        String key;
        // Default rules are matched by their id, all other rules by their expression
        for (Rule rule : rules) {
            if (isContextSupported(rule.getId())) {
                key = rule.getId();
            } else {
                key = rule.getExpression();
            }
            res = key.compareTo(expr) == 0 ? rule : res;
            if (res != null) break;
        }
        return res;
    }

    public RuleIterator getIterator() {
        return new RulesIteratorImpl(0);
    }

    /**
     * The default map is checked first. The bounds check returns null for an index that no longer
     * fits the list.
     */
    public Rule getRule(String id) {
        int index = -1;
        Rule existingRule = null;
        if (defaultRuleIndexMap.containsKey(id)) {
            index = defaultRuleIndexMap.get(id);
            if (index >= 0 && index < rules.size()) {
                existingRule = rules.get(index);
            }
        } else if (customRuleIndexMap.containsKey(id)) {
            index = customRuleIndexMap.get(id);
            if (index >= 0 && index < rules.size()) {
                existingRule = rules.get(index);
            }
        }
        return existingRule;
    }

    /**
     * The list follows HashMap order, not the order of the file.
     */
    public ArrayList<String> getSupportedContexts() {
        return new ArrayList<>(defaultRuleIndexMap.keySet());
    }

    /**
     * Collects the operand names of non-custom rules only, keeping the first occurrence of each
     * name.
     */
    public ArrayList<String> getSupportedPredicates() {
        ArrayList<String> predicates = new ArrayList<>();
        for (Rule r : rules) {
            if (!r.isCustom()) {
                ArrayList<String> dependencyIds = r.getRuleDependency();
                for (String id : dependencyIds) {
                    if (!predicates.contains(id)) {
                        predicates.add(id);
                    }
                }
            }
        }
        return predicates;
    }

    public int getVersion() {
        return version;
    }

    /**
     * A matching rule is returned without writing the file. A new Rule is always custom, so it is
     * indexed in the custom map at the last position and then saved.
     */
    public Rule addRule(String expression) {
        Rule existingRule = contains(expression);
        if (existingRule != null) {
            CEUtils.logD(TAG, "Rule already exist, hence returning the existing rule object");
            return existingRule;
        }
        Rule newRule = new Rule(expression);
        rules.add(newRule);
        CEUtils.logD(TAG, "Adding rule:" + newRule + " to rule list");
        if (newRule.isCustom()) {
            customRuleIndexMap.put(newRule.getId(), rules.size() - 1);
            CEUtils.logD(TAG, "Adding rule:" + newRule + " to custom rule map, ");
        }
        saveRules();
        return newRule;
    }

    /**
     * Only ids of default rules count here.
     */
    public boolean isContextSupported(String contextId) {
        return defaultRuleIndexMap.containsKey(contextId);
    }

    /**
     * Only ids in the custom map can be removed. Default rules are never removed here.
     */
    public boolean removeRule(String contextId) {
        int index;
        if (customRuleIndexMap.containsKey(contextId)) {
            index = customRuleIndexMap.get(contextId);
            customRuleIndexMap.remove(contextId);
            CEUtils.logD(TAG, "Removing rule:" + contextId + " from custom rule map");
        } else {
            CEUtils.logD(TAG, "Cannot remove the rule " + contextId + " since it does not exist");
            return false;
        }
        if (index >= 0 && index < rules.size()) {
            rules.remove(index);
            CEUtils.logD(TAG, "Removing rule:" + contextId + " from rule list");
        }

        // Update the indices of the remaining custom rules
        for (int i=0; i<rules.size(); i++) {
            Rule r = rules.get(i);
            if (!r.isCustom()) {
                continue;
            } else if(customRuleIndexMap.containsKey(r.getId())) {
                customRuleIndexMap.put(r.getId(), i);
            }
        }
        saveRules();
        return true;
    }

    public boolean ruleUpdationDetected() {
        return mUpdateRules;
    }

    /**
     * Set by initRules. The field is transient, so the file never stores it.
     */
    public void setRuleUpdationDetected(boolean mUpdateRules) {
        this.mUpdateRules = mUpdateRules;
    }
}
