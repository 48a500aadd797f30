/*
 * The categories a content filter verdict can take; UNKNOWN is ContentFilterRunner's fallback.
 */
package app.contentfilter;

public enum ContentType {
    APPROPRIATE,
    SEXUAL,
    WEAPONS,
    DRUGS,
    UNKNOWN
}
