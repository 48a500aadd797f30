/*
 * Orders int[] rows by the value at one column index fixed at construction, returning -1, 0 or 1.
 * Both arguments must be int[] long enough for that index, or the cast or the array access throws.
 */
package com.motorola.aiservices.appusage.model.appforecast.algorithm.rf;

import java.util.Comparator;

class AttributeComparator implements Comparator {

    private int attributeIndex;

    public AttributeComparator(int attIdx) {
        attributeIndex = attIdx;
    }

    @Override
    public int compare(Object arg0, Object arg1) {

        int[] arg1Arr = (int[]) arg0;
        int[] arg2Arr = (int[]) arg1;

        if(arg1Arr[attributeIndex] < arg2Arr[attributeIndex]){
            return -1;
        }else if(arg1Arr[attributeIndex] > arg2Arr[attributeIndex]){
            return 1;
        }else{
            return 0;
        }
    }
}
