package com.motorola.mya.semantic.odp;

/**
 * Subset of the places part's OdpController (pending/, part mya-places): only the flag that tells
 * whether ODP is enabled, which CurrentState reads through OdpUtils. The full controller, which
 * sets it when its ODP checks pass, replaces this file on merge.
 */
public class OdpController {
    public static boolean sIsEnabled = false;
}
