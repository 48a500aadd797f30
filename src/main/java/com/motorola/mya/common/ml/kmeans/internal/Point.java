/*
 * Holds one feature vector as a double array, either given directly or read from a Library entry
 * for a package and index. In the Library case the vector has one value per feature, in
 * featureList order. formattedString renders the vector as text, and the accessors expose single
 * values or the array itself.
 */
package com.motorola.mya.common.ml.kmeans.internal;

import com.motorola.mya.common.ml.kmeans.internal.data.Library;

import java.util.ArrayList;

public class Point {
    private double[] values;

    public Point (double[] points) {
        // The array is stored by reference, and getValues returns that same array, so changes made
        // through it are visible in the Point.
        this.values = points;
    }

    public Point (Library library, String packageName, ArrayList<String> featureList, int idx) {
        this.values = featureList.stream()
                .sequential()
                .mapToDouble(f-> library.getSubLibraryEntry(packageName,
                        f,
                        idx)
                )
                .toArray();

    }
    public String formattedString() {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for(int i =0; i < this.values.length;i++) {
            // For values {1.0, 2.5} the result is "(1.0,2.5)"; an empty array gives "()".
            if(i > 0)
                sb.append(",");
            sb.append(this.values[i]);
        }
        sb.append(")");
        return sb.toString();
    }

    public double getAtIndex(int i) {
        return this.values[i];
    }

    public double[] getValues() {
        return this.values;
    }
}
