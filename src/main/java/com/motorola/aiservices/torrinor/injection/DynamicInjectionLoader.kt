package com.motorola.aiservices.torrinor.injection

import com.motorola.aiservices.torrinor.TorriNorSourceImpl
import com.motorola.aiservices.torrinor.ml.Obfuscator
import com.motorola.aiservices.torrinor.ml.OpencvUtils
import com.motorola.aiservices.torrinor.ml.SocialNetClassifier
import com.motorola.aiservices.torrinor.ml.SocialNetDetector
import com.motorola.aiservices.torrinor.ml.SocialUnknownNetClassifier
import com.motorola.aiservices.torrinor.model.TorriNorModel
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import image.BitmapUtils
import app.inference.TfLiteModelRunner
import ai.model.load.AiModel
import app.obfuscation.LoadTask
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.ContentObfuscationQualifier
import module.registry.ModuleLoader2

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    /**
     * These three qualifiers key separate runner singletons, so the detector and the two
     * classifiers never share a TfLiteModelRunner.
     */
    private val detector = named("TorriNorDetector")
    private val classifier = named("TorriNorClassifier")
    private val unknownClassifier = named("TorriNorUnknownClassifier")

    /**
     * Because of bind, asking for LoadTask under the qualifier or for AiModel returns the same
     * single instance.
     */
    private val source = module {
        single<LoadTask>(qualifier = ContentObfuscationQualifier) { TorriNorSourceImpl(get()) }
            .bind<AiModel>()
    }

    private val ml = module {
        factory { Obfuscator() }
        factory { OpencvUtils() }
        // Each request builds a new detector, but the runner it gets is the single instance shared
        // by every detector.
        factory { SocialNetDetector(get(qualifier = detector), get()) }
        factory { SocialNetClassifier(get(qualifier = classifier), get()) }
        factory { SocialUnknownNetClassifier(get(qualifier = unknownClassifier), get()) }
    }

    private val processing = module {
        factory { BitmapUtils }
        // One model runner per qualifier
        single(qualifier = detector) { TfLiteModelRunner(androidContext()) }
        single(qualifier = classifier) { TfLiteModelRunner(androidContext()) }
        single(qualifier = unknownClassifier) { TfLiteModelRunner(androidContext()) }
        // TorriNorModel
        factory { TorriNorModel(get(), get(), get(), get()) }
    }

    /**
     * The getter builds a new list on each access, but it always holds the same three module
     * objects.
     */
    override val modules: List<Module> get() = listOf(source, ml, processing)

    override fun load() {
        // Adds the modules to the running container, then registers the source qualifier
        loadKoinModules(modules)
        // Delegated injection is lazy, so ModuleLoader2 is resolved on its first use in the next
        // line, after loadKoinModules has run.
        val moduleLoader: ModuleLoader2 by inject()
        moduleLoader.registerModule(ContentObfuscationQualifier)
    }
}
