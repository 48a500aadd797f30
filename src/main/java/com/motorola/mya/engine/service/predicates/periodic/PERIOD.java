/*
 * Names the parts of the day that hours map to, plus UNKNOWN, each with a 1-based index.
 */
package com.motorola.mya.engine.service.predicates.periodic;

public enum PERIOD {

    EARLY_MORNING, //0400-0559
    MORNING,    //0600-1159
    AFTERNOON,   //1200-1659
    EVENING,   //1700-2159
    NIGHT,//2200-0359
    UNKNOWN;     //Invalid period

    public int getIndex() {
        return ordinal() + 1; // Indices start at 1
    }
}
