/*
 * Turns model records or text lines into int[] rows whose last element is the numeric index of the
 * row's target label, and keeps static two-way maps between labels and those indices. Each loader
 * hands out indices from a counter seeded with sMaxClazzIndex and writes it back when done, so a
 * label keeps its number across calls and new labels continue the sequence. Text lines go through
 * processLine, which splits on whitespace, keeps numeric tokens as they are and indexes other
 * tokens in the same maps as targets. The remaining methods read the maps back to translate
 * indices or render the table.
 */
package com.motorola.aiservices.appusage.model.appforecast.algorithm.rf;

import com.motorola.aiservices.appusage.model.appforecast.algorithm.DebugLog;
import com.motorola.aiservices.appusage.model.appforecast.algorithm.Util;
import com.motorola.aiservices.appusage.model.appforecast.algorithm.provider.models.AlgorithmModel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DescribeTrees {
    static final String TAG = "DescribeTrees";
    static final boolean DEBUG = true;

    /**
     * Keys are decimal strings of the index ("1", "2", ...). Non-numeric feature tokens land here
     * as well as targets, since processLine and tryAddFeatures both add entries.
     */
    static Map<String, String> sIndexClazzMap = new HashMap<String, String>();
    /**
     * Inverse of sIndexClazzMap; every put in this class writes both maps together.
     */
    static Map<String, String> sClazzIndexMap = new HashMap<String, String>();
    /**
     * Highest index handed out so far. It starts at 0, so the first new label gets 1, and it is
     * only updated when a loader finishes.
     */
    static int sMaxClazzIndex = 0;

    public static ArrayList<int[]> createInputFromDB(List<AlgorithmModel> algorithmModels) {
        ArrayList<int[]> sData;

        sData = new ArrayList<int[]>();

        // Local counter seeded from the last index, so unseen targets continue the sequence; e.g.
        // with sMaxClazzIndex 4 the first unseen target gets 5.
        AtomicInteger dimension = new AtomicInteger(sMaxClazzIndex);
        List<Integer> tmpDataRow = new ArrayList<Integer>();

        for (AlgorithmModel model : algorithmModels) {

            // The target index is appended to the list returned here, so it becomes the row's last
            // element.
            tmpDataRow = model.toCurrentStatusList();

            String clazz = model.getTarget();

            if (sClazzIndexMap.containsKey(clazz)) {
                int classIndex = Integer.parseInt(sClazzIndexMap.get(clazz));
                tmpDataRow.add(classIndex);
            } else {
                int newIndex = dimension.incrementAndGet();

                String strNewIndex = newIndex + "";

                sIndexClazzMap.put(strNewIndex, clazz);
                sClazzIndexMap.put(clazz, strNewIndex);

                tmpDataRow.add(newIndex);
            }

            DebugLog.log(DEBUG, TAG, "createInputFromDB", Arrays.toString(tmpDataRow.toArray()));

            // Each model's boxed list is copied into its own new int[].
            sData.add(tmpDataRow.stream().mapToInt(Integer::valueOf).toArray());
        }

        // Written back only after the loop, so the next loader starts after the highest index used
        // here.
        sMaxClazzIndex = dimension.get();
        return sData;
    }

    public static ArrayList<int[]> createInput(String pathfileName) {
        ArrayList<int[]> sData;
        sData = new ArrayList<int[]>();

        AtomicInteger dimension = new AtomicInteger(sMaxClazzIndex);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(pathfileName));
            String line;
            // One list serves every line; processLine clears it first and copies it into a new
            // int[], so the rows share no storage.
            List<Integer> dataRow = new ArrayList<>();
            boolean moreLinesLogged = false;
            int lineCount = 0;

            while ((line = reader.readLine()) != null) {
                // Only lines with lineCount 0 to 4 have their parsed tokens logged, and the sixth
                // line triggers a single "More lines...." message.
                processLine(sData, dimension, line, dataRow, lineCount < 5);

                if (!moreLinesLogged && lineCount >= 5) {
                    DebugLog.log(DEBUG, TAG, "createInput", "More lines....");
                    moreLinesLogged = true;
                }

                lineCount += 1;
            }
        } catch (IOException ie) {
            // A read failure is logged, and the rows parsed before it are still returned.
            DebugLog.E(TAG, "createInput", ie);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ie) {
                    DebugLog.E(TAG, "createInput", ie);
                }
            }
        }

        // Updated even after an IOException, because lines read before the failure may already
        // have added labels to the maps.
        sMaxClazzIndex = dimension.get();

        return sData;
    }

    public static ArrayList<int[]> createInput(List<String> lines) {
        ArrayList<int[]> sData;
        sData = new ArrayList<int[]>();

        AtomicInteger dimension = new AtomicInteger(sMaxClazzIndex);
        List<Integer> dataRow = new ArrayList<>();
        boolean moreLinesLogged = false;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);

            processLine(sData, dimension, line, dataRow, i < 5);

            if (!moreLinesLogged && i >= 5) {
                DebugLog.log(DEBUG, TAG, "createInput", "More lines....");
                moreLinesLogged = true;
            }
        }

        sMaxClazzIndex = dimension.get();

        return sData;
    }

    public static void printIndexClazzMap() {
        int count = 1;

        Iterator<String> iterator = sIndexClazzMap.keySet().iterator();

        // Entries come out in HashMap order, not index order; count only numbers the log lines.
        DebugLog.log(DEBUG, TAG, "printIndexClazzMap", "max index: " + sMaxClazzIndex);

        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = sIndexClazzMap.get(key);
            DebugLog.log(DEBUG, TAG, "printIndexClazzMap", count + " : " + key + ", " + value);
            count += 1;
        }
    }

    public static String IndexClazzMap2Display() {
        int count = 0;
        StringBuilder sb = new StringBuilder(
                "<br /><b>-- All classes list below ---------------------------</b>");
        // Looks up keys "1" to size. This covers the map only while indices run from 1 without
        // gaps, as the loaders assign them one at a time from the counter.
        while (count < sIndexClazzMap.size()) {
            count = count + 1;
            String strCount = count + "";
            String clazz = sIndexClazzMap.get(strCount);
            sb.append("<br />");

            {
                // Left-pads to three digits: 7 becomes "007", 42 becomes "042", and 100 or more
                // stays unchanged.
                if (Integer.parseInt(strCount) < 10) {
                    strCount = "00" + strCount;
                } else if (Integer.parseInt(strCount) < 100) {
                    strCount = "0" + strCount;
                }

                sb.append("<b>" + strCount + " : " + clazz + "</b>");
            }
        }

        return sb.toString();
    }

    public static List<String> IndexClazzMap2Output() {
        return IndexClazzMap2Output(null);
    }

    /**
     * argForestCount, when given, is read at count - 1, so entry i belongs to index i + 1, and it
     * needs at least one entry per mapped label.
     */
    public static List<String> IndexClazzMap2Output(int[] argForestCount) {
        int count = 0;

        List<String> result = new ArrayList<String>();

        while (count < sIndexClazzMap.size()) {
            count = count + 1;
            String strCount = count + "";
            String clazz = sIndexClazzMap.get(strCount);

            {
                String paddedCount = strCount;
                if (Integer.parseInt(strCount) < 10) {
                    paddedCount = "00" + strCount;
                } else if (Integer.parseInt(strCount) < 100) {
                    paddedCount = "0" + strCount;
                }

                if (argForestCount != null) {
                    int forestCount = argForestCount[count - 1];
                    // With counts, the index and count go through Util.formatString with widths 3
                    // and 5, and paddedCount is unused. Without counts, a line reads like "[007],
                    // [label]".
                    result.add("[" + Util.formatString(strCount, 3, false) + "], [" + Util
                            .formatString(forestCount + "", 5, false) + "], [" + clazz + "]");
                } else
                    result.add("[" + paddedCount + "], [" + clazz + "]");
            }
        }

        return result;
    }

    public static String clazz2Index(String clazz) {
        // Null for a label that no loader has seen.
        String index = sClazzIndexMap.get(clazz);
        return index;
    }

    public static String index2Clazz(int index) {
        String clazz = sIndexClazzMap.get(index + "");
        return clazz;
    }

    public static int clazz2IndexNum(String clazz) {
        String index = sClazzIndexMap.get(clazz);
        // An unknown label makes get return null, and Integer.parseInt then throws
        // NumberFormatException.
        return Integer.parseInt(index);
    }

    public static String getOriginClass(int classIndex) {
        // Same lookup as index2Clazz; null for an index never assigned.
        return sIndexClazzMap.get(classIndex + "");
    }

    public static List<String> getOriginClasses(int[] classIndexs) {
        // Keeps input order; an unassigned index yields a null entry.
        List<String> originLabels = new ArrayList<String>(classIndexs.length);
        for (int cls : classIndexs) {
            String originLabel = getOriginClass(cls);
            originLabels.add(originLabel);
        }
        return originLabels;
    }

    private static void processLine(ArrayList<int[]> source, AtomicInteger dimension, String line,
            List<Integer> dataRow, boolean dolog) {
        // Null and blank lines add no row.
        line = line == null ? "" : line.trim();
        if (line.isEmpty())
            return;

        String tempLine;
        // The trailing space ends the final token at whitespace, so the loop handles it and its
        // end is the last character.
        tempLine = line.concat(" ");
        dataRow.clear();

        // segmentBeginIndex holds the previous separator's position (0 at start), so each
        // substring begins with that separator and is then trimmed; e.g. in "3 home " the second
        // segment " home" becomes "home".
        int segmentBeginIndex = 0;
        int cls = -1;
        int index;

        StringBuilder sb = new StringBuilder();

        for (index = 0; index < tempLine.length(); index++) {
            char item = tempLine.charAt(index);
            if (!Character.isWhitespace(item))
                continue; // still inside a word

            if (segmentBeginIndex == index) {
                throw new RuntimeException("Data format is error: " + tempLine);
            }

            String segment = tempLine.substring(segmentBeginIndex, index).trim();
            sb.append(segment);
            // sb only builds the debug text: tokens joined by "/", followed by the class index.
            sb.append("/");

            segmentBeginIndex = index;

            // Only the token ending at the appended space is the target, and it goes through the
            // label maps even if it looks numeric.
            if (index == tempLine.length() - 1) {
                if (sClazzIndexMap.containsKey(segment)) {
                    String strCls = sClazzIndexMap.get(segment);
                    cls = Integer.parseInt(strCls);
                    dataRow.add(cls);
                } else {
                    // E.g. with the counter at 4, an unseen label gets 5 and both maps gain the
                    // pair.
                    int newIndex = dimension.incrementAndGet();
                    cls = newIndex;
                    String strNewIndex = newIndex + "";

                    sIndexClazzMap.put(strNewIndex, segment);
                    sClazzIndexMap.put(segment, strNewIndex);

                    dataRow.add(newIndex);
                }
            } else {
                // Every token before the last is a feature.
                tryAddFeatures(dataRow, segment, dimension);
            }
        }

        if (dolog) {
            DebugLog.log(DEBUG, TAG, "processLine", sb.toString() + cls);
        }

        // Example: with empty maps and counter 0, "3 home 5 maps" yields [3, 1, 5, 2], where home
        // becomes feature index 1 and maps becomes target index 2.
        source.add(dataRow.stream().mapToInt(Integer::intValue).toArray());
    }

    private static void tryAddFeatures(List<Integer> dataRow, String segment,
            AtomicInteger dimension) {
        try {
            // Numeric tokens are stored as their own value, so within a row a number and a token
            // index look the same.
            int value = Integer.parseInt(segment);
            dataRow.add(value);
        } catch (Exception ignored) {
            DebugLog.log(false, TAG, "tryAddFeatures", dimension + ", " + segment);

            // Non-numeric features share numbering with target labels, so a word seen first as a
            // feature and later as a target keeps one index.
            if (sClazzIndexMap.containsKey(segment)) {
                String strCls = sClazzIndexMap.get(segment);
                int cls = Integer.parseInt(strCls);
                dataRow.add(cls);
            } else {
                int newIndex = dimension.incrementAndGet();
                String strNewIndex = newIndex + "";

                sIndexClazzMap.put(strNewIndex, segment);
                sClazzIndexMap.put(segment, strNewIndex);

                dataRow.add(newIndex);
            }
        }
    }
}
