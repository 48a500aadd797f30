package com.motorola.mya.memorymodel.provider.helpers.feedback;

/**
 * One feedback question handed to the help app as JSON: its poll type id and its text.
 */
public class Poll {
    private final int type;
    private final String question;

    public Poll(int type, String question) {
        this.type = type;
        this.question = question;
    }

    public int getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }
}
