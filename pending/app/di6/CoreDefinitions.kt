/*
 * Supplies construction code for dependency definitions: each CoreDefinitions instance stores an
 * integer in arity, and invoke switches on it to build one object. Indices 0 to 2 build loaders
 * and an extractor whose collaborators are fetched from the Scope passed in, so those bindings
 * must be resolvable when invoke runs. Indices 3 to 28 call plain constructors, and every other
 * value falls through to a ParamsMapper. The companion object pre-creates one instance per index
 * from 0 to 29, so callers refer to each definition by name instead of by number.
 */
package app.di6

import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import app.brightness.mapper.TelteRenParamsMapper
import app.brightness.mapper.TelteRenResultMapper
import app.brightness.mapper.BrightnessMapper
import app.charging.ParamsMapper
import watchdog.WatchdogModuleLoader
import usecase.UseCaseMapper
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import definition.DefinitionParameters
import scope.Scope
import bokehmapper.BokehParamsMapper
import bokehmapper.BokehResultMapper
import styletransfermapper.MisaRoParamsMapper
import styletransfermapper.MisaRoResultMapper
import cropping.CroppingParamsMapper
import cropping.CroppingResultMapper
import face.FaceResultMapper
import facedetection.FaceDetectionResultMapper
import facedetection.FaceParamsMapper
import hdr.HdrParamsMapper
import hdr.HdrResultMapper
import resize.ResizeParamsMapper
import resize.ResizeResultMapper
import motion.MotionParamsMapper
import motion.MotionResultMapper
import model.extraction.AssetModelExtractor
import modelloading.ModelLoaderImpl
import module.registry.ModuleLoader
import dalvivel.DalviVelParamsMapper
import dalvivel.DalviVelResultMapper
import appcontext.ApplicationProvider
import blurmapper.BlurParamsMapper
import blurmapper.BlurResultMapper
import qualifier.QualifierHolderI
import brightnessmapper.BrightnessParamsMapper
import brightnessmapper.BrightnessResultMapper
import eraser.EraserParamsMapper
import eraser.EraserResultMapper
import kotlin.jvm.functions.Function2

// Builds one dependency definition, chosen by the index it was created with.
class CoreDefinitions(
    val arity: Int,
) : Function2<Scope, DefinitionParameters, Any?> {

    /**
     * Returns a newly constructed object on every call, and since the declared return type Any
     * narrows the interface's Any?, it never yields null. Lookups through s run only at call time,
     * so the bindings they need have to exist by the time invoke is called, not when the companion
     * object is initialised.
     */
    override operator fun invoke(s: Scope, parameters: DefinitionParameters): Any {
        // Branch keys are literal integers, not positions, so moving branches changes nothing, but
        // renumbering a key changes what the matching companion instance builds.
        return when (this.arity) {

            0 -> {
                // The Watchdog is resolved through the QualifierHolderI.stringTag qualifier, so
                // only a Watchdog registered under that qualifier satisfies it. ModuleLoader and
                // UseCaseMapper are looked up unqualified, and FeatureDefinitions branch 20 is the
                // one that constructs a UseCaseMapper.
                WatchdogModuleLoader(
                    s.get<ModuleLoader>(),
                    s.get<Watchdog>(qualifier = QualifierHolderI.stringTag),
                    s.get<UseCaseMapper>()
                )
            }

            1 -> {
                // getAll hands over every ModelConflictLoader the scope holds as one collection,
                // unlike get, which resolves a single instance; FeatureDefinitions branch 25
                // passes the same kind of collection to ModelConflictInfoProviderImpl.
                ModelLoaderImpl(
                    s.get<DispatcherProvider>(),
                    s.get<UseCaseMapper>(),
                    s.getAll<ModelConflictLoader>()
                )
            }

            2 -> {
                AssetModelExtractor(ApplicationProvider.provideContext(s))
            }

            3 -> {
                // From here through 28 each branch is a no-argument constructor that needs nothing
                // from the scope; several of these are the mappers that FeatureDefinitions
                // resolves for its model classes.
                DalviVelParamsMapper()
            }
            4 -> {
                DalviVelResultMapper()
            }
            5 -> {
                BrightnessMapper()
            }
            6 -> {
                TelteRenParamsMapper()
            }
            7 -> {
                TelteRenResultMapper()
            }
            8 -> {
                FaceResultMapper()
            }

            9 -> {
                FaceParamsMapper()
            }
            10 -> {
                FaceDetectionResultMapper()
            }
            11 -> {
                MotionParamsMapper()
            }
            12 -> {
                MotionResultMapper()
            }
            13 -> {
                HdrParamsMapper()
            }
            14 -> {
                MisaRoParamsMapper()
            }
            15 -> {
                MisaRoResultMapper()
            }
            16 -> {
                BokehParamsMapper()
            }
            17 -> {
                BokehResultMapper()
            }
            // The blur pair is numbered result first, then params, the reverse of most pairs here;
            // BlurModelImpl in FeatureDefinitions branch 28 asks for both by type, so the
            // numbering does not matter to it.
            18 -> {
                BlurResultMapper()
            }
            19 -> {
                BlurParamsMapper()
            }
            // Branches 20 and 21 feed the fallback BrightnessModelImpl in FeatureDefinitions;
            // BrightnessMapper at branch 5 is a different type and does not satisfy those lookups.
            20 -> {
                BrightnessParamsMapper()
            }
            21 -> {
                BrightnessResultMapper()
            }
            22 -> {
                EraserParamsMapper()
            }
            23 -> {
                EraserResultMapper()
            }
            24 -> {
                HdrResultMapper()
            }
            25 -> {
                CroppingParamsMapper()
            }
            26 -> {
                CroppingResultMapper()
            }
            27 -> {
                ResizeParamsMapper()
            }
            // 28 is the last explicit key; 29, negatives and anything larger all reach the else
            // branch and build a ParamsMapper.
            28 -> {
                ResizeResultMapper()
            }

            else -> ParamsMapper()
        }
    }

    companion object {
        val definition0 = CoreDefinitions(0)
        val definition1 = CoreDefinitions(1)
        val definition2 = CoreDefinitions(2)
        val definition3 = CoreDefinitions(3)
        val definition4 = CoreDefinitions(4)
        val definition5 = CoreDefinitions(5)
        val definition6 = CoreDefinitions(6)
        val definition7 = CoreDefinitions(7)
        val definition8 = CoreDefinitions(8)
        val definition9 = CoreDefinitions(9)
        val definition10 = CoreDefinitions(10)
        val definition11 = CoreDefinitions(11)
        val definition12 = CoreDefinitions(12)
        val definition13 = CoreDefinitions(13)
        val definition14 = CoreDefinitions(14)
        val definition15 = CoreDefinitions(15)
        val definition16 = CoreDefinitions(16)
        val definition17 = CoreDefinitions(17)
        val definition18 = CoreDefinitions(18)
        val definition19 = CoreDefinitions(19)
        val definition20 = CoreDefinitions(20)
        val definition21 = CoreDefinitions(21)
        val definition22 = CoreDefinitions(22)
        val definition23 = CoreDefinitions(23)
        val definition24 = CoreDefinitions(24)
        val definition25 = CoreDefinitions(25)
        val definition26 = CoreDefinitions(26)
        val definition27 = CoreDefinitions(27)
        val definition28 = CoreDefinitions(28)
        /**
         * Index 29 has no branch of its own, so invoking definition29 goes through the when to
         * else and returns a new ParamsMapper.
         */
        val definition29 = CoreDefinitions(29)
    }
}
