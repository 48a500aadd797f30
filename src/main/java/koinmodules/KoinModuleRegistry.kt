/*
 * Keeps a list of qualifiers marked as loaded and resolves Trainer or MisaRoModel instances from
 * Koin only for those qualifiers, so loadModule must come before any lookup can succeed.
 */
package koinmodules

import android.util.Log
import app.logging.LogUtil
import ai.usecase.MisaRoModel
import app.training.Trainer
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

/** Keeps track of loaded modules and looks up their components in Koin. */
class KoinModuleRegistry : KoinComponent {

    val qualifiers = mutableListOf<Qualifier>()

    /**
     * Returns null both when the qualifier was never loaded and when Koin has no Trainer bound
     * under it.
     */
    fun findTrainer(qualifier: Qualifier): Trainer? = if (qualifiers.contains(qualifier)) {
        getKoin().getOrNull<Trainer>(Trainer::class, qualifier)
    } else {
        null
    }

    fun findDataSource(qualifier: Qualifier): MisaRoModel? = if (qualifiers.contains(qualifier)) {
        getKoin().getOrNull<MisaRoModel>(MisaRoModel::class, qualifier)
    } else {
        null
    }

    fun loadModule(qualifier: Qualifier) {
        // The contains check keeps the list free of duplicates, so loading the same qualifier
        // again leaves it unchanged.
        if (!qualifiers.contains(qualifier)) qualifiers.add(qualifier)

        if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "Module ${qualifier.value} is loaded")
    }
}
