package com.motorola.aiservices.appusage.model.appforecast.algorithm.provider.models;

import com.motorola.aiservices.appusage.model.appforecast.algorithm.rf.EvaluateResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The score of one package: the mean of the share of forest votes it got and its share of the
 * usage seen at the same hour.
 */
public class AppScore {

    /** Highest score first; equal scores by package name. */
    public static final Comparator<AppScore> sPredictComparator = (a, b) -> {
        int byScore = Float.compare(b.score, a.score);
        return byScore != 0 ? byScore : a.packageName.compareTo(b.packageName);
    };

    private final String packageName;
    public float score;

    public AppScore(String packageName, float score) {
        this.packageName = packageName;
        this.score = score;
    }

    public String getPackage() {
        return packageName;
    }

    public float getScore() {
        return score;
    }

    /**
     * One AppScore per package named by either list, in first-seen order (forest results first).
     */
    public static List<AppScore> getAppScoreList(List<EvaluateResult> forestResults,
            List<EvaluateResult> hourResults) {
        Map<String, float[]> shares = new LinkedHashMap<>();
        for (EvaluateResult result : forestResults) {
            if (result.getClazz() == null) continue;
            shares.computeIfAbsent(result.getClazz(), k -> new float[2])[0] = result.getProbability();
        }
        for (EvaluateResult result : hourResults) {
            if (result.getClazz() == null) continue;
            shares.computeIfAbsent(result.getClazz(), k -> new float[2])[1] = result.getProbability();
        }
        List<AppScore> scores = new ArrayList<>(shares.size());
        for (Map.Entry<String, float[]> entry : shares.entrySet()) {
            float[] share = entry.getValue();
            scores.add(new AppScore(entry.getKey(), (share[0] + share[1]) / 2f));
        }
        return scores;
    }

    @Override
    public String toString() {
        return "AppScore[" + packageName + ", " + score + "]";
    }
}
