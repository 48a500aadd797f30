/*
 * Classifies text by passing its text and level to the content filter runner and translating the
 * filter's verdict type into a SafetyCategory. That category is all the returned SafetyResult
 * carries.
 */
package safety

import app.contentfilter.ContentFilterParams2
import app.contentfilter.ContentFilterResult
import app.contentfilter.ContentFilterRunner
import app.contentfilter.ContentFilterType
import app.mapping2.SafetyParamsMapper
import app.mapping2.TypeMapperHolder
import safetymodel.SafetyCategory
import safetymodel.SafetyParams
import safetymodel.SafetyResult

class SafetyClassifier(
    private val facade: ContentFilterRunner,
    private val paramsMapper: SafetyParamsMapper,
    private val resultMapper: TypeMapperHolder
) {
    suspend fun classify(params: SafetyParams): SafetyResult {
        val internalParams = ContentFilterParams2(params.text, params.level)
        val internalResult: ContentFilterResult = facade.filter(internalParams)
        // This is a one-to-one enum translation without an else branch. A filter verdict of
        // UNKNOWN yields SafetyCategory.UNKNOWN rather than an error, and any new
        // ContentFilterType must be mapped here before this compiles.
        val category = when (internalResult.type) {
            ContentFilterType.APPROPRIATE -> SafetyCategory.APPROPRIATE
            ContentFilterType.SEXUAL -> SafetyCategory.SEXUAL
            ContentFilterType.WEAPONS -> SafetyCategory.WEAPONS
            ContentFilterType.DRUGS -> SafetyCategory.DRUGS
            ContentFilterType.UNKNOWN -> SafetyCategory.UNKNOWN
        }
        return SafetyResult(category)
    }
}
