/*
 * Fills one of thirty numbered sets of dependency entries each time an instance is invoked with a
 * wh.a module object. invoke switches on moduleId and either writes the entries inline (ids 0, 1,
 * 5, 7 and 9) or calls one private register function per id, with the else branch catching 29 and
 * every other id. Most entries take one of two shapes, chosen by the last integer passed to sh.a.
 * With 1, the result of sb.a.c is appended to module.b whenever module.a_2 is true. With 2, sb.a.e
 * is called and nothing is appended. Some entries are also passed to module.c a second time under
 * a shared class such as a3.g_2, TrainingHandler, ConfigHandler, h7.f_2 or za.n_2, or carry a
 * qualifier, so one type can appear under several keys, and moduleId is the only state an instance
 * holds.
 */
package app.ai.di

import android.content.SharedPreferences
import adaptive.brightness.TelteRenConfigHandler
import adaptive.brightness.TelteRenRequestHandler
import adaptive.brightness.TelteRenTrainingHandler
import adaptive.brightness.TelteRenUseCase
import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.controller.aicropping.AiCropping
import com.motorola.aiservices.controller.aicropping.AiCroppingHandler
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingParamsMapper
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingResultMapper
import com.motorola.aiservices.controller.aicropping.model.AiCroppingParser
import com.motorola.aiservices.controller.jaltalio.JaltaLio
import com.motorola.aiservices.controller.jaltalio.JaltaLioHandler
import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParser
import com.motorola.aiservices.controller.talvilio.TalviLio
import com.motorola.aiservices.controller.talvilio.TalviLioHandler
import com.motorola.aiservices.controller.talvilio.TalviLioTrainingHandler
import com.motorola.aiservices.controller.talvilio.mapper.TalviLioParamsMapper
import com.motorola.aiservices.controller.talvilio.mapper.TalviLioResultMapper
import com.motorola.aiservices.controller.talvilio.model.TalviLioParser
import com.motorola.aiservices.controller.blur.model.BlurParser
import com.motorola.aiservices.controller.brightness.model.BrightnessParser
import com.motorola.aiservices.controller.config.ConfigHandler
import com.motorola.aiservices.controller.config.ConfigMessageManager
import com.motorola.aiservices.controller.contentfilter.ContentFilter
import com.motorola.aiservices.controller.contentfilter.ContentFilterHandler
import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterParamsMapper
import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterResultMapper
import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterResultTypeMapper
import com.motorola.aiservices.controller.contentfilter.model.ContentFilterParser
import com.motorola.aiservices.controller.torrinor.TorriNor
import com.motorola.aiservices.controller.torrinor.TorriNorHandler
import com.motorola.aiservices.controller.torrinor.model.TorriNorParser
import com.motorola.aiservices.controller.zalriren.model.ZalriRenParser
import com.motorola.aiservices.controller.imagequality.ImageQuality
import com.motorola.aiservices.controller.imagequality.ImageQualityHandler
import com.motorola.aiservices.controller.imagequality.model.ImageQualityParser
import com.motorola.aiservices.controller.objectextraction.ObjectExtraction
import com.motorola.aiservices.controller.objectextraction.ObjectExtractionHandler
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParser
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribe
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribeHandler
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.OfflineAudioTranscribeParser
import com.motorola.aiservices.controller.peoplenatureclassifier.PeopleNatureClassifier
import com.motorola.aiservices.controller.peoplenatureclassifier.PeopleNatureClassifierHandler
import com.motorola.aiservices.controller.peoplenatureclassifier.model.PeopleNatureClassifierParser
import com.motorola.aiservices.controller.phishing.Phishing
import com.motorola.aiservices.controller.phishing.PhishingHandler
import com.motorola.aiservices.controller.phishing.mapper.PhishingParamsMapper
import com.motorola.aiservices.controller.phishing.mapper.PhishingResultMapper
import com.motorola.aiservices.controller.phishing.model.PhishingParser
import com.motorola.aiservices.controller.segmentation.Segmentation
import com.motorola.aiservices.controller.segmentation.SegmentationHandler
import com.motorola.aiservices.controller.segmentation.model.SegmentationParser
import com.motorola.aiservices.controller.dortanor.model.DortaNorParser
import com.motorola.aiservices.controller.training.TrainingHandler
import com.motorola.aiservices.controller.training.TrainingMessageManager
import com.motorola.aiservices.controller.wrinkleremoval.WrinkleRemoval
import com.motorola.aiservices.controller.wrinkleremoval.WrinkleRemovalHandler
import com.motorola.aiservices.controller.wrinkleremoval.model.WrinkleRemovalParser
import app.modules.ModuleStatusReporter
import app.pose.t_2
import kotlin.jvm.internal.Lambda
import app.analytics2.AnalyticsEventSet

/**
 * Dependency module declarations; each instance registers the definitions of one module,
 * selected by [moduleId].
 */
class AiServiceModule(@JvmField val moduleId: Int) : Lambda<Unit>(1), (wh.a) -> Unit {

    /**
     * Called with the module object to fill. The (wh.a) -> Unit supertype lets an instance be
     * passed wherever a one-argument function of wh.a is expected, and Lambda<Unit>(1) declares
     * that arity of one. The body reads only moduleId and the module argument, and it touches no
     * field of its own. Invoking the same constant twice therefore repeats the same sequence of
     * calls on whatever module is passed.
     */
    override fun invoke(module: wh.a) {
        // Ids 0 to 28 each have their own branch, and the else branch takes every other value.
        // AiServiceModule(29), which is SERVICE_PARSER_MODULE, ends in registerServiceParsers. An
        // out-of-range id such as 30 or -1 also ends there instead of failing.
        when (moduleId) {
            // Block for ANALYTICS_MODULE. It has two kind-2 entries, AnalyticsEventSet and t2.c_2,
            // followed by four kind-1 entries. Each kind-1 result is appended to module.b only
            // while module.a_2 is true.
            0 -> {
                // zh.a.e is read once per block and reused in two places: the first argument of
                // every sh.a call in the block and the third argument of every t_2.f key. All keys
                // built here therefore carry the same scope value.
                val rootScope = zh.a.e
                // Kind-2 shape. sh.a receives the class, a null qualifier, the a.f value and 2.
                // Its result goes straight into sb.a.e together with module and a key from
                // t_2.f(it.b, null, rootScope). The trailing false appears in every sb.a.e and
                // sb.a.c call of this file.
                sh.a(rootScope, AnalyticsEventSet::class, null, a.f, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
                sh.a(rootScope, t2.c_2::class, null, a.g, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
                // Kind-1 shape. The arguments are the same except for the final 1, and sb.a.c is
                // called instead of sb.a.e. Its return value is kept in single because the next
                // line may append it to module.b.
                sh.a(rootScope, t2.b_2::class, null, a.h, 1).let {
                    val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
                    // The append depends on module.a_2. When module.a_2 is false, sb.a.c still
                    // runs but module.b is left unchanged. No kind-2 entry anywhere in this file
                    // reaches module.b, whatever module.a_2 holds.
                    if (module.a_2) module.b.add(single)
                }
                sh.a(rootScope, u2.f_2::class, null, a.i, 1).let {
                    val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
                    if (module.a_2) module.b.add(single)
                }
                sh.a(rootScope, u2.d_2::class, null, a.j, 1).let {
                    val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
                    if (module.a_2) module.b.add(single)
                }
                // The four kind-1 entries of this block differ only in class (t2.b_2, u2.f_2,
                // u2.d_2, y2.a) and in the value from a.h to a.k. Changing the final 1 to 2 here
                // without also switching sb.a.c to sb.a.e would mix the two shapes, which no entry
                // of this block does.
                sh.a(rootScope, y2.a::class, null, a.k, 1).let {
                    val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
                    if (module.a_2) module.b.add(single)
                }
            }
            // Block for MESSAGING_MODULE. It has five kind-1 entries, m4.a, u3.a,
            // ModuleStatusReporter, TrainingMessageManager and ConfigMessageManager, taking a.l to
            // a.p in order. Then come two kind-2 entries taking a.q and a.r.
            1 -> {
                val rootScope = zh.a.e
                sh.a(rootScope, m4.a::class, null, a.l, 1).let {
                    val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
                    if (module.a_2) module.b.add(single)
                }
                sh.a(rootScope, u3.a::class, null, a.m, 1).let {
                    val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
                    if (module.a_2) module.b.add(single)
                }
                // ModuleStatusReporter is kind 1, so whenever module.a_2 is true it joins module.b
                // alongside the two message managers that follow.
                sh.a(rootScope, ModuleStatusReporter::class, null, a.n, 1).let {
                    val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
                    if (module.a_2) module.b.add(single)
                }
                // TrainingMessageManager and ConfigMessageManager are registered here under their
                // own classes. TrainingHandler and ConfigHandler appear only as second-key classes
                // in registerHandlers, attached to TelteRenTrainingHandler,
                // TalviLioTrainingHandler and TelteRenConfigHandler.
                sh.a(rootScope, TrainingMessageManager::class, null, a.o, 1).let {
                    val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
                    if (module.a_2) module.b.add(single)
                }
                sh.a(rootScope, ConfigMessageManager::class, null, a.p, 1).let {
                    val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
                    if (module.a_2) module.b.add(single)
                }
                // g4.a and i3.a are the only kind-2 entries of block 1. Neither is appended to
                // module.b, whatever the value of module.a_2.
                sh.a(rootScope, g4.a::class, null, a.q, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
                sh.a(rootScope, i3.a::class, null, a.r, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
            }
            // Ids 2, 3 and 4 go to the controller, handler and mapper functions. Each of them
            // reads zh.a.e itself, so only the module object is passed in.
            2 -> registerControllers(module)
            3 -> registerHandlers(module)
            4 -> registerMappers(module)
            // Block for STATUS_MODULE. Unlike blocks 0 and 1, it takes its sh.a values from x3.c_2
            // (E and F) rather than from a. Its entries are z3.d_2 as kind 1 and z3.b_2 as kind 2.
            5 -> {
                val rootScope = zh.a.e
                sh.a(rootScope, z3.d_2::class, null, x3.c_2.E, 1).let {
                    val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
                    if (module.a_2) module.b.add(single)
                }
                // z3.b_2 shares a package with the kind-1 z3.d_2 above but takes the kind-2 path,
                // so it is never appended to module.b.
                sh.a(rootScope, z3.b_2::class, null, x3.c_2.F, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
            }
            // Id 6 goes to registerParsers, which sits between the inline blocks 5 and 7 in the
            // numbering.
            6 -> registerParsers(module)
            // Blocks 7 and 9 each hold a single kind-2 entry, d5.a with x3.d_2.E and h5.a with
            // x3.d_2.G. The neighbouring values x3.d_2.F and x3.d_2.H are used by the kind-1
            // entries of ids 8 and 10.
            7 -> {
                val rootScope = zh.a.e
                sh.a(rootScope, d5.a::class, null, x3.d_2.E, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
            }
            8 -> registerResources(module)
            // Block for LOADER_FACTORY_MODULE. It has one kind-2 entry and no append, mirroring
            // block 7.
            9 -> {
                val rootScope = zh.a.e
                sh.a(rootScope, h5.a::class, null, x3.d_2.G, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
            }
            10 -> registerLoaders(module)
            // Ids 10 to 28 map one to one onto the remaining private functions, in the order these
            // functions appear below. The companion constant with the same number selects each
            // function. Renumbering a branch without changing the companion constants would send
            // that constant to a different set.
            11 -> registerPreferences(module)
            12 -> registerSettings(module)
            13 -> registerRepositories(module)
            14 -> registerUseCases(module)
            15 -> registerDataSources(module)
            16 -> registerClients(module)
            17 -> registerConnections(module)
            18 -> registerNamedServices(module)
            19 -> registerSessions(module)
            20 -> registerProcessors(module)
            21 -> registerScheduler(module)
            22 -> registerDispatcher(module)
            23 -> registerWorkers(module)
            24 -> registerStorage(module)
            25 -> registerServiceProviders(module)
            26 -> registerFormatter(module)
            27 -> registerServiceMappers(module)
            28 -> registerRegistry(module)
            else -> registerServiceParsers(module)
        }
    }

    /**
     * Fills the CONTROLLER_MODULE set. Every entry here is kind 1 and is appended to module.b when
     * module.a_2 is true, except TelteRenUseCase. The values come from a.s to a.I and from x3.a.f
     * to x3.a.p. No entry here gets a second key, unlike most of the handlers that
     * registerHandlers adds for the same packages.
     */
    private fun registerControllers(module: wh.a) {
        val rootScope = zh.a.e
        // ObjectExtraction comes first but takes a.C, which sits inside the a.s to a.I run used by
        // later entries. The order of the calls does not follow the order of the values, so adding
        // an entry means picking its value, not just its position.
        sh.a(rootScope, ObjectExtraction::class, null, a.C, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // Many entries here pair by package with an entry in registerHandlers, for example u4.e_2
        // with u4.a or r3.c_2 with r3.a. Only the handler side of such a pair receives the extra
        // a3.g_2 key.
        sh.a(rootScope, u4.e_2::class, null, x3.a.i, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, r3.c_2::class, null, x3.a.j, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, j4.c_2::class, null, x3.a.k, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, r4.c_2::class, null, x3.a.l, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, c4.c_2::class, null, x3.a.m, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, v3.c_2::class, null, x3.a.n, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, p4.c_2::class, null, x3.a.o, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, f3.c_2::class, null, x3.a.p, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // n4.b_2 switches from the x3.a run, which ended at x3.a.p with f3.c_2, back to values
        // from a, starting at a.s.
        sh.a(rootScope, n4.b_2::class, null, a.s, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, a4.c_2::class, null, a.t, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // TelteRenUseCase is the only kind-2 entry in this function. Unlike the others,
        // it is never added to module.b.
        sh.a(rootScope, TelteRenUseCase::class, null, a.u, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // a5.c_2, n3.c_2 and x4.e_2 pair with a5.a, n3.a and x4.a in registerHandlers. Those three
        // handlers are where that function moves to the split uh.c_2 and wh.a.d form.
        sh.a(rootScope, a5.c_2::class, null, a.v, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, n3.c_2::class, null, a.w, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, x4.e_2::class, null, a.x, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // TalviLio is kind 1 here. TalviLioHandler and TalviLioTrainingHandler sit in id 3, its
        // two mappers in id 4 and TalviLioParser in id 6. The parts of this group are spread over
        // ids 2, 3, 4 and 6.
        sh.a(rootScope, TalviLio::class, null, a.y, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, j3.c_2::class, null, a.z, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, l3.c_2::class, null, a.A, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, WrinkleRemoval::class, null, a.B, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // Phishing and ContentFilter follow the same split as TalviLio: controller here, handler
        // in id 3, mappers in id 4 and parser in id 6. ContentFilter has a third mapper,
        // ContentFilterResultTypeMapper.
        sh.a(rootScope, Phishing::class, null, a.D, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, ContentFilter::class, null, a.E, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, Segmentation::class, null, a.F, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // AiCropping also has a named params and result mapper pair in id 4, besides its handler
        // in id 3 and its parser in id 6.
        sh.a(rootScope, AiCropping::class, null, a.G, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // JaltaLio and TorriNor each have a controller here, a handler in id 3 and a parser in id
        // 6. None of the mappers imported by name belongs to either of them.
        sh.a(rootScope, JaltaLio::class, null, a.H, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, TorriNor::class, null, a.I, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // The last three controllers take x3.a.f, x3.a.g and x3.a.h. This is the start of the x3.a
        // run that the u4.e_2 to f3.c_2 entries continue from x3.a.i.
        sh.a(rootScope, PeopleNatureClassifier::class, null, x3.a.f, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, ImageQuality::class, null, x3.a.g, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, OfflineAudioTranscribe::class, null, x3.a.h, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    // Each handler is also bound to its common handler type so it can be looked up as such.
    private fun registerHandlers(module: wh.a) {
        // rootScope is passed to sh.a up to and including n3.a. From n3.a onward the key's scope
        // comes from k2.b_2.k() instead. From x4.a onward the sh.a scope does too.
        val rootScope = zh.a.e
        // Kind-1 entry with one extra step. After the usual sb.a.c call and the optional append,
        // a3.g_2::class is added to single.a_2.f. Then module.c receives a key built from
        // a3.g_2::class, single.a_2.c and single.a_2.a_2, with true as the last argument. The same
        // single object is thus passed under ObjectExtractionHandler and again under a3.g_2.
        sh.a(rootScope, ObjectExtractionHandler::class, null, x3.a.A, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            // single.a_2.f is reassigned to its old value plus clazz rather than changed through a
            // call on it. This step comes before module.c, so single already lists a3.g_2 when it
            // is handed over a second time.
            single.a_2.f = single.a_2.f + clazz
            // The qualifier and scope of the second key are read back from single.a_2.c and
            // single.a_2.a_2, not taken from the null and rootScope literals used for the first
            // key.
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // i4.a is the only kind-1 handler in this function with no second key. It is passed to
        // sb.a.c alone, never to module.c. It takes x3.b_2.h, while the entries around it take
        // x3.a.A and x3.b_2.m onward.
        sh.a(rootScope, i4.a::class, null, x3.b_2.h, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // The run u4.a, r3.a, j4.a, r4.a, c4.a, v3.a and p4.a takes x3.b_2.m to x3.b_2.s in order.
        // f3.a then switches to x3.a.q and the following entries continue through the x3.a values.
        sh.a(rootScope, u4.a::class, null, x3.b_2.m, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, r3.a::class, null, x3.b_2.n, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, j4.a::class, null, x3.b_2.o, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, r4.a::class, null, x3.b_2.p, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, c4.a::class, null, x3.b_2.q, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, v3.a::class, null, x3.b_2.r, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, p4.a::class, null, x3.b_2.s, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // The x3.a run continues with f3.a at q, n4.a at r and TelteRenRequestHandler at s, up to
        // TorriNorHandler at H and TelteRenTrainingHandler at I. x3.a.A is not skipped:
        // ObjectExtractionHandler at the top of the function takes it.
        sh.a(rootScope, f3.a::class, null, x3.a.q, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, n4.a::class, null, x3.a.r, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // TelteRenRequestHandler gets the same a3.g_2 key as the other handlers.
        // TelteRenTrainingHandler and TelteRenConfigHandler further down get TrainingHandler and
        // ConfigHandler instead. TelteRenUseCase in registerControllers gets no extra key at all.
        sh.a(rootScope, TelteRenRequestHandler::class, null, x3.a.s, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, a4.a::class, null, x3.a.t, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // This entry does not call sb.a.c. It builds the key first, wraps the sh.a result with
        // uh.c_2, and passes module, key and the wrapped object to wh.a.d. The check still reads
        // module.a_2, while the append goes through module.b() as a call. The a3.g_2 step that
        // follows is the same as above.
        sh.a(rootScope, a5.a::class, null, x3.a.u, 1).let {
            val key = t_2.f(it.b, null, rootScope)
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a_2) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // Here the check becomes module.a() and the key's scope comes from k2.b_2.k(), while sh.a
        // still receives rootScope. Apart from these spellings, the steps match the a5.a entry.
        sh.a(rootScope, n3.a::class, null, x3.a.v, 1).let {
            val key = t_2.f(it.b, null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // From x4.a onward, sh.a also takes its scope from k2.b_2.k(), and the class for the key
        // is read through it.a() instead of it.b. k2.b_2.k() is called separately for the sh.a
        // argument and for the key.
        sh.a(k2.b_2.k(), x4.a::class, null, x3.a.w, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), TalviLioHandler::class, null, x3.a.x, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), j3.a::class, null, x3.a.y, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), l3.a::class, null, x3.a.z, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), WrinkleRemovalHandler::class, null, x3.a.B, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), PhishingHandler::class, null, x3.a.C, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), ContentFilterHandler::class, null, x3.a.D, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), SegmentationHandler::class, null, x3.a.E, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), AiCroppingHandler::class, null, x3.a.F, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), JaltaLioHandler::class, null, x3.a.G, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), TorriNorHandler::class, null, x3.a.H, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // The extra key uses TrainingHandler::class instead of a3.g_2. This entry and
        // TalviLioTrainingHandler are the only two given a TrainingHandler key, and neither gets
        // an a3.g_2 key.
        sh.a(k2.b_2.k(), TelteRenTrainingHandler::class, null, x3.a.I, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = TrainingHandler::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // TalviLioTrainingHandler takes x3.b_2.f, the first x3.b_2 value. The x3.a run ended at
        // x3.a.I with TelteRenTrainingHandler just above.
        sh.a(k2.b_2.k(), TalviLioTrainingHandler::class, null, x3.b_2.f, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = TrainingHandler::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // TelteRenConfigHandler is the only entry in this file given a ConfigHandler key.
        sh.a(k2.b_2.k(), TelteRenConfigHandler::class, null, x3.b_2.g, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = ConfigHandler::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // a3.f_2 shares its package with a3.g_2 and is the only kind-2 entry of this function.
        // uh.a wraps the sh.a result and wh.a.d receives it. There is no append to module.b and no
        // extra key.
        run {
            val scope = k2.b_2.k()
            val definition = sh.a(scope, a3.f_2::class, null, x3.b_2.i, 2)
            // definition.a() supplies the key's class, the same accessor the surrounding entries
            // use through it.a(). The scope read at the start of the block is reused for both sh.a
            // and the key, unlike the neighbours, which call k2.b_2.k() twice.
            wh.a.d(module, t_2.f(definition.a(), null, scope), uh.a(definition))
        }
        // The last three handlers take x3.b_2.j to x3.b_2.l and return to the a3.g_2 key.
        // OfflineAudioTranscribeHandler is the final entry to receive it.
        sh.a(k2.b_2.k(), PeopleNatureClassifierHandler::class, null, x3.b_2.j, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), ImageQualityHandler::class, null, x3.b_2.k, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(k2.b_2.k(), OfflineAudioTranscribeHandler::class, null, x3.b_2.l, 1).let {
            val key = t_2.f(it.a(), null, k2.b_2.k())
            val single = uh.c_2(it)
            wh.a.d(module, key, single)
            if (module.a()) module.b().add(single)
            val clazz = a3.g_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
    }

    /**
     * Fills the MAPPER_MODULE set with kind-2 entries only. Nothing here is appended to module.b,
     * and no entry receives a second key. Most classes come in pairs from one package, such as
     * v4.a and v4.b_2 or s3.a and s3.b_2. q4 contributes four classes, ContentFilter three, and
     * y3.a and b4.a one each.
     */
    private fun registerMappers(module: wh.a) {
        val rootScope = zh.a.e
        // The values do not follow the calls in order. x3.c_2.k here is followed by x3.c_2.v and
        // x3.c_2.y, and the x3.b_2 run from t onward begins at d4.b_2. A new entry cannot take its
        // value from its position in the list.
        sh.a(rootScope, v4.a::class, null, x3.b_2.D, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, v4.b_2::class, null, x3.c_2.k, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, s3.a::class, null, x3.c_2.v, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, s3.b_2::class, null, x3.c_2.y, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, k4.a::class, null, x3.c_2.z, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, k4.b_2::class, null, x3.c_2.A, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, s4.a::class, null, x3.c_2.B, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, s4.b_2::class, null, x3.c_2.C, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, d4.a::class, null, x3.c_2.D, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, d4.b_2::class, null, x3.b_2.t, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, w3.a::class, null, x3.b_2.u, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, w3.b_2::class, null, x3.b_2.v, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, q4.a::class, null, x3.b_2.w, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, q4.d_2::class, null, x3.b_2.x, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, q4.b_2::class, null, x3.b_2.y, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, q4.c_2::class, null, x3.b_2.z, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, g3.a::class, null, x3.b_2.A, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, g3.b_2::class, null, x3.b_2.B, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, c3.a::class, null, x3.b_2.C, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, c3.b_2::class, null, x3.b_2.E, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, b4.a::class, null, x3.b_2.F, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, b5.a::class, null, x3.b_2.G, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, b5.b_2::class, null, x3.b_2.H, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, o3.a::class, null, x3.b_2.I, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, o3.b_2::class, null, x3.c_2.f, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, y4.a::class, null, x3.c_2.g, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, y4.b_2::class, null, x3.c_2.h, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // TalviLioParamsMapper and TalviLioResultMapper take x3.c_2.i and x3.c_2.j, between y4.b_2
        // at x3.c_2.h and k3.a at x3.c_2.l. The gap at x3.c_2.k is filled by v4.b_2 at the top.
        sh.a(rootScope, TalviLioParamsMapper::class, null, x3.c_2.i, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, TalviLioResultMapper::class, null, x3.c_2.j, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, k3.a::class, null, x3.c_2.l, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, k3.b_2::class, null, x3.c_2.m, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, m3.a::class, null, x3.c_2.n, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, m3.b_2::class, null, x3.c_2.o, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, PhishingParamsMapper::class, null, x3.c_2.p, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, PhishingResultMapper::class, null, x3.c_2.q, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ContentFilterParamsMapper::class, null, x3.c_2.r, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // ContentFilterResultTypeMapper sits between the params and result mappers of its group
        // and takes x3.c_2.s, between their x3.c_2.r and x3.c_2.t.
        sh.a(rootScope, ContentFilterResultTypeMapper::class, null, x3.c_2.s, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ContentFilterResultMapper::class, null, x3.c_2.t, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, AiCroppingParamsMapper::class, null, x3.c_2.u, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // AiCroppingResultMapper takes x3.c_2.w. The x3.c_2.v skipped between the AiCropping
        // params and result mappers is the value s3.a takes at the top of the function.
        sh.a(rootScope, AiCroppingResultMapper::class, null, x3.c_2.w, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, y3.a::class, null, x3.c_2.x, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    /**
     * Fills the PARSER_MODULE set. As in registerMappers, every entry is kind 2 and none is
     * appended to module.b. The named parsers cover each named controller in registerControllers.
     * They also add BlurParser, BrightnessParser, ZalriRenParser and DortaNorParser, plus
     * TelteRenParser, whose group appears there only as TelteRenUseCase.
     */
    private fun registerParsers(module: wh.a) {
        val rootScope = zh.a.e
        // ObjectExtractionParser takes x3.d_2.m. The next entries run through x3.d_2.w to
        // x3.d_2.D, then x3.c_2.G to x3.c_2.I, then x3.d_2.f to x3.d_2.v. The value m skipped in
        // that last run is the one used here.
        sh.a(rootScope, ObjectExtractionParser::class, null, x3.d_2.m, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, w4.a::class, null, x3.d_2.w, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, t3.b_2::class, null, x3.d_2.x, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, l4.b_2::class, null, x3.d_2.y, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, t4.b_2::class, null, x3.d_2.z, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, e4.b_2::class, null, x3.d_2.A, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // ZalriRenParser and DortaNorParser have no controller or handler of the same name
        // anywhere in this file.
        sh.a(rootScope, ZalriRenParser::class, null, x3.d_2.B, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, DortaNorParser::class, null, x3.d_2.C, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, h3.b_2::class, null, x3.d_2.D, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, o4.a::class, null, x3.c_2.G, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, a4.d_2::class, null, x3.c_2.H, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // TelteRenParser takes x3.c_2.I, the last of three x3.c_2 values sitting between the
        // x3.d_2 runs.
        sh.a(rootScope, TelteRenParser::class, null, x3.c_2.I, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, c5.b_2::class, null, x3.d_2.f, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, p3.b_2::class, null, x3.d_2.g, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, z4.a::class, null, x3.d_2.h, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, TalviLioParser::class, null, x3.d_2.i, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // BlurParser and BrightnessParser take x3.d_2.j and x3.d_2.k, inside the run of parsers
        // that otherwise match named controllers.
        sh.a(rootScope, BlurParser::class, null, x3.d_2.j, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, BrightnessParser::class, null, x3.d_2.k, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, WrinkleRemovalParser::class, null, x3.d_2.l, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, PhishingParser::class, null, x3.d_2.n, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ContentFilterParser::class, null, x3.d_2.o, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, SegmentationParser::class, null, x3.d_2.p, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, AiCroppingParser::class, null, x3.d_2.q, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, JaltaLioParser::class, null, x3.d_2.r, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, TorriNorParser::class, null, x3.d_2.s, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, PeopleNatureClassifierParser::class, null, x3.d_2.t, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ImageQualityParser::class, null, x3.d_2.u, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, OfflineAudioTranscribeParser::class, null, x3.d_2.v, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    /**
     * Id 8 holds one kind-1 entry, e5.a, with x3.d_2.F. The values on each side of it, x3.d_2.E
     * and x3.d_2.G, belong to the single kind-2 entries of ids 7 and 9.
     */
    private fun registerResources(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, e5.a::class, null, x3.d_2.F, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    /**
     * Id 10 holds one kind-1 entry, j5.a, with x3.d_2.H, the value after h5.a's x3.d_2.G in block
     * 9.
     */
    private fun registerLoaders(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, j5.a::class, null, x3.d_2.H, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    /**
     * Android's SharedPreferences is a kind-1 entry, so whenever module.a_2 is true it joins
     * module.b like the other kind-1 entries. Its x3.d_2.I is followed by the g5.a values in the
     * next functions.
     */
    private fun registerPreferences(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, SharedPreferences::class, null, x3.d_2.I, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    /**
     * Id 12 has one kind-2 entry, k5.b_2, and starts the g5.a values at g5.a.f.
     */
    private fun registerSettings(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, k5.b_2::class, null, g5.a.f, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    /**
     * Two kind-1 entries, yc.a and ed.a, take g5.a.g and g5.a.h. The use cases of id 14 continue
     * with g5.a.i and g5.a.j.
     */
    private fun registerRepositories(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, yc.a::class, null, g5.a.g, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, ed.a::class, null, g5.a.h, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    /**
     * Both use-case entries are kind 2. Unlike the repositories of id 13 and the data sources of
     * id 15 around them, they never reach module.b.
     */
    private fun registerUseCases(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, m5.a::class, null, g5.a.i, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, o5.a::class, null, g5.a.j, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    /**
     * Two kind-1 entries, ad.a and id.a, take g5.a.k and g5.a.l. They are appended to module.b
     * under the same module.a_2 check as the repositories.
     */
    private fun registerDataSources(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, ad.a::class, null, g5.a.k, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, id.a::class, null, g5.a.l, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    /**
     * Fills the CLIENT_MODULE set. Among the functions whose entries are all kind 2, it is the
     * only one that uses qualifiers and calls module.c directly. Plain entries come first. The
     * closing blocks add b6.d_2 with an extra h7.f_2 key and u5.d_2 through module.c. Then come
     * u6.c_2 three times under different qualifiers, and u6.d_2.
     */
    private fun registerClients(module: wh.a) {
        val rootScope = zh.a.e
        // The first entries take g5.a.w, g5.a.H and then t6.a.o, t6.a.z and t6.a.D to t6.a.H,
        // before k7.a goes back to g5.a.m. The call order and the value order diverge throughout
        // this function.
        sh.a(rootScope, s6.a::class, null, g5.a.w, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, e7.a::class, null, g5.a.H, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, d7.a::class, null, t6.a.o, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, c7.a::class, null, t6.a.z, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, o6.a::class, null, t6.a.D, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, s7.d_2::class, null, t6.a.E, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, s7.b_2::class, null, t6.a.F, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, s7.c_2::class, null, t6.a.G, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, s7.a::class, null, t6.a.H, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, k7.a::class, null, g5.a.m, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, q7.a::class, null, g5.a.n, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, x7.a::class, null, g5.a.o, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, x7.b_2::class, null, g5.a.p, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, y7.c_2::class, null, g5.a.q, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, y7.a::class, null, g5.a.r, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, y7.b_2::class, null, g5.a.s, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, a7.a::class, null, g5.a.t, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, r6.a::class, null, g5.a.u, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, n7.a::class, null, g5.a.v, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, z5.a::class, null, g5.a.x, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, z5.b_2::class, null, g5.a.y, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, l7.a::class, null, g5.a.z, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, u5.a::class, null, g5.a.A, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, u5.b_2::class, null, g5.a.B, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, u5.c_2::class, null, g5.a.C, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, b6.c_2::class, null, g5.a.D, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, b6.a::class, null, g5.a.E, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, x6.a::class, null, g5.a.F, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, w7.a::class, null, g5.a.G, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, i6.a::class, null, g5.a.I, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // From u7.a the values switch to t6.a.f and run to t6.a.v at u5.e_2. t6.a.o, which falls
        // inside that range, is the one d7.a took near the top.
        sh.a(rootScope, u7.a::class, null, t6.a.f, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, u7.c_2::class, null, t6.a.g, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, u7.b_2::class, null, t6.a.h, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, b6.b_2::class, null, t6.a.i, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, e6.a::class, null, t6.a.j, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, g6.a::class, null, t6.a.k, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, z7.a::class, null, t6.a.l, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, g7.a::class, null, t6.a.m, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, g7.c_2::class, null, t6.a.n, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, k6.a::class, null, t6.a.p, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, o7.a::class, null, t6.a.q, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, c6.a::class, null, t6.a.r, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, w5.a::class, null, t6.a.s, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, x5.a::class, null, t6.a.t, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, l6.a::class, null, t6.a.u, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, u5.e_2::class, null, t6.a.v, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // b6.d_2 is kind 2 but skips sb.a.e. uh.a wraps it and module.c receives it with false.
        // Then h7.f_2 is added to factory.a_2.f and module.c is called again with true, as
        // registerHandlers does for a3.g_2. The second key takes its qualifier and scope from
        // factory.a_2.c and factory.a_2.a_2.
        run {
            val definition = sh.a(rootScope, b6.d_2::class, null, t6.a.w, 2)
            val key = t_2.f(definition.b, null, rootScope)
            val factory = uh.a(definition)
            module.c(key, factory, false)
            val clazz = h7.f_2::class
            factory.a_2.f = factory.a_2.f + clazz
            module.c(t_2.f(clazz, factory.a_2.c, factory.a_2.a_2), factory, true)
        }
        // u5.d_2 goes directly to module.c with the uh.a result and false, and it gets no second
        // key.
        sh.a(rootScope, u5.d_2::class, null, t6.a.x, 2).let { module.c(t_2.f(it.b, null, rootScope), uh.a(it), false) }
        // This block and the next two each put u6.c_2 under its own qualifier, built by yh.c_2
        // from v6.c_2, v6.b_2 and v6.a. The qualifier is passed both to sh.a and to t_2.f. The
        // first key is t_2.f(definition.b, yh.c_2(v6.c_2::class), rootScope), and the three keys
        // differ only in that middle argument.
        run {
            val qualifier = yh.c_2(v6.c_2::class)
            val definition = sh.a(rootScope, u6.c_2::class, qualifier, t6.a.y, 2)
            module.c(t_2.f(definition.b, qualifier, rootScope), uh.a(definition), false)
        }
        // This block reads zh.a.e again into its own scope local instead of reusing rootScope.
        // Both values come from the same property.
        run {
            val qualifier = yh.c_2(v6.b_2::class)
            val scope = zh.a.e
            val definition = sh.a(scope, u6.c_2::class, qualifier, t6.a.A, 2)
            module.c(t_2.f(definition.b, qualifier, scope), uh.a(definition), false)
        }
        // The third u6.c_2 block passes through sb.a.e like the plain kind-2 entries, while the
        // first two hand uh.a's result to module.c. All three pass false, and none gets an extra
        // key.
        run {
            val qualifier = yh.c_2(v6.a::class)
            val scope = zh.a.e
            val definition = sh.a(scope, u6.c_2::class, qualifier, t6.a.B, 2)
            sb.a.e(definition, module, t_2.f(definition.b, qualifier, scope), false)
        }
        // u6.d_2 takes t6.a.C, the value between u6.c_2's t6.a.B above and t6.a.D, which o6.a took
        // near the top.
        run {
            val scope = zh.a.e
            val definition = sh.a(scope, u6.d_2::class, null, t6.a.C, 2)
            sb.a.e(definition, module, t_2.f(definition.b, null, scope), false)
        }
    }

    /**
     * Fills CONNECTION_MODULE. a8.d_2 comes first as the one kind-1 entry and takes t6.a.I. Seven
     * kind-2 entries follow, taking b8.a.f to b8.a.l in order.
     */
    private fun registerConnections(module: wh.a) {
        val rootScope = zh.a.e
        // Only a8.d_2 may be appended to module.b here. a8.c_2, a8.f_2 and a8.g_2 from the same
        // package are kind 2.
        sh.a(rootScope, a8.d_2::class, null, t6.a.I, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, a8.c_2::class, null, b8.a.f, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, a8.f_2::class, null, b8.a.g, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, e8.d_2::class, null, b8.a.h, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, e8.a::class, null, b8.a.i, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, a8.g_2::class, null, b8.a.j, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, x0.b_2::class, null, b8.a.k, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, c8.a::class, null, b8.a.l, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    /**
     * Fills NAMED_SERVICE_MODULE with 29 kind-1 entries of one class, za.e_2. Each has its own
     * qualifier read from the a field of an xa type. Class and scope are the same for all of them,
     * so the qualifier is the only key argument that tells one entry from another. Two blocks
     * given the same xa qualifier would pass identical arguments to t_2.f.
     */
    private fun registerNamedServices(module: wh.a) {
        val rootScope = zh.a.e
        // Each block reads its qualifier once and passes it both to sh.a and to the key. It then
        // appends the sb.a.c result to module.b under the same module.a_2 check used for
        // unqualified kind-1 entries.
        run {
            val qualifier = xa.c0_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.w, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.o_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.H, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.x_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.I, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.b0_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, g8.a.f, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.q_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, g8.a.g, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.z_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, g8.a.h, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.d_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, g8.a.i, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.y_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, g8.a.j, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // The xa qualifiers are not in alphabetical order. xa.a.a comes ninth, after xa.y_2.a. Its
        // value, g8.a.k, follows the g8.a.f to g8.a.j taken by the five blocks before it.
        run {
            val qualifier = xa.a.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, g8.a.k, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        // From xa.e0_2.a onward the values run from b8.a.m to b8.a.G, leaving out b8.a.w, b8.a.H
        // and b8.a.I, which the first three blocks already took.
        run {
            val qualifier = xa.e0_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.m, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.l_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.n, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.c_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.o, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.k_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.p, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.j_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.q, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.f_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.r, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.h_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.s, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.i_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.t, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.f0_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.u, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.w_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.v, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.m_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.x, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.a0_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.y, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.g_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.z, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.b_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.A, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.e_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.B, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.n_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.C, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.t_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.D, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.v_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.E, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.r_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.F, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        run {
            val qualifier = xa.u_2.a
            val definition = sh.a(rootScope, za.e_2::class, qualifier, b8.a.G, 1)
            val single = sb.a.c(definition, module, t_2.f(definition.b, qualifier, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    /**
     * Two kind-2 entries from the hd package take g8.a.l and g8.a.m, the values after xa.a.a's
     * g8.a.k in registerNamedServices.
     */
    private fun registerSessions(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, hd.c_2::class, null, g8.a.l, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, hd.f_2::class, null, g8.a.m, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    /**
     * Three kind-2 entries, i8.a, k8.a and l8.a, take g8.a.n to g8.a.p in order, and none reaches
     * module.b.
     */
    private fun registerProcessors(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, i8.a::class, null, g8.a.n, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, k8.a::class, null, g8.a.o, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, l8.a::class, null, g8.a.p, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    /**
     * One kind-1 entry, kd.a, takes g8.a.q and is appended to module.b when module.a_2 is true.
     */
    private fun registerScheduler(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, kd.a::class, null, g8.a.q, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    /**
     * One kind-1 entry, bb.d_2, takes g8.a.r. bb.b_2 from the same package is a kind-1 entry of
     * registerServiceProviders that also goes without a second key.
     */
    private fun registerDispatcher(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, bb.d_2::class, null, g8.a.r, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    /**
     * r8.b_2 is kind 1 with g8.a.s and t8.a is kind 2 with g8.a.t, so only r8.b_2 can be appended
     * to module.b.
     */
    private fun registerWorkers(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, r8.b_2::class, null, g8.a.s, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, t8.a::class, null, g8.a.t, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    /**
     * One kind-1 entry, pa.a, takes g8.a.u. The g8.a values from v onward continue in
     * registerServiceProviders.
     */
    private fun registerStorage(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, pa.a::class, null, g8.a.u, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    // Providers are also bound to their common provider type so they can be looked up as such.
    private fun registerServiceProviders(module: wh.a) {
        // Fills SERVICE_PROVIDER_MODULE with kind-1 entries only. Every entry except eb.a and
        // bb.b_2 also gets a second key under za.n_2. za.n_2 shares its package with za.e_2, the
        // class behind every entry of registerNamedServices.
        val rootScope = zh.a.e
        // hb.a takes g8.a.F. hc.a then takes wa.a.m, and na.a jumps to wa.a.p. The skipped wa.a.n
        // and wa.a.o are taken by ua.a and jb.a at the end of the function. The g8.a run from v
        // resumes at v8.c_2.
        sh.a(rootScope, hb.a::class, null, g8.a.F, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, hc.a::class, null, wa.a.m, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, na.a::class, null, wa.a.p, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, ub.a::class, null, wa.a.q, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, ec.a::class, null, wa.a.r, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, sa.a::class, null, wa.a.s, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, zb.a::class, null, wa.a.t, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, l9.c_2::class, null, wa.a.u, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, wb.a::class, null, wa.a.v, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, v8.c_2::class, null, g8.a.v, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, lc.a::class, null, g8.a.w, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, fa.a::class, null, g8.a.x, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, i9.a::class, null, g8.a.y, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, ca.a::class, null, g8.a.z, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, z9.a::class, null, g8.a.A, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, o9.a::class, null, g8.a.B, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, t9.a::class, null, g8.a.C, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, w9.a::class, null, g8.a.D, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, nc.a::class, null, g8.a.E, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, ob.a::class, null, g8.a.G, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, ia.a::class, null, g8.a.H, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, bc.a::class, null, g8.a.I, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, f9.a::class, null, wa.a.f, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, q9.a::class, null, wa.a.g, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, z8.a::class, null, wa.a.h, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, ka.a::class, null, wa.a.i, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        // eb.a and bb.b_2 are the two providers here left without a za.n_2 key. They still go
        // through sb.a.c and the conditional append like the rest.
        sh.a(rootScope, eb.a::class, null, wa.a.j, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, bb.b_2::class, null, wa.a.k, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
        sh.a(rootScope, lb.a::class, null, wa.a.l, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, ua.a::class, null, wa.a.n, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
        sh.a(rootScope, jb.a::class, null, wa.a.o, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
            val clazz = za.n_2::class
            single.a_2.f = single.a_2.f + clazz
            module.c(t_2.f(clazz, single.a_2.c, single.a_2.a_2), single, true)
        }
    }

    /**
     * One kind-2 entry, ya.b_2, takes wa.a.w. That value sits between the wa.a.v of wb.a in
     * registerServiceProviders and the wa.a.x of db.b_2 in registerServiceMappers.
     */
    private fun registerFormatter(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, ya.b_2::class, null, wa.a.w, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    /**
     * Kind-2 entries only, mostly pairs from one package as in registerMappers, such as gc.a and
     * gc.b_2. yb contributes four classes, u8, n9, ha and rb three each, and ab.a one. None is
     * appended to module.b, and none gets a second key.
     */
    private fun registerServiceMappers(module: wh.a) {
        val rootScope = zh.a.e
        // Values jump between the wa.a, wa.b_2 and wa.c_2 runs. gc.a takes wa.a.H and gc.b_2 takes
        // wa.b_2.o. ma.a takes wa.b_2.z, and ma.b_2 to db.a take wa.c_2.g to wa.c_2.l. db.b_2 then
        // returns to wa.a.x.
        sh.a(rootScope, gc.a::class, null, wa.a.H, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, gc.b_2::class, null, wa.b_2.o, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ma.a::class, null, wa.b_2.z, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ma.b_2::class, null, wa.c_2.g, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, tb.a::class, null, wa.c_2.h, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, tb.b_2::class, null, wa.c_2.i, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, dc.a::class, null, wa.c_2.j, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, dc.b_2::class, null, wa.c_2.k, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, db.a::class, null, wa.c_2.l, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, db.b_2::class, null, wa.a.x, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ra.a::class, null, wa.a.y, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ra.b_2::class, null, wa.a.z, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, rb.a::class, null, wa.a.A, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, yb.a::class, null, wa.a.B, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, yb.d_2::class, null, wa.a.C, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, yb.c_2::class, null, wa.a.D, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, yb.b_2::class, null, wa.a.E, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, k9.a::class, null, wa.a.F, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, k9.b_2::class, null, wa.a.G, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // u8.a takes wa.a.I, the end of the wa.a values here. The wa.b_2 run then proceeds from
        // wa.b_2.f with n9.a, leaving out the o and z values already taken by gc.b_2 and ma.a.
        sh.a(rootScope, u8.a::class, null, wa.a.I, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, n9.a::class, null, wa.b_2.f, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, u8.b_2::class, null, wa.b_2.g, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, u8.c_2::class, null, wa.b_2.h, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ab.a::class, null, wa.b_2.i, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, kc.a::class, null, wa.b_2.j, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, kc.b_2::class, null, wa.b_2.k, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ea.a::class, null, wa.b_2.l, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ea.b_2::class, null, wa.b_2.m, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, h9.a::class, null, wa.b_2.n, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, h9.b_2::class, null, wa.b_2.p, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ba.a::class, null, wa.b_2.q, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ba.b_2::class, null, wa.b_2.r, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, y9.a::class, null, wa.b_2.s, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, y9.b_2::class, null, wa.b_2.t, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, n9.b_2::class, null, wa.b_2.u, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, n9.c_2::class, null, wa.b_2.v, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, s9.b_2::class, null, wa.b_2.w, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, s9.a::class, null, wa.b_2.x, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, v9.a::class, null, wa.b_2.y, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, v9.b_2::class, null, wa.b_2.A, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, nb.a::class, null, wa.b_2.B, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, nb.b_2::class, null, wa.b_2.C, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ha.a::class, null, wa.b_2.D, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ha.c_2::class, null, wa.b_2.E, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ha.b_2::class, null, wa.b_2.F, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, y8.a::class, null, wa.b_2.G, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, y8.b_2::class, null, wa.b_2.H, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // rb.c_2 and rb.b_2 close the function with wa.b_2.I and wa.c_2.f. rb.a took wa.a.A
        // earlier, so the three rb classes are spread across the function.
        sh.a(rootScope, rb.c_2::class, null, wa.b_2.I, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, rb.b_2::class, null, wa.c_2.f, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    /**
     * One kind-1 entry, u6.a, shares its package with u6.c_2 and u6.d_2 in registerClients. It
     * takes wa.c_2.m, right after db.a's wa.c_2.l.
     */
    private fun registerRegistry(module: wh.a) {
        val rootScope = zh.a.e
        sh.a(rootScope, u6.a::class, null, wa.c_2.m, 1).let {
            val single = sb.a.c(it, module, t_2.f(it.b, null, rootScope), false)
            if (module.a_2) module.b.add(single)
        }
    }

    /**
     * Target of the else branch in invoke, so it runs for id 29 and for any id outside 0 to 28.
     * Every entry is kind 2, and 20 of the 32 classes are the b_2 member of their package.
     */
    private fun registerServiceParsers(module: wh.a) {
        val rootScope = zh.a.e
        // ib.a takes wa.c_2.x and ic.b_2 takes wa.c_2.I. The next entries take wa.d_2.i to
        // wa.d_2.o, then m9.b_2 drops back to wa.c_2.n. The run from wa.c_2.n to wa.c_2.H leaves
        // out exactly the x taken here.
        sh.a(rootScope, ib.a::class, null, wa.c_2.x, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ic.b_2::class, null, wa.c_2.I, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, jc.a::class, null, wa.d_2.i, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, oa.b_2::class, null, wa.d_2.j, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, vb.b_2::class, null, wa.d_2.k, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, fc.b_2::class, null, wa.d_2.l, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, gb.b_2::class, null, wa.d_2.m, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ta.b_2::class, null, wa.d_2.n, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ac.b_2::class, null, wa.d_2.o, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, m9.b_2::class, null, wa.c_2.n, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, xb.a::class, null, wa.c_2.o, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, w8.b_2::class, null, wa.c_2.p, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, cb.b_2::class, null, wa.c_2.q, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, mc.b_2::class, null, wa.c_2.r, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ga.b_2::class, null, wa.c_2.s, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, j9.b_2::class, null, wa.c_2.t, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, da.b_2::class, null, wa.c_2.u, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, aa.b_2::class, null, wa.c_2.v, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // p9.c_2 is the only c_2 class among these parsers. It takes wa.c_2.w, just before the x
        // used by ib.a.
        sh.a(rootScope, p9.c_2::class, null, wa.c_2.w, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, u9.b_2::class, null, wa.c_2.y, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, x9.b_2::class, null, wa.c_2.z, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, oc.a::class, null, wa.c_2.A, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, pb.b_2::class, null, wa.c_2.B, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, ja.b_2::class, null, wa.c_2.C, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, cc.a::class, null, wa.c_2.D, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, r9.a::class, null, wa.c_2.E, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, a9.b_2::class, null, wa.c_2.F, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, g9.a::class, null, wa.c_2.G, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, la.a::class, null, wa.c_2.H, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        // The last three entries take wa.d_2.f to wa.d_2.h, the values just below the wa.d_2.i to
        // wa.d_2.o used near the start of the function.
        sh.a(rootScope, mb.a::class, null, wa.d_2.f, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, va.a::class, null, wa.d_2.g, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
        sh.a(rootScope, kb.a::class, null, wa.d_2.h, 2).let { sb.a.e(it, module, t_2.f(it.b, null, rootScope), false) }
    }

    companion object {
        /**
         * Id 0 selects the inline block with AnalyticsEventSet, t2.c_2 and four kind-1 entries.
         */
        @JvmField val ANALYTICS_MODULE = AiServiceModule(0)
        @JvmField val MESSAGING_MODULE = AiServiceModule(1)
        @JvmField val CONTROLLER_MODULE = AiServiceModule(2)
        @JvmField val HANDLER_MODULE = AiServiceModule(3)
        @JvmField val MAPPER_MODULE = AiServiceModule(4)
        /**
         * Id 5 selects the inline block with z3.d_2 and z3.b_2.
         */
        @JvmField val STATUS_MODULE = AiServiceModule(5)
        @JvmField val PARSER_MODULE = AiServiceModule(6)
        /**
         * Ids 7 and 9 carry one kind-2 entry each. Their neighbours 8 and 10 carry one kind-1
         * entry each.
         */
        @JvmField val RESOURCE_FACTORY_MODULE = AiServiceModule(7)
        @JvmField val RESOURCE_MODULE = AiServiceModule(8)
        @JvmField val LOADER_FACTORY_MODULE = AiServiceModule(9)
        @JvmField val LOADER_MODULE = AiServiceModule(10)
        @JvmField val PREFERENCES_MODULE = AiServiceModule(11)
        @JvmField val SETTINGS_MODULE = AiServiceModule(12)
        @JvmField val REPOSITORY_MODULE = AiServiceModule(13)
        @JvmField val USE_CASE_MODULE = AiServiceModule(14)
        @JvmField val DATA_SOURCE_MODULE = AiServiceModule(15)
        @JvmField val CLIENT_MODULE = AiServiceModule(16)
        @JvmField val CONNECTION_MODULE = AiServiceModule(17)
        /**
         * Id 18 selects the 29 qualified za.e_2 entries.
         */
        @JvmField val NAMED_SERVICE_MODULE = AiServiceModule(18)
        @JvmField val SESSION_MODULE = AiServiceModule(19)
        @JvmField val PROCESSOR_MODULE = AiServiceModule(20)
        @JvmField val SCHEDULER_MODULE = AiServiceModule(21)
        @JvmField val DISPATCHER_MODULE = AiServiceModule(22)
        @JvmField val WORKER_MODULE = AiServiceModule(23)
        @JvmField val STORAGE_MODULE = AiServiceModule(24)
        @JvmField val SERVICE_PROVIDER_MODULE = AiServiceModule(25)
        @JvmField val FORMATTER_MODULE = AiServiceModule(26)
        @JvmField val SERVICE_MAPPER_MODULE = AiServiceModule(27)
        @JvmField val REGISTRY_MODULE = AiServiceModule(28)
        /**
         * Id 29 has no branch of its own and relies on the else branch. Adding a branch for 29
         * that does not call registerServiceParsers would change what this constant fills.
         */
        @JvmField val SERVICE_PARSER_MODULE = AiServiceModule(29)
    }
}
