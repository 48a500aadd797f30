/*
 * Asks the analysis facade whether a URL is safe: analyze copies only the url into AnalysisParams,
 * awaits facade.run, and wraps the returned isSafe flag in PhishingResult2.
 */
package app.pipeline

import analysisdata.AnalysisFacade
import analysisdata.AnalysisParams
import analysismapper.AnalysisParamsMapper
import analysismapper.AnalysisResultMapper
import security.phishing.PhishingParams2
import security.phishing.PhishingResult2

class ShapeAnalysisBridge(
    val facade: AnalysisFacade,
    val paramsMapper: AnalysisParamsMapper,
    val resultMapper: AnalysisResultMapper,
) {
    suspend fun analyze(params: PhishingParams2): PhishingResult2 {
        val params3 = AnalysisParams(url = params.url)
        val res = facade.run(params3)

        return PhishingResult2(res.isSafe)
    }
}
