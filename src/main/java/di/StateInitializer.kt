package di

import ai.usecase.CacheStore
import ai.usecase.ModelReleaser
import app.modelusage.ModelUsageRecorder
import app.timeout.TimeoutRepository
import org.koin.core.component.KoinComponent

/**
 * The initializer of one of ai.usecase.AiUseCaseHandler's lazily resolved collaborators, picked
 * by index: 18 the timeout repository, 19 the usage recorder, 20 the cache store, 21 the model
 * releaser. Each looks the collaborator up in the owner's Koin container when first read.
 */
fun <T : Any> stateInitializer(owner: KoinComponent, index: Int): () -> T = {
    val type = when (index) {
        18 -> TimeoutRepository::class
        19 -> ModelUsageRecorder::class
        20 -> CacheStore::class
        21 -> ModelReleaser::class
        else -> throw IllegalArgumentException("No collaborator $index")
    }
    owner.getKoin().get(type)
}
