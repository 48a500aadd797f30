/*
 * Bundles several unrelated one-argument functions into one class, where the `kind` field chosen
 * at construction decides what every call does. The generic `invoke` casts its argument to the
 * type that `kind` expects. Kinds 0 to 9 pass a ModelState on to the second `invoke`, which builds
 * BeanDefinition objects and registers them into that module through DefinitionRegistry. The other
 * kinds turn reflection or descriptor objects into JVM descriptors, rendered text, iterators or
 * plain values, with renderParameterType and classDesc as helpers. The companion holds one shared
 * instance for each kind from 0 to 22, so callers choose a behaviour by choosing a constant, and
 * no instance changes state after it is built.
 */
package app.di

import ai.usecase.AiModelUseCase
import ai.usecase.ModelReleaser
import app.controller.Controller
import app.coordinator.Coordinator
import app.di.core.BeanDefinition
import app.features2.TelteRenKey
import app.features2.AiCroppingKey
import app.features2.BradaBexKey
import app.features2.JaltaLioKey
import app.features2.TalviLioKey
import app.features2.BackgroundSegmentationKey
import app.features2.BlurKey
import app.features2.BrightnessKey
import app.features2.SeldeTecKey
import app.features2.IxnoLixKey
import app.features2.MelneVikKey
import app.features2.ContentFilterKey
import app.features2.TorriNorKey
import app.features2.DrawingClassificationKey
import app.features2.ZalriRenKey
import app.features2.ImageQualityKey
import app.features2.ObjectExtractionKey
import app.features2.OfflineAudioTranscribeKey
import app.features2.PeopleNatureClassifierKey
import app.features2.PhishingKey
import app.features2.VelnoNoKey
import app.features2.ShadowRemovalKey
import app.features2.DortaNorKey
import app.features2.DraveFenKey
import app.features2.SmileDetectionKey
import app.features2.MisaRoKey
import app.features2.SuperResolutionKey
import app.features2.WrinkleRemovalKey
import app.gateway.Gateway
import app.interactor.Interactor
import app.keys.DefinitionKeys
import app.mapper.Mapper
import app.mapping.DataSourceMapper
import app.model.ModelState
import app.modelusage.ModelUsageRecorder
import app.modelusage.UninstallHandler
import app.platform.PlatformHolder
import app.processing.Processor
import app.reflect.TypeRef
import app.reflect.util.TypeRefUtils
import app.registry.DefinitionRegistry
import app.render.SignatureRenderer
import app.render.TypeRenderer
import app.repository.PriorityRepository
import app.sequence.ElementSequence
import app.storage.EventWriter
import app.storage.TimeoutMapperHolder
import app.store.Store
import app.time.Clock
import app.time.TimeoutRepository
import com.motorola.aiservices.parallax.ParallaxMobile
import java.lang.reflect.Method
import java.util.Arrays
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.desc
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import usecase.mapping.SessionManager
import usecase.mapping.UseCaseMapper

/**
 * Extends Lambda with arity 1 and implements Function1, so each instance can be passed wherever a
 * one-argument function is expected; `kind` is fixed at construction and read on every call.
 */
class ModuleLambda(@JvmField val kind : Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Gets its result by switching on `kind` and casting p1 to the type that branch needs; an
     * argument of the wrong type, or null where a cast to a non-null type is made, makes the cast
     * throw instead of returning a value.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (this.kind) {
            // Kinds 0 to 9 all take this same shape: the registration overload does the work, and
            // the caller always gets Unit back because registering definitions produces no value.
            0 -> { invoke(p1 as ModelState); return Unit }
            1 -> { invoke(p1 as ModelState); return Unit }
            2 -> { invoke(p1 as ModelState); return Unit }
            3 -> { invoke(p1 as ModelState); return Unit }
            4 -> { invoke(p1 as ModelState); return Unit }
            5 -> { invoke(p1 as ModelState); return Unit }
            6 -> { invoke(p1 as ModelState); return Unit }
            7 -> { invoke(p1 as ModelState); return Unit }
            8 -> { invoke(p1 as ModelState); return Unit }
            9 -> { invoke(p1 as ModelState); return Unit }
            10 -> {
                // Method.returnType is the raw Class, so generic type arguments are not part of
                // the result; `desc` turns it into a JVM type descriptor, for example `I` for an
                // int return.
                val method = p1 as Method
                val returnType = method.returnType
                return returnType.desc
            }
            // Kinds 11 and 16 both go through classDesc, and its two branches run the same code,
            // so these two kinds give equal results for the same Class.
            11 -> return classDesc(p1 as Class<*>)
            12 -> {
                val descriptor = p1 as FunctionDescriptor
                // The result is the debug rendering and the JVM signature joined by " | ", so
                // callers get the readable form and the signature together in one string.
                return DescriptorRenderer.DEBUG_TEXT.render(descriptor) + " | " + SignatureRenderer.functionSignature(descriptor).asString()
            }
            13 -> {
                val descriptor = p1 as PropertyDescriptor
                // Builds its text the same way as kind 12, but it takes a property descriptor and
                // uses the property form of the signature.
                return DescriptorRenderer.DEBUG_TEXT.render(descriptor) + " | " + SignatureRenderer.propertySignature(descriptor).asString()
            }
            // Kinds 14 and 15 both delegate to renderParameterType, which renders only the
            // parameter's type and not its name, so two parameters of the same type render the
            // same.
            14 -> return renderParameterType(p1 as ValueParameterDescriptor)
            15 -> return renderParameterType(p1 as ValueParameterDescriptor)
            16 -> return classDesc(p1 as Class<*>)
            // Formats one map entry as key=value; the cast to Map.Entry with String keys is
            // unchecked, so a non-String key only fails when `key` is used in the concatenation,
            // not at the cast.
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val entry = p1 as Map.Entry<String, Any>
                val key = entry.key
                val value = entry.value
                // Primitive and object arrays are handled one by one because their own toString
                // prints only an identity form; for example an IntArray of 1 and 2 under key "k"
                // gives "k=[1, 2]". Arrays.toString on Array<*> is shallow, so an array nested
                // inside it still prints in identity form.
                return key + "=" + when (value) {
                    is BooleanArray -> Arrays.toString(value)
                    is CharArray -> Arrays.toString(value)
                    is ByteArray -> Arrays.toString(value)
                    is ShortArray -> Arrays.toString(value)
                    is IntArray -> Arrays.toString(value)
                    is FloatArray -> Arrays.toString(value)
                    is LongArray -> Arrays.toString(value)
                    is DoubleArray -> Arrays.toString(value)
                    is Array<*> -> Arrays.toString(value)
                    else -> value.toString()
                }
            }
            18 -> {
                // Returns a fresh iterator from the sequence on each call, so the iteration state
                // belongs to the caller and not to this shared instance.
                val sequence = p1 as ElementSequence<*>
                return sequence.iterator()
            }
            // Returns the argument as it is, null included, with no cast.
            19 -> return p1
            // Returns a boxed Boolean; this is the only branch besides identity that accepts null
            // without throwing.
            20 -> return p1 == null
            21 -> {
                // The cast checks only that p1 is a String, and the string comes back unchanged,
                // with no change to its whitespace.
                val line = p1 as String
                return line
            }
            else -> {
                // Kind 22 and any kind not listed, negative ones included, land here and must be
                // given a TypeRef; the result is whatever TypeRefUtils.resolve returns for it.
                val typeRef = p1 as TypeRef
                return TypeRefUtils.resolve(typeRef)
            }
        }
    }

    // Registers this module's bean definitions; kind 2 entries are factories, kind 1 entries are
    // singletons that are also queued for eager creation when the module is created at start.
    operator fun invoke(module: ModelState): Unit {
        // Kinds 0 to 8 each have their own branch; kind 9 and any other kind, including 10 and up
        // if this overload is called directly, fall to the else branch.
        when (this.kind) {
            0 -> {
                // The scope is read from PlatformHolder on every call, so each definition is bound
                // to whatever scope it holds at the moment of registration.
                val scope = PlatformHolder.scope
                // The last constructor argument here is 2, matching the factory call below; each
                // branch pairs the argument with the matching registry call, so changing one means
                // changing the other.
                val timeoutMapperHolder = BeanDefinition(scope, TimeoutMapperHolder::class, null, Definitions.TIMEOUT_MAPPER_HOLDER, 2)
                // The index key is built from the definition's own primaryType rather than the
                // class literal, so the key always agrees with what the definition declares; the
                // trailing false is passed the same way on every registration in this method.
                DefinitionRegistry.factory(timeoutMapperHolder, module, DefinitionKeys.indexKey(timeoutMapperHolder.primaryType, null, scope), false)
                val eventWriter = BeanDefinition(scope, EventWriter::class, null, Definitions.EVENT_WRITER, 2)
                DefinitionRegistry.factory(eventWriter, module, DefinitionKeys.indexKey(eventWriter.primaryType, null, scope), false)
            }
            1 -> {
                val scope = PlatformHolder.scope
                val modelReleaser = BeanDefinition(scope, ModelReleaser::class, null, Definitions.MODEL_RELEASER, 1)
                // `single` returns the created instance factory, which is kept only so it can be
                // queued for eager creation below; factory registrations return nothing that is
                // kept.
                val modelReleaserInstance = DefinitionRegistry.single(modelReleaser, module, DefinitionKeys.indexKey(modelReleaser.primaryType, null, scope), false)
                // The eager list is added to only when the module is flagged createdAtStart, so
                // other modules get the singleton lazily on first request.
                if (module.createdAtStart) {
                    module.eagerInstances.add(modelReleaserInstance)
                }
            }
            2 -> {
                val scope = PlatformHolder.scope
                // Every entry in this branch shares the primary type AiModelUseCase, and the
                // qualifier is the only argument to indexKey that differs between them; a new
                // entry needs its own qualifier key, used both in BeanDefinition and in indexKey.
                val objectExtraction = BeanDefinition(scope, AiModelUseCase::class, ObjectExtractionKey.qualifier, Definitions.OBJECT_EXTRACTION, 1)
                val objectExtractionInstance = DefinitionRegistry.single(objectExtraction, module, DefinitionKeys.indexKey(objectExtraction.primaryType, ObjectExtractionKey.qualifier, scope), false)
                // The eager list and the createdAtStart flag are read once into locals, so all 28
                // registrations in this branch see the flag's value from the start of the call.
                val eagerInstances = module.eagerInstances
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    eagerInstances.add(objectExtractionInstance)
                }
                // From here on the same three steps repeat for each qualifier: build a singleton
                // definition, register it under the qualified key, and queue it if the module is
                // created at start.
                val misaRo = BeanDefinition(scope, AiModelUseCase::class, MisaRoKey.qualifier, ExtraDefinitions.STYLE_TRANSFER, 1)
                val misaRoInstance = DefinitionRegistry.single(misaRo, module, DefinitionKeys.indexKey(misaRo.primaryType, MisaRoKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(misaRoInstance)
                }
                val drawingClassification = BeanDefinition(scope, AiModelUseCase::class, DrawingClassificationKey.qualifier, ExtraDefinitions.DRAWING_CLASSIFICATION, 1)
                val drawingClassificationInstance = DefinitionRegistry.single(drawingClassification, module, DefinitionKeys.indexKey(drawingClassification.primaryType, DrawingClassificationKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(drawingClassificationInstance)
                }
                val velnoNo = BeanDefinition(scope, AiModelUseCase::class, VelnoNoKey.qualifier, ExtraDefinitions.SCENE_DETECTION, 1)
                val velnoNoInstance = DefinitionRegistry.single(velnoNo, module, DefinitionKeys.indexKey(velnoNo.primaryType, VelnoNoKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(velnoNoInstance)
                }
                val smileDetection = BeanDefinition(scope, AiModelUseCase::class, SmileDetectionKey.qualifier, ExtraDefinitions.SMILE_DETECTION, 1)
                val smileDetectionInstance = DefinitionRegistry.single(smileDetection, module, DefinitionKeys.indexKey(smileDetection.primaryType, SmileDetectionKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(smileDetectionInstance)
                }
                val zalriRen = BeanDefinition(scope, AiModelUseCase::class, ZalriRenKey.qualifier, ExtraDefinitions.HANDWRITING_MATH, 1)
                val zalriRenInstance = DefinitionRegistry.single(zalriRen, module, DefinitionKeys.indexKey(zalriRen.primaryType, ZalriRenKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(zalriRenInstance)
                }
                val shadowRemoval = BeanDefinition(scope, AiModelUseCase::class, ShadowRemovalKey.qualifier, ExtraDefinitions.SHADOW_REMOVAL, 1)
                val shadowRemovalInstance = DefinitionRegistry.single(shadowRemoval, module, DefinitionKeys.indexKey(shadowRemoval.primaryType, ShadowRemovalKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(shadowRemovalInstance)
                }
                val telteRen = BeanDefinition(scope, AiModelUseCase::class, TelteRenKey.qualifier, ExtraDefinitions.ADAPTIVE_BRIGHTNESS, 1)
                val telteRenInstance = DefinitionRegistry.single(telteRen, module, DefinitionKeys.indexKey(telteRen.primaryType, TelteRenKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(telteRenInstance)
                }
                val superResolution = BeanDefinition(scope, AiModelUseCase::class, SuperResolutionKey.qualifier, ExtraDefinitions.SUPER_RESOLUTION, 1)
                val superResolutionInstance = DefinitionRegistry.single(superResolution, module, DefinitionKeys.indexKey(superResolution.primaryType, SuperResolutionKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(superResolutionInstance)
                }
                // The definition sources change from ExtraDefinitions to Definitions here; the
                // registration pattern itself stays the same.
                val melneVik = BeanDefinition(scope, AiModelUseCase::class, MelneVikKey.qualifier, Definitions.CARTOON_GAN, 1)
                val melneVikInstance = DefinitionRegistry.single(melneVik, module, DefinitionKeys.indexKey(melneVik.primaryType, MelneVikKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(melneVikInstance)
                }
                val dortaNor = BeanDefinition(scope, AiModelUseCase::class, DortaNorKey.qualifier, Definitions.SHAPE_RECOGNITION, 1)
                val dortaNorInstance = DefinitionRegistry.single(dortaNor, module, DefinitionKeys.indexKey(dortaNor.primaryType, DortaNorKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(dortaNorInstance)
                }
                val bradaBex = BeanDefinition(scope, AiModelUseCase::class, BradaBexKey.qualifier, Definitions.AI_SEPIA, 1)
                val bradaBexInstance = DefinitionRegistry.single(bradaBex, module, DefinitionKeys.indexKey(bradaBex.primaryType, BradaBexKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(bradaBexInstance)
                }
                val ixnoLix = BeanDefinition(scope, AiModelUseCase::class, IxnoLixKey.qualifier, Definitions.BW_REGULAR, 1)
                val ixnoLixInstance = DefinitionRegistry.single(ixnoLix, module, DefinitionKeys.indexKey(ixnoLix.primaryType, IxnoLixKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(ixnoLixInstance)
                }
                val seldeTec = BeanDefinition(scope, AiModelUseCase::class, SeldeTecKey.qualifier, Definitions.BW_ART, 1)
                val seldeTecInstance = DefinitionRegistry.single(seldeTec, module, DefinitionKeys.indexKey(seldeTec.primaryType, SeldeTecKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(seldeTecInstance)
                }
                val talviLio = BeanDefinition(scope, AiModelUseCase::class, TalviLioKey.qualifier, Definitions.APP_RECOMMENDATION, 1)
                val talviLioInstance = DefinitionRegistry.single(talviLio, module, DefinitionKeys.indexKey(talviLio.primaryType, TalviLioKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(talviLioInstance)
                }
                val blur = BeanDefinition(scope, AiModelUseCase::class, BlurKey.qualifier, Definitions.BLUR, 1)
                val blurInstance = DefinitionRegistry.single(blur, module, DefinitionKeys.indexKey(blur.primaryType, BlurKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(blurInstance)
                }
                val brightness = BeanDefinition(scope, AiModelUseCase::class, BrightnessKey.qualifier, Definitions.BRIGHTNESS, 1)
                val brightnessInstance = DefinitionRegistry.single(brightness, module, DefinitionKeys.indexKey(brightness.primaryType, BrightnessKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(brightnessInstance)
                }
                val wrinkleRemoval = BeanDefinition(scope, AiModelUseCase::class, WrinkleRemovalKey.qualifier, Definitions.WRINKLE_REMOVAL, 1)
                val wrinkleRemovalInstance = DefinitionRegistry.single(wrinkleRemoval, module, DefinitionKeys.indexKey(wrinkleRemoval.primaryType, WrinkleRemovalKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(wrinkleRemovalInstance)
                }
                val phishing = BeanDefinition(scope, AiModelUseCase::class, PhishingKey.qualifier, Definitions.PHISHING, 1)
                val phishingInstance = DefinitionRegistry.single(phishing, module, DefinitionKeys.indexKey(phishing.primaryType, PhishingKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(phishingInstance)
                }
                val contentFilter = BeanDefinition(scope, AiModelUseCase::class, ContentFilterKey.qualifier, Definitions.CONTENT_FILTER, 1)
                val contentFilterInstance = DefinitionRegistry.single(contentFilter, module, DefinitionKeys.indexKey(contentFilter.primaryType, ContentFilterKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(contentFilterInstance)
                }
                val draveFen = BeanDefinition(scope, AiModelUseCase::class, DraveFenKey.qualifier, Definitions.SKY_SEGMENTATION, 1)
                val draveFenInstance = DefinitionRegistry.single(draveFen, module, DefinitionKeys.indexKey(draveFen.primaryType, DraveFenKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(draveFenInstance)
                }
                val jaltaLio = BeanDefinition(scope, AiModelUseCase::class, JaltaLioKey.qualifier, Definitions.AIR_GESTURES, 1)
                val jaltaLioInstance = DefinitionRegistry.single(jaltaLio, module, DefinitionKeys.indexKey(jaltaLio.primaryType, JaltaLioKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(jaltaLioInstance)
                }
                val backgroundSegmentation = BeanDefinition(scope, AiModelUseCase::class, BackgroundSegmentationKey.qualifier, Definitions.BACKGROUND_SEGMENTATION, 1)
                val backgroundSegmentationInstance = DefinitionRegistry.single(backgroundSegmentation, module, DefinitionKeys.indexKey(backgroundSegmentation.primaryType, BackgroundSegmentationKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(backgroundSegmentationInstance)
                }
                val aiCropping = BeanDefinition(scope, AiModelUseCase::class, AiCroppingKey.qualifier, Definitions.AI_CROPPING, 1)
                val aiCroppingInstance = DefinitionRegistry.single(aiCropping, module, DefinitionKeys.indexKey(aiCropping.primaryType, AiCroppingKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(aiCroppingInstance)
                }
                val torriNor = BeanDefinition(scope, AiModelUseCase::class, TorriNorKey.qualifier, Definitions.CONTENT_OBFUSCATION, 1)
                val torriNorInstance = DefinitionRegistry.single(torriNor, module, DefinitionKeys.indexKey(torriNor.primaryType, TorriNorKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(torriNorInstance)
                }
                // The last three entries take their definitions from ExtraDefinitions again; order
                // within this branch only decides the order instances join the eager list.
                val peopleNatureClassifier = BeanDefinition(scope, AiModelUseCase::class, PeopleNatureClassifierKey.qualifier, ExtraDefinitions.PEOPLE_NATURE_CLASSIFIER, 1)
                val peopleNatureClassifierInstance = DefinitionRegistry.single(peopleNatureClassifier, module, DefinitionKeys.indexKey(peopleNatureClassifier.primaryType, PeopleNatureClassifierKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(peopleNatureClassifierInstance)
                }
                val imageQuality = BeanDefinition(scope, AiModelUseCase::class, ImageQualityKey.qualifier, ExtraDefinitions.IMAGE_QUALITY, 1)
                val imageQualityInstance = DefinitionRegistry.single(imageQuality, module, DefinitionKeys.indexKey(imageQuality.primaryType, ImageQualityKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(imageQualityInstance)
                }
                val offlineAudioTranscribe = BeanDefinition(scope, AiModelUseCase::class, OfflineAudioTranscribeKey.qualifier, ExtraDefinitions.OFFLINE_AUDIO_TRANSCRIBE, 1)
                val offlineAudioTranscribeInstance = DefinitionRegistry.single(offlineAudioTranscribe, module, DefinitionKeys.indexKey(offlineAudioTranscribe.primaryType, OfflineAudioTranscribeKey.qualifier, scope), false)
                if (createdAtStart) {
                    eagerInstances.add(offlineAudioTranscribeInstance)
                }
            }
            // Registers a single unqualified ParallaxMobile singleton; since the qualifier is
            // null, the type alone tells it apart in the key.
            3 -> {
                val scope = PlatformHolder.scope
                val parallaxMobile = BeanDefinition(scope, ParallaxMobile::class, null, ExtraDefinitions.PARALLAX_MOBILE, 1)
                val parallaxMobileInstance = DefinitionRegistry.single(parallaxMobile, module, DefinitionKeys.indexKey(parallaxMobile.primaryType, null, scope), false)
                if (module.createdAtStart) {
                    module.eagerInstances.add(parallaxMobileInstance)
                }
            }
            // Same single-and-queue shape as kinds 1 and 3, for Processor with no qualifier.
            4 -> {
                val scope = PlatformHolder.scope
                val processor = BeanDefinition(scope, Processor::class, null, ExtraDefinitions.PROCESSOR, 1)
                val processorInstance = DefinitionRegistry.single(processor, module, DefinitionKeys.indexKey(processor.primaryType, null, scope), false)
                if (module.createdAtStart) {
                    module.eagerInstances.add(processorInstance)
                }
            }
            // Registers six factories, each with a null qualifier, so every one is found by its
            // type alone and none of them joins the eager list.
            5 -> {
                val scope = PlatformHolder.scope
                val controller = BeanDefinition(scope, Controller::class, null, ExtraDefinitions.CONTROLLER, 2)
                DefinitionRegistry.factory(controller, module, DefinitionKeys.indexKey(controller.primaryType, null, scope), false)
                val dataSourceMapper = BeanDefinition(scope, DataSourceMapper::class, null, ExtraDefinitions.DATA_SOURCE_MAPPER, 2)
                DefinitionRegistry.factory(dataSourceMapper, module, DefinitionKeys.indexKey(dataSourceMapper.primaryType, null, scope), false)
                val interactor = BeanDefinition(scope, Interactor::class, null, ExtraDefinitions.INTERACTOR, 2)
                DefinitionRegistry.factory(interactor, module, DefinitionKeys.indexKey(interactor.primaryType, null, scope), false)
                val gateway = BeanDefinition(scope, Gateway::class, null, ExtraDefinitions.GATEWAY, 2)
                DefinitionRegistry.factory(gateway, module, DefinitionKeys.indexKey(gateway.primaryType, null, scope), false)
                val store = BeanDefinition(scope, Store::class, null, ExtraDefinitions.STORE, 2)
                DefinitionRegistry.factory(store, module, DefinitionKeys.indexKey(store.primaryType, null, scope), false)
                val mapper = BeanDefinition(scope, Mapper::class, null, ExtraDefinitions.MAPPER, 2)
                DefinitionRegistry.factory(mapper, module, DefinitionKeys.indexKey(mapper.primaryType, null, scope), false)
            }
            // A single factory registration for PriorityRepository; factories never touch
            // eagerInstances, so createdAtStart has no effect here.
            6 -> {
                val scope = PlatformHolder.scope
                val priorityRepository = BeanDefinition(scope, PriorityRepository::class, null, ExtraDefinitions.PRIORITY_REPOSITORY, 2)
                DefinitionRegistry.factory(priorityRepository, module, DefinitionKeys.indexKey(priorityRepository.primaryType, null, scope), false)
            }
            // Registers Coordinator and SessionManager as factories; they are separate
            // definitions, so each is registered and looked up on its own.
            7 -> {
                val scope = PlatformHolder.scope
                val coordinator = BeanDefinition(scope, Coordinator::class, null, ExtraDefinitions.COORDINATOR, 2)
                DefinitionRegistry.factory(coordinator, module, DefinitionKeys.indexKey(coordinator.primaryType, null, scope), false)
                val sessionManager = BeanDefinition(scope, SessionManager::class, null, ExtraDefinitions.SESSION_MANAGER, 2)
                DefinitionRegistry.factory(sessionManager, module, DefinitionKeys.indexKey(sessionManager.primaryType, null, scope), false)
            }
            // Registers TimeoutRepository as a factory and nothing else.
            8 -> {
                val scope = PlatformHolder.scope
                val timeoutRepository = BeanDefinition(scope, TimeoutRepository::class, null, ExtraDefinitions.TIMEOUT_REPOSITORY, 2)
                DefinitionRegistry.factory(timeoutRepository, module, DefinitionKeys.indexKey(timeoutRepository.primaryType, null, scope), false)
            }
            else -> {
                // Mixes both kinds of registration: the first three are factories, and Clock is
                // the only singleton in this branch, so it is the only entry that can be queued
                // for eager creation.
                val scope = PlatformHolder.scope
                val useCaseMapper = BeanDefinition(scope, UseCaseMapper::class, null, ExtraDefinitions.USE_CASE_MAPPER, 2)
                DefinitionRegistry.factory(useCaseMapper, module, DefinitionKeys.indexKey(useCaseMapper.primaryType, null, scope), false)
                val modelUsageRecorder = BeanDefinition(scope, ModelUsageRecorder::class, null, ExtraDefinitions.MODEL_USAGE_RECORDER, 2)
                DefinitionRegistry.factory(modelUsageRecorder, module, DefinitionKeys.indexKey(modelUsageRecorder.primaryType, null, scope), false)
                val uninstallHandler = BeanDefinition(scope, UninstallHandler::class, null, ExtraDefinitions.UNINSTALL_HANDLER, 2)
                DefinitionRegistry.factory(uninstallHandler, module, DefinitionKeys.indexKey(uninstallHandler.primaryType, null, scope), false)
                val clock = BeanDefinition(scope, Clock::class, null, ExtraDefinitions.CLOCK, 1)
                val clockInstance = DefinitionRegistry.single(clock, module, DefinitionKeys.indexKey(clock.primaryType, null, scope), false)
                // Checked after all four registrations, so Clock is queued last and only when the
                // module is created at start.
                if (module.createdAtStart) {
                    module.eagerInstances.add(clockInstance)
                }
            }
        }
    }

    /**
     * Both branches read the parameter's type and render it the same way, so the result does not
     * depend on whether `kind` is 14 or 15.
     */
    fun renderParameterType(descriptor: ValueParameterDescriptor): CharSequence {
        when (this.kind) {
            14 -> {
                val type = descriptor.type
                return TypeRenderer.render(type)
            }
            else -> {
                val type = descriptor.type
                return TypeRenderer.render(type)
            }
        }
    }

    /**
     * Returns the Class's JVM descriptor, for example `Ljava/lang/String;` for String; the branch
     * on kind changes nothing, since both arms return the same expression.
     */
    fun classDesc(type: Class<*>): String {
        when (this.kind) {
            11 -> return type.desc
            else -> return type.desc
        }
    }

    /**
     * Each constant is one shared instance whose kind picks its branch in `invoke`; two constants
     * built with the same kind would behave the same, so the numbers must stay distinct and match
     * the branches above.
     */
    companion object {
        @JvmField
        val CORE_MODULE = ModuleLambda(0)

        @JvmField
        val SPEECH_MODULE = ModuleLambda(1)

        @JvmField
        val FILTER_MODULE = ModuleLambda(2)

        @JvmField
        val PARALLAX_MODULE = ModuleLambda(3)

        @JvmField
        val NETWORK_MODULE = ModuleLambda(4)

        @JvmField
        val CONTROLLER_MODULE = ModuleLambda(5)

        @JvmField
        val PRIORITY_MODULE = ModuleLambda(6)

        @JvmField
        val COORDINATOR_MODULE = ModuleLambda(7)

        @JvmField
        val TIMEOUT_MODULE = ModuleLambda(8)

        @JvmField
        val USE_CASE_MODULE = ModuleLambda(9)

        @JvmField
        val RETURN_TYPE_DESC = ModuleLambda(10)

        @JvmField
        val CLASS_DESC_FN = ModuleLambda(11)

        @JvmField
        val FUNCTION_RENDER = ModuleLambda(12)

        @JvmField
        val PROPERTY_RENDER = ModuleLambda(13)

        @JvmField
        val PARAM_TYPE_RENDER = ModuleLambda(14)

        @JvmField
        val PARAM_TYPE_RENDER_ALT = ModuleLambda(15)

        @JvmField
        val CLASS_DESC = ModuleLambda(16)

        @JvmField
        val MAP_ENTRY_TO_STRING = ModuleLambda(17)

        @JvmField
        val ITERATOR_OF = ModuleLambda(18)

        @JvmField
        val IDENTITY = ModuleLambda(19)

        @JvmField
        val IS_NULL = ModuleLambda(20)

        @JvmField
        val LINE_TRIM = ModuleLambda(21)

        @JvmField
        val ANNOTATION_TO_STRING = ModuleLambda(22)
    }
}
