/*
 * Runs three style-transfer variants for MisaRoParams. Each method logs its name when debugging,
 * converts the params with paramsMapper.toCropParams, runs the matching step and wraps its output
 * field in a MisaRoResult.
 */
package app.gallelia

import android.util.Log
import app.dramevio.MisaRoParams
import app.dramevio.MisaRoResult
import logging.Logger
import mappers.StyleTransferParamsMapper
import mappers.StyleTransferResultMapper
import usecases.PerformBackgroundStyleTransfer
import usecases.PerformForegroundStyleTransfer
import usecases.PerformStyleTransfer

class MisaRoRunner(
	val performMisaRo: PerformStyleTransfer,
	val performBackgroundMisaRo: PerformBackgroundStyleTransfer,
	val performForegroundMisaRo: PerformForegroundStyleTransfer,
	val paramsMapper: StyleTransferParamsMapper,
	val resultMapper: StyleTransferResultMapper,
) {

	suspend fun applyMisaRo(params: MisaRoParams): MisaRoResult {
		val tag = Logger.tag()
		if (Logger.isDebug) {
			Log.d(tag, "applyMisaRo")
		}
		// The plain variant goes through the use case's own run, while the background and
		// foreground variants below call run on their use case's model directly.
		return performMisaRo.run(paramsMapper.toCropParams(params)).let {
			MisaRoResult(it.output)
		}
	}

	suspend fun applyMisaRoBackground(params: MisaRoParams): MisaRoResult {
		val tag = Logger.tag()
		if (Logger.isDebug) {
			Log.d(tag, "applyMisaRoBackground")
		}
		return performBackgroundMisaRo
			.model
			.run(paramsMapper.toCropParams(params))
			.let { MisaRoResult(it.output) }
	}

	suspend fun applyMisaRoForeground(params: MisaRoParams): MisaRoResult {
		val tag = Logger.tag()
		if (Logger.isDebug) {
			Log.d(tag, "applyMisaRoForeground")
		}
		return performForegroundMisaRo
			.model
			.run(paramsMapper.toCropParams(params))
			.let { MisaRoResult(it.output) }
	}

}
