/*
 * Holds one double in a public field that any holder can change.
 */
package com.motorola.aiservices.appusage.model.appforecast.algorithm.rf;

class DoubleWrap {

    public double d;

    public DoubleWrap(double d){
        this.d = d;
    }
}
