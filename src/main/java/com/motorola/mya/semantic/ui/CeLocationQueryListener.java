/*
 * Callback that reports a single boolean result: whether something matched.
 */
package com.motorola.mya.semantic.ui;

public interface CeLocationQueryListener {
    void onResult(boolean matched);
}
