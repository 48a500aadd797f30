/*
 * Answers a digital ink status query with a single-row cursor. The language is taken from a
 * selection of the form "language = ?" after its arguments are substituted. It is wrapped in h_2
 * and passed to the status use case, whose availability state is then mapped to an integer code.
 * When no language can be parsed, the empty string is both sent and returned.
 */
package com.motorola.aiservices.contentprovider

import a.a.a.k.d.a.d
import a.a.a.k.d.a.h_2
import a.a.a.k.d.c.a_2
import android.database.Cursor
import android.database.MatrixCursor
import kotlinx.coroutines.runBlocking

/**
 * Provides a response to digital ink recognition status content provider requests.
 *
 * @param checkDigitalInkModelStatus The use case to check digital ink models status.
 */
class DigitalInkStatusProvider(private val checkDigitalInkModelStatus: a_2) {
    companion object {
        private const val UNAVAILABLE_STATUS = -1
        private const val AVAILABLE_STATUS = 1
        private const val UNINSTALLED_STATUS = 2

        private const val MODEL_LANGUAGE_COLUMN = "language"
        private const val MODEL_STATUS_COLUMN = "status"
    }

    /**
     * Constructs cursor with requested digital ink model status.
     *
     * @param selection The selection clause.
     * @param selectionArgs The selection arguments.
     *
     * @return Built cursor.
     */
    fun buildQueryCursor(selection : String, selectionArgs: Array<String>?): Cursor {
        val tableColumns = arrayOf(
            MODEL_LANGUAGE_COLUMN,
            MODEL_STATUS_COLUMN
        )

        val tableBuilder = MatrixCursor(tableColumns)

        // For example, selection "language = ?" with args ["en"] becomes "language = en" and
        // parses to "en"; "lang = en" or extra leading text gives null, so "" is used.
        val languageSelection = parseSelection(selection, selectionArgs) ?: ""

        // The caller's thread is blocked until the suspending status check finishes.
        val modelAvailabilityResult = runBlocking {
            checkDigitalInkModelStatus.a.b(h_2(languageSelection))
        }

        val rowBuilder = createDigitalInkStatusRow(languageSelection, modelAvailabilityResult.a_4)

        tableBuilder.addRow(rowBuilder)

        return tableBuilder
    }

    private fun combineSelection(selection: String, selectionArgs: Array<String>?): String {
        var result = selection

        // replace substitutes every remaining "?" with the argument, so with "a = ? AND b = ?" and
        // ["x", "y"] the first argument fills both places.
        selectionArgs?.forEach { argument ->
            result = result.replace("?", argument)
        }

        return result
    }

    private fun parseSelection(selection: String, selectionArgs: Array<String>?): String? {
        val combinedSelection = combineSelection(selection, selectionArgs)

        return if (combinedSelection.startsWith("language = ")) {
            // Index 1 is the text after the first exact "language = "; the startsWith check above
            // guarantees it exists.
            combinedSelection.split("language = ")[1]
        } else {
            null
        }
    }

    /**
     * The mapping depends on ordinals, so reordering the constants of d silently changes the
     * codes: ordinal 0 gives 1, ordinal 1 gives 2, and ordinals 2 and 3 give -1.
     */
    private fun mapAvailabilityStatus(modelAvailability: d): Int {
        // Branches follow the declaration order of the availability states.
        val status = when (modelAvailability.ordinal) {
            0 -> AVAILABLE_STATUS
            1 -> UNINSTALLED_STATUS
            2, 3 -> UNAVAILABLE_STATUS
            else -> throw NoWhenBranchMatchedException()
        }

        return status
    }

    /**
     * The row order, language then status, matches the column array built in buildQueryCursor.
     */
    private fun createDigitalInkStatusRow(language: String, modelAvailability: d): List<Any> {
        val rowBuilder = mutableListOf<Any>()

        rowBuilder.add(language)
        rowBuilder.add(mapAvailabilityStatus(modelAvailability))

        return rowBuilder
    }
}
