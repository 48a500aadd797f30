/*
 * Final class whose only constructor is private, so no other class can instantiate it.
 */
package org.tensorflow.lite.flex;

public final class R_2 {
    private R_2() {}
}
