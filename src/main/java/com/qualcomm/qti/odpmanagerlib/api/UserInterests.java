/*
 * Interests attribute holding a list of UserInterest entries, each wrapping one interest code such
 * as TRAVEL 1 or EXCERCISE 2. toString renders each entry through interestToString as its bare
 * number.
 */
package com.qualcomm.qti.odpmanagerlib.api;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class UserInterests extends OdpUserAttribute {
    public static final int UNKNOWN = 0;
    public static final int TRAVEL = 1;
    public static final int EXCERCISE = 2;

    private final String TAG = "UserInterests";

    List<UserInterest> interests;

    public static class UserInterest {
        private int interest;

        public UserInterest(int interest) {
            this.interest = interest;
        }

        public int getInterest() {
            return this.interest;
        }
    }

    /**
     * Keeps the given list itself, not a copy, so later changes by the caller show through
     * getValue. A null list makes toString throw NullPointerException.
     */
    public UserInterests(List<UserInterest> interestList) {
        super(OdpUserAttribute.TYPE_INTERESTS);
        this.interests = interestList;
    }

    public UserInterests() {
        super(OdpUserAttribute.TYPE_INTERESTS, OdpUserAttribute.CONFIDENCE_UNKNOWN);
        this.interests = new ArrayList<>();
    }

    public static String interestToString(UserInterest interest) {
        return formatInterest(interest);
    }

    /**
     * Writes only the int code, so TRAVEL gives "1".
     */
    private static String formatInterest(UserInterest interest) {
        StringBuilder builder = new StringBuilder();

        builder.append(interest.getInterest());

        return builder.toString();
    }

    public List<UserInterest> getValue() {
        return this.interests;
    }

    /**
     * Joins the entries with ", ", so TRAVEL and EXCERCISE give UserInterests{interests=1, 2}, and
     * an empty list gives UserInterests{interests=}.
     */
    @Override
    public String toString() {
        return "UserInterests{" +
            "interests=" + interests.stream().map(UserInterests::interestToString).collect(
            Collectors.joining(", ")) +
            '}';
    }
}
