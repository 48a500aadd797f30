/*
 * Builds a MatrixCursor that lists digital ink models for a content provider query.
 * buildQueryCursor blocks on the query use case and turns each returned entry into one six-column
 * row through createDigitalInkModelRow. The column names in the companion and the order in which
 * the row builder adds values must stay in step.
 */
package com.motorola.aiservices.contentprovider

import a.a.a.k.d.c.c_2
import android.database.Cursor
import android.database.MatrixCursor
import kotlinx.coroutines.runBlocking

/**
 * Provides a response to digital ink recognition models content provider requests.
 *
 * @param queryDigitalInkModels The use case to query digital ink models.
 */
class DigitalInkModelsProvider(private val queryDigitalInkModels: c_2) {
    companion object {
        private const val TAG_COLUMN = "tag"
        private const val SHAPE_CLASSIFIER_COLUMN = "is_shape_classifier"
        private const val LABEL_COLUMN = "label"
        private const val LANGUAGE_SUBTAG_COLUMN = "language_subtag"
        private const val REGION_SUBTAG_COLUMN = "region_subtag"
        private const val SCRIPT_SUBTAG_COLUMN = "script_subtag"
    }

    /**
     * Constructs cursor with requested digital ink models.
     *
     * @return Built cursor.
     */
    fun buildQueryCursor(): Cursor {
        // The position of each name here must match the position of the value added for it in
        // createDigitalInkModelRow.
        val tableColumns = arrayOf(
            TAG_COLUMN,
            SHAPE_CLASSIFIER_COLUMN,
            LABEL_COLUMN,
            LANGUAGE_SUBTAG_COLUMN,
            REGION_SUBTAG_COLUMN,
            SCRIPT_SUBTAG_COLUMN
        )

        val tableBuilder = MatrixCursor(tableColumns)

        // runBlocking holds the calling binder or main thread until the suspending query returns.
        val availableModelsResult = runBlocking {
            queryDigitalInkModels.a.a()
        }

        // An empty model list yields a cursor that has the columns and no rows.
        availableModelsResult.a_4.forEach { modelAvailability ->
            val rowBuilder = createDigitalInkModelRow(modelAvailability)

            tableBuilder.addRow(rowBuilder)
        }

        return tableBuilder
    }

    /**
     * The list allows null because any field of the model entry may be null and MatrixCursor
     * stores it as a null cell.
     */
    private fun createDigitalInkModelRow(modelAvailability: a.a.a.k.d.a.c_2): List<Any?> {
        val rowBuilder = mutableListOf<Any?>()

        rowBuilder.add(modelAvailability.a_4)
        // Cursor has no boolean getter, so the flag is stored as 1 for true and 0 for false.
        rowBuilder.add(if (modelAvailability.f) 1 else 0)
        rowBuilder.add(modelAvailability.e)
        rowBuilder.add(modelAvailability.b)
        rowBuilder.add(modelAvailability.c_3)
        rowBuilder.add(modelAvailability.d)

        return rowBuilder
    }
}
