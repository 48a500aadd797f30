package app.phishing

import android.app.Service
import com.motorola.aiservices.domain.phishing.usecase.GetWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RunSyncPhishingPrediction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base of the IMotAIService service (controller/aidlservice/MotAIServiceImpl): holds the use cases
 * its binder (PhishingService) runs for checkUrl, resolved from Koin on first use.
 */
abstract class ModelMonitor : Service(), KoinComponent {

    /** The prediction that skips the priority queue, run on the binder thread. */
    val firstLazy: Lazy<RunSyncPhishingPrediction> = inject()

    /** The stored whitelist the URL is checked against. */
    val getWhitelist: GetWhitelist by inject()
}
