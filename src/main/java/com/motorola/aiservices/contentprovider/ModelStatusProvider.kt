/*
 * Builds a two-column cursor of model names and integer status codes from the model
 * configurations, optionally narrowed to one use case by a selection string. buildQueryCursor
 * parses the selection and fetches configurations through GetModelConfigurations. It then drops
 * entries without a model and asks GetModelStatus for each remaining model's status, which
 * mapAvailabilityStatus turns into the integer written to the cursor.
 */
package com.motorola.aiservices.contentprovider

import android.database.Cursor
import android.database.MatrixCursor
import android.util.Log

import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.model.ModelStatus
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelStatus

import java.util.ArrayList

class ModelStatusProvider(
    private val getModelConfigurations: GetModelConfigurations,
    private val getModelStatus: GetModelStatus,
) {
  companion object {
    private const val MODEL_NAME_COLUMN = "model"
    private const val MODEL_STATUS_COLUMN = "status"

    /**
     * These integers are the values written to the status column, and each ModelStatus maps to
     * exactly one of them.
     */
    private const val UNAVAILABLE_STATUS = -1
    private const val AVAILABLE_STATUS = 1
    private const val UNINSTALLED_STATUS = 2
    private const val DOWNLOADING_STATUS = 3
  }

  private fun mapAvailabilityStatus(status: ModelStatus): Int {
    return when (status) {
      ModelStatus.AVAILABLE -> AVAILABLE_STATUS
      ModelStatus.DOWNLOADING -> DOWNLOADING_STATUS
      ModelStatus.UNINSTALLED -> UNINSTALLED_STATUS
      ModelStatus.UNAVAILABLE -> UNAVAILABLE_STATUS
    }
  }

  /**
   * Gives the name, then the status, matching the column order. A config with no model would give
   * an empty row, and MatrixCursor rejects a row whose size differs from the column count, so
   * buildQueryCursor removes those configs before calling this.
   */
  private fun createModelConfigRow(modelConfig: ModelConfig): List<Any?> {
    val row = ArrayList<Any?>()
    modelConfig.model?.let {
      row.add(it.modelName)
      row.add(mapAvailabilityStatus(getModelStatus.invoke(it)))
    }
    return row
  }

  /**
   * Returns the text that follows "status = ", which is then compared against AiUseCase model
   * names. For example, "status = foo" splits into ["", "foo"] and yields "foo". A selection
   * without that text yields null.
   */
  private fun parseSelection(selection: String): String? {
    return when (selection.contains("status = ")) {
      true -> selection.split("status = ")[1]
      false -> null
    }
  }

  fun buildQueryCursor(selection: String): Cursor {
    val cursor =
        MatrixCursor(
            arrayOf(
                MODEL_NAME_COLUMN,
                MODEL_STATUS_COLUMN,
            ),
        )

    // With no filter, or a name that matches no AiUseCase, every configuration of a use case is
    // listed (a FeatureType model's entry has none: no row). A match lists only that one.
    val filteredModelName = parseSelection(selection)
    val modelConfigs =
        filteredModelName?.let {
          when (val useCase = AiUseCase.entries.find { aiUseCase -> aiUseCase.modelName == it }) {
            null -> getModelConfigurations.invoke()
            else -> listOf(getModelConfigurations.invoke(useCase))
          }
        } ?: getModelConfigurations.invoke()

    modelConfigs.filter { it.model != null }.forEach { mc ->
      if (Logger.DEBUG) {
        mc.also {
          Log.d(
              Logger.tag,
              "model=${it.model} - status=${it.availabilityStatus} - version=${it.version} - prcAvailable=${it.prcAvailable} - preloaded=${it.preloaded}",
          )
        }
      }
      // Each row here has exactly two values, because configs without a model were filtered out
      // above.
      cursor.addRow(
          createModelConfigRow(
              modelConfig = mc,
          ),
      )
    }
    return cursor
  }
}
