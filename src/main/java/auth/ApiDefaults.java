/*
 * Holds two public static string fields that any code can read or reassign.
 */
package auth;

public abstract class ApiDefaults {

    public static String emptyString = "";

    public static String emptyText = "";

}
