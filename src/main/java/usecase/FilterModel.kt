package usecase

import app.contentfilter.ContentFilterParams2
import app.contentfilter.ContentFilterResult2
import app.contentfilter.ContentFilterRunner
import app.contentfilter.ContentType
import domain.FilterInput
import domain.FilterOutput
import domain.ModelUsageIndex

/**
 * CONTENT_FILTER's model, as ContentFilterImpl calls it: runs the text through
 * [ContentFilterRunner] (the content filter module's engine, or UNKNOWN when none is loaded) and
 * maps its content type to the domain's.
 */
class FilterModel(private val runner: ContentFilterRunner) {

    suspend fun train(input: FilterInput): FilterOutput {
        val result = runner.runOnDispatcher(ContentFilterParams2(input.text, input.chunkLength)) as ContentFilterResult2
        return FilterOutput(
            when (result.contentType) {
                ContentType.APPROPRIATE -> ModelUsageIndex.Appropriate
                ContentType.SEXUAL -> ModelUsageIndex.Sexual
                ContentType.WEAPONS -> ModelUsageIndex.Weapons
                ContentType.DRUGS -> ModelUsageIndex.Drugs
                ContentType.UNKNOWN -> ModelUsageIndex.Unknown
            }
        )
    }
}
