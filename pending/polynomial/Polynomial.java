/*
 * Holds a real polynomial as coefficients in ascending powers, so index i is the factor of x^i.
 * Trailing zeros are trimmed at construction, so equal polynomials always have equal arrays.
 * evaluate uses Horner's rule from the highest coefficient down. toString renders terms such as "1
 * - x + 3 x^2". equals and hashCode both depend only on the array contents.
 */
package polynomial;

import java.io.Serializable;
import java.util.Arrays;

import kh.d_2;

public final class Polynomial implements Serializable {
    public final double[] coefficients;

    public Polynomial(double[] values) {
        int length = values.length;
        // An empty array is rejected with d_2 before any trimming.
        if (length == 0) {
            throw new d_2(0);
        }
        // Trailing zero coefficients are dropped, keeping at least one.
        while (length > 1 && values[length - 1] == 0.0) {
            --length;
        }
        // Example: [1, 0, 0] leaves length 1, giving [1]; [0, 0] keeps one zero, giving [0]. The
        // copy keeps later changes to the caller's array out of this polynomial.
        this.coefficients = new double[length];
        System.arraycopy(values, 0, this.coefficients, 0, length);
    }

    public final double evaluate(double x) {
        double[] coefficients = this.coefficients;
        if (coefficients == null) {
            throw new d_2();
        }
        int length = coefficients.length;
        if (length == 0) {
            throw new d_2(0);
        }
        // Horner's rule, starting from the top coefficient: for [1, 2, 3] at x = 2, result goes 3,
        // then 3*2+2 = 8, then 8*2+1 = 17, matching 1 + 4 + 12.
        double result = coefficients[length - 1];
        for (int i = length - 2; i >= 0; --i) {
            result *= x;
            result += coefficients[i];
        }
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Polynomial)) {
            return false;
        }
        Polynomial polynomial = (Polynomial) other;
        // Trimming makes [1, 0] and [1] compare equal. Arrays.equals compares doubles by bit
        // pattern, so NaN equals NaN but 0.0 and -0.0 differ.
        return Arrays.equals(this.coefficients, polynomial.coefficients);
    }

    @Override
    public final int hashCode() {
        return 31 + Arrays.hashCode(this.coefficients);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        double[] coefficients = this.coefficients;
        // A zero constant term is skipped unless it is the only coefficient, which prints "0".
        if (coefficients[0] == 0.0) {
            if (coefficients.length == 1) {
                return "0";
            }
        } else {
            String string = Double.toString(coefficients[0]);
            if (string.endsWith(".0")) {
                string = string.substring(0, string.length() - 2);
            }
            builder.append(string);
        }
        for (int i = 1; i < coefficients.length; ++i) {
            double coefficient = coefficients[i];
            if (coefficient == 0.0) continue;
            // The sign becomes a spaced separator once text exists; a first negative term gets a
            // bare "-" instead.
            if (builder.length() > 0) {
                if (this.coefficients[i] < 0.0) {
                    builder.append(" - ");
                } else {
                    builder.append(" + ");
                }
            } else if (this.coefficients[i] < 0.0) {
                builder.append("-");
            }
            double value = this.coefficients[i];
            int ignored = mh.a.a;
            // Magnitude 1 prints only the sign and x; otherwise the absolute value without ".0"
            // and a space come first, so 3.0 at i = 2 gives "3 x^2".
            if (Math.abs(value) - 1.0 != 0.0) {
                String string = Double.toString(Math.abs(this.coefficients[i]));
                if (string.endsWith(".0")) {
                    string = string.substring(0, string.length() - 2);
                }
                builder.append(string);
                builder.append(' ');
            }
            builder.append("x");
            if (i <= 1) continue;
            builder.append('^');
            builder.append(Integer.toString(i));
        }
        return builder.toString();
    }
}
