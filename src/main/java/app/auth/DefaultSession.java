/*
 * Concrete BaseShapeRecognizer with no added members; SessionManager.getSession creates and caches
 * one.
 */
package app.auth;

import recognition.BaseShapeRecognizer;

public final class DefaultSession extends BaseShapeRecognizer {
}
