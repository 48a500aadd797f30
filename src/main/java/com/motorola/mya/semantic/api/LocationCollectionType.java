/*
 * Lists the two location collection modes that location learning stops separately.
 */
package com.motorola.mya.semantic.api;

public enum LocationCollectionType {
    PERIODIC,
    MOTION_BASED
}
