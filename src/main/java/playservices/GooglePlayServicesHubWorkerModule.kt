package playservices

import org.koin.dsl.module

/**
 * Play services hub worker: this program has no such worker, so the module is empty.
 */
val GooglePlayServicesHubWorkerModule = module { }
