package downloadcheck

import org.koin.dsl.module

/**
 * Download-check worker: this program has no download-check worker, so the module is empty.
 */
val DownloadCheckWorkerModule = module { }
