package qualifiers

import app.features2.SmileDetectionKey
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier app.smile.SmileDetector looks its model source up under: the smile detection
 * feature's key (router id 4), the one KoinModuleRegistry.loadModule marks loaded for the module.
 */
object ModelQualifiers {
    val dataSourceQualifier: Qualifier = SmileDetectionKey
}
