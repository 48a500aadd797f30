package koinmodules

import android.util.Log
import app.logging.LogUtil
import ai.usecase.MisaRoModel
import app.training.Trainer

/** Keeps track of loaded modules and looks up their components in Koin. */
class KoinModuleRegistry : qh.a {

    private val qualifiers = mutableListOf<yh.b_2>()

    /**
     * Returns null without asking Koin for any qualifier not yet passed to loadModule.
     */
    fun findTrainer(qualifier: yh.b_2): Trainer? = if (qualifiers.contains(qualifier)) {
        getKoin().a_2.d.a(null, Trainer::class, qualifier) as Trainer?
    } else {
        null
    }

    /**
     * Same guard as findTrainer.
     */
    fun findDataSource(qualifier: yh.b_2): MisaRoModel? = if (qualifiers.contains(qualifier)) {
        getKoin().a_2.d.a(null, MisaRoModel::class, qualifier) as MisaRoModel?
    } else {
        null
    }

    fun loadModule(qualifier: yh.b_2) {
        // Duplicates are skipped, so loading twice leaves one entry.
        if (!qualifiers.contains(qualifier)) qualifiers.add(qualifier)

        val tag = LogUtil.logTag
        if (LogUtil.debugLogging) Log.d(tag, "Module ${qualifier.a_2} is loaded")
    }
}
