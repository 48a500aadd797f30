/*
 * Calls the service's GetWhitelist use case with an empty list and stores what it returns in the
 * shared Ref holder. The caller reads it there once the suspend call returns.
 */
package app.phishing

import com.motorola.aiservices.controller.aidlservice.MotAIServiceImpl
import com.motorola.aiservices.domain.phishing.usecase.GetWhitelist
import kotlin.jvm.internal.Ref

class WhitelistFetchAction(
    private val resultHolder: Ref.ObjectRef<List<String>>,
    private val service: MotAIServiceImpl
) {
    suspend operator fun invoke() {
        val getWhitelist: GetWhitelist = service.getWhitelist
        resultHolder.element = getWhitelist(emptyList())
    }
}
