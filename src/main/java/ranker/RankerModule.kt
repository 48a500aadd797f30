package ranker

import org.koin.dsl.module

/**
 * Ranker: this program has no ranker, so the module is empty.
 */
val RankerModule = module { }
