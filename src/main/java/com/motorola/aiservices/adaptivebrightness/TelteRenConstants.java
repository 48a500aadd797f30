/*
 * Holds no members, and the private constructor blocks instantiation.
 */
package com.motorola.aiservices.adaptivebrightness;

public final class TelteRenConstants {

    private TelteRenConstants(){

    }
}
