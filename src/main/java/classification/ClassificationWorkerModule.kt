package classification

import org.koin.dsl.module

/**
 * Classification worker: this program has no classification worker, so the module is empty.
 */
val ClassificationWorkerModule = module { }
