package scope

import kotlinx.coroutines.CoroutineScope

/**
 * The scope the FeatureType handlers (app.messaging.SecureMessageHandler) launch their work in;
 * app.coroutines.CoroutineScopeHolder provides it.
 */
interface ScopeProvider {
    fun scope(): CoroutineScope
}
