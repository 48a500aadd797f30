package com.motorola.mya.sleeppattern.repository.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

@Entity(tableName = "preprocessing_results")
public class PreprocessingEntity {
    @Ignore
    private static final String SEPARATOR = " ";

    @ColumnInfo(name = "results")
    private String mResults;

    @PrimaryKey
    @ColumnInfo(name = "type")
    private int mType;

    public PreprocessingEntity(int type, String results) {
        mType = type;
        mResults = results;
    }

    /**
     * Formats the results as a separator-joined string with at most four fraction digits.
     *
     * @param results List of results to format
     * @return String
     */
    @Ignore
    public static String setResultsAsList(List<Double> results) {
        // Each value is followed by a space, so the string ends with a trailing separator. An
        // empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        // Locale.ENGLISH keeps '.' as the decimal point and no grouping commas, so
        // Double.parseDouble can read the text back. For example, 0.123456 becomes "0.1235".
        NumberFormat fmt = NumberFormat.getInstance(Locale.ENGLISH);
        fmt.setMaximumFractionDigits(4);
        fmt.setGroupingUsed(false);
        for (Double value : results) {
            builder.append(fmt.format(value.doubleValue()));
            builder.append(SEPARATOR);
        }
        return builder.toString();
    }

    /**
     * Parses the separator-joined results string.
     *
     * @return List of results
     */
    @Ignore
    public List<Double> getResultsAsList() {
        List<Double> results = new LinkedList<>();
        // split drops the trailing empty piece left by setResultsAsList. An empty mResults still
        // yields one empty token, which is skipped.
        String[] vals = mResults.split(SEPARATOR);

        for (String val : vals) {
            if (!val.isEmpty()) {
                results.add(Double.parseDouble(val));
            }
        }

        return results;
    }

    public String getResults() {
        return mResults;
    }

    public int getType() {
        return mType;
    }

    public void setResults(String results) {
        mResults = results;
    }

    public void setType(int type) {
        mType = type;
    }
}
