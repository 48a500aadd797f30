/*
 * Pairs a key name with a maximum length, with no checks on either.
 */
package app.stringkey

data class StringKey(val name: String, val maxLength: Int)
