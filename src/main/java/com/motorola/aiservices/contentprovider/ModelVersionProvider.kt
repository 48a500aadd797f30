/*
 * Builds a two-column cursor pairing each model name with its configured version, narrowed to one
 * use case when the selection names one. The version comes straight from ModelConfig, and no
 * status is looked up.
 */
package com.motorola.aiservices.contentprovider

import android.database.Cursor
import android.database.MatrixCursor

import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.usecase.GetModelConfigurations

import java.util.ArrayList

class ModelVersionProvider(
    private val getModelConfigurations: GetModelConfigurations,
) {
  companion object {
    private const val MODEL_NAME_COLUMN = "model"
    private const val MODEL_VERSION_COLUMN = "version"
  }

  /**
   * Adds the name first, then the version, matching the column order. The version is added even
   * when null, and only configs with a model reach here, so each row has two values.
   */
  private fun createModelConfigRow(modelConfig: ModelConfig): List<Any?> {
    val row = ArrayList<Any?>()
    modelConfig.model?.modelName?.let { row.add(it) }
    row.add(modelConfig.version)
    return row
  }

  /**
   * For "version = foo" the split gives ["", "foo"] and returns "foo", which is later matched
   * against AiUseCase model names.
   */
  private fun parseSelection(selection: String): String? {
    return when (selection.contains("version = ")) {
      true -> selection.split("version = ")[1]
      false -> null
    }
  }

  fun buildQueryCursor(selection: String): Cursor {
    val cursor =
        MatrixCursor(
            arrayOf(
                MODEL_NAME_COLUMN,
                MODEL_VERSION_COLUMN,
            ),
        )

    // Without a matching AiUseCase every configuration of a use case is listed (a FeatureType
    // model's entry has none: no row). Otherwise only the matching one is listed.
    val filteredModelName = parseSelection(selection)
    val modelConfigs =
        filteredModelName?.let {
          when (val useCase = AiUseCase.entries.find { aiUseCase -> aiUseCase.modelName == it }) {
            null -> getModelConfigurations.invoke()
            else -> listOf(getModelConfigurations.invoke(useCase))
          }
        } ?: getModelConfigurations.invoke()

    modelConfigs.filter { it.model != null }.forEach { mc -> cursor.addRow(createModelConfigRow(modelConfig = mc)) }
    return cursor
  }
}
