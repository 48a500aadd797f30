/*
 * Holds no members, and its private constructor keeps any instance from being made.
 */
package com.qualcomm.qti.odpmanagerlib;

public final class OdpResources {
    private OdpResources() {}
}
