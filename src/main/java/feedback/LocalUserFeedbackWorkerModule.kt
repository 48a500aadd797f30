package feedback

import org.koin.dsl.module

/**
 * Local user-feedback worker: this program has no such worker, so the module is empty.
 */
val LocalUserFeedbackWorkerModule = module { }
