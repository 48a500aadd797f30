/*
 * Holds fixed identifiers for the library: a service application ID, a package name and a log-tag
 * prefix.
 */
package com.motorola.mya.lib;

public class ApplicationConstants {

    public final static String APPLICATION_ID = "com.motorola.mya.aiservices";
    public final static String MYA_PACKAGE_NAME = "com.motorola.aiservices";
    public final static String LOG_TAG = "Sdk-CE-";
}
