/*
 * Supplies construction code for a second set of dependency definitions in the same way: each
 * instance stores an index in arity, and invoke builds the matching object. Indices 0 to 22
 * construct mappers, use-case helpers, image helpers and scale parts without lookups. Indices 23
 * to 28 and the fallback assemble model classes from bindings resolved out of the Scope, several
 * of which CoreDefinitions or earlier branches here construct. Those bindings must be resolvable
 * when invoke runs. The companion object holds one instance per index from 0 to 29.
 */
package app.di6

import ai.model.load.ModelConflictInfoProviderImpl
import ai.model.load.ModelConflictLoader
import app.blur.BlurModelImpl
import app.ixnolix.IxnoLixTask
import app.charging.OptimizedChargingMapper
import app.whisper.WhisperRequestMapper
import brightness.impl.BrightnessModelImpl
import watchdog.WatchdogModuleLoader
import usecase.UseCaseExecutor
import usecase.UseCaseMapper
import usecase.UseCaseRunner
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import bokeh.BokehModelImpl
import bokehmapper.BokehParamsMapper
import bokehmapper.BokehResultMapper
import mapper.ParamMapper
import mapper.ResultMapper
import malwaredetection.MalwareDetectionParamsMapper2
import malwaredetection.MalwareDetectionResultMapper2
import styletransfermapper.MisaRoParamsMapper
import styletransfermapper.MisaRoResultMapper
import scale.ScaleModelImpl
import scale.ScaleModelWrapper
import scale.ScaleRepository
import scale.ScaleSize
import dalsafen.BrareNiaParamsMapper
import dalsafen.BrareNiaResultMapper
import definition.DefinitionParameters
import scope.Scope
import denoise.DenoiseParamsMapper
import denoise.DenoiseResultMapper
import magic.MagicParamsMapper
import magic.MagicResultMapper
import image.ImageCache
import image.ImageDecoder
import image.ImageEncoder
import image.ImageSize
import audio.AudioParamsMapper
import audio.AudioResultMapper
import misaro.IxnoLixMisaRoModel
import blurmapper.BlurParamsMapper
import blurmapper.BlurResultMapper
import blurfacade.BlurFacade
import brightnessmapper.BrightnessParamsMapper
import brightnessmapper.BrightnessResultMapper
import brightnessfacade.BrightnessFacade
import kotlin.jvm.functions.Function2

// Builds one dependency definition, chosen by the index it was created with.
class FeatureDefinitions(
    val arity: Int
) : Function2<Scope, DefinitionParameters, Any?> {

    /**
     * Each call constructs a new object and never returns null, since the declared return type is
     * Any.
     */
    override operator fun invoke(s: Scope, parameters: DefinitionParameters): Any {
        // Keys are literal integers; giving 29 a branch of its own would change what definition29
        // builds, since that instance currently depends on the fallback.
        return when (this.arity) {
            0 -> {
                // Branches 0 through 22 call no-argument constructors and resolve nothing from s.
                OptimizedChargingMapper()
            }

            1 -> {
                AudioParamsMapper()
            }

            2 -> {
                AudioResultMapper()
            }

            3 -> {
                ParamMapper()
            }

            4 -> {
                ResultMapper()
            }
            5 -> {
                DenoiseParamsMapper()
            }
            6 -> {
                MagicParamsMapper()
            }
            7 -> {
                MagicResultMapper()
            }
            8 -> {
                MalwareDetectionParamsMapper2()
            }
            9 -> {
                MalwareDetectionResultMapper2()
            }
            10 -> {
                BrareNiaParamsMapper()
            }
            11 -> {
                BrareNiaResultMapper()
            }
            12 -> {
                WhisperRequestMapper()
            }
            13 -> {
                UseCaseExecutor()

            }
            14 -> {
                UseCaseRunner()

            }
            15 -> {
                ImageDecoder()
            }
            16 -> {
                DenoiseResultMapper()
            }
            17 -> {
                ImageEncoder()
            }
            18 -> {
                ImageCache()
            }
            19 -> {
                ImageSize()
            }
            20 -> {
                // This is the UseCaseMapper that CoreDefinitions branches 0 and 1 and branch 25
                // here resolve with s.get.
                UseCaseMapper()
            }
            21 -> {
                ScaleRepository()
            }
            22 -> {
                // ScaleSize and ScaleRepository from branches 22 and 21 are the inputs that
                // branches 23 and 24 look up, so both must be registered alongside them.
                ScaleSize()
            }
            23 -> {
                // ScaleModelImpl and ScaleModelWrapper each fetch a ScaleRepository by type.
                // Whether they receive the same instance depends on how the scope stores branch
                // 21, because invoke itself builds a new repository each time it runs.
                ScaleModelImpl(s.get<ScaleSize>(), s.get<ScaleRepository>())
            }
            24 -> {
                ScaleModelWrapper(s.get<ScaleRepository>())

            }
            25 -> {
                // GetModelConfigurations is built by neither class, and the ModelConflictLoader
                // collection is gathered with getAll in the same way as in CoreDefinitions branch
                // 1.
                ModelConflictInfoProviderImpl(
                    s.get<GetModelConfigurations>(),
                    s.get<UseCaseMapper>(),
                    s.getAll<ModelConflictLoader>()
                )
            }
            26 -> {
                // The style transfer mappers come from CoreDefinitions branches 14 and 15;
                // IxnoLixTask is built by neither class.
                IxnoLixMisaRoModel(
                    s.get<IxnoLixTask>(),
                    s.get<MisaRoParamsMapper>(),
                    s.get<MisaRoResultMapper>()
                )
            }
            27 -> {
                // This branch depends on the WatchdogModuleLoader from CoreDefinitions branch 0
                // and on the Bokeh mappers from its branches 16 and 17, so every binding those
                // branches look up must also resolve.
                BokehModelImpl(
                    s.get<WatchdogModuleLoader>(),
                    s.get<BokehParamsMapper>(),
                    s.get<BokehResultMapper>()
                )
            }
            28 -> {
                // The blur mappers come from CoreDefinitions branches 18 and 19; BlurFacade is
                // constructed by neither class.
                BlurModelImpl(
                    s.get<BlurFacade>(),
                    s.get<BlurParamsMapper>(),
                    s.get<BlurResultMapper>()
                )
            }

            else -> BrightnessModelImpl(
                s.get<BrightnessFacade>(),
                s.get<BrightnessParamsMapper>(),
                s.get<BrightnessResultMapper>()
            )

        }
    }

    companion object {
        val definition0 = FeatureDefinitions(0)
        val definition1 = FeatureDefinitions(1)
        val definition2 = FeatureDefinitions(2)
        val definition3 = FeatureDefinitions(3)
        val definition4 = FeatureDefinitions(4)
        val definition5 = FeatureDefinitions(5)
        val definition6 = FeatureDefinitions(6)
        val definition7 = FeatureDefinitions(7)
        val definition8 = FeatureDefinitions(8)
        val definition9 = FeatureDefinitions(9)
        val definition10 = FeatureDefinitions(10)
        val definition11 = FeatureDefinitions(11)
        val definition12 = FeatureDefinitions(12)
        val definition13 = FeatureDefinitions(13)
        val definition14 = FeatureDefinitions(14)
        val definition15 = FeatureDefinitions(15)
        val definition16 = FeatureDefinitions(16)
        val definition17 = FeatureDefinitions(17)
        val definition18 = FeatureDefinitions(18)
        val definition19 = FeatureDefinitions(19)
        val definition20 = FeatureDefinitions(20)
        val definition21 = FeatureDefinitions(21)
        val definition22 = FeatureDefinitions(22)
        val definition23 = FeatureDefinitions(23)
        val definition24 = FeatureDefinitions(24)
        val definition25 = FeatureDefinitions(25)
        val definition26 = FeatureDefinitions(26)
        val definition27 = FeatureDefinitions(27)
        val definition28 = FeatureDefinitions(28)
        /**
         * Index 29 has no branch, so invoking definition29 falls to else. That builds a
         * BrightnessModelImpl from BrightnessFacade, which neither class constructs, and from the
         * brightness mappers of CoreDefinitions branches 20 and 21.
         */
        val definition29 = FeatureDefinitions(29)
    }
}
