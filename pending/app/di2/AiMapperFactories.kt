/*
 * Builds objects for a dependency module: each AiMapperFactories object carries a fixed index, and
 * invoke maps that index to one constructor call, returning the result as Any. Most indices
 * construct a class with no arguments, but indices 14, 25 and 26 first pull their dependencies
 * from the InstanceResolver passed in, so those builds succeed only once the resolver can supply
 * those types. The companion object creates one object for each index from 0 to 29, and because 29
 * has no branch of its own, instance29 reaches the else case.
 */
package app.di2

import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingParamsMapper
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingResultMapper
import com.motorola.aiservices.controller.talvilio.mapper.TalviLioParamsMapper
import com.motorola.aiservices.controller.talvilio.mapper.TalviLioResultMapper
import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterParamsMapper
import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterResultMapper
import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterResultTypeMapper
import com.motorola.aiservices.controller.phishing.mapper.PhishingParamsMapper
import com.motorola.aiservices.controller.phishing.mapper.PhishingResultMapper
import app.aifeature.FeatureNameMapper
import app.cyvofen.ContentFilterModel
import app.facedetection.FaceDetectionParser
import app.zalrarex.ModelLoader
import app.zalrarex.ReleaserHolder
import injection.InstanceResolver
import kotlin.jvm.internal.Lambda
import lifecycle.MemoryNotifiers
import lifecycle.ServiceWiring
import contentfilter.ContentConfig
import contentfilter.ContentFilterMapper
import scope.ScopeProvider
import classifier.ClassifierConfig
import peoplenature.PeopleNatureModel
import aicropping.AiCroppingMapper
import aicropping.AiCroppingModel
import blur.BlurMapper
import blur.BlurModel
import segmentation.SegmentationModel
import phishing.PhishingMapper
import phishing.PhishingModel
import jaltalio.JaltaLioMapper
import jaltalio.JaltaLioModel
import talvilio.TalviLioMapper
import talvilio.TalviLioModel
import modelqualifier.ModelConfig2
import modelqualifier.ModelSource
import modelqualifier.ModelType
import parameter.ParametersHolder
import qualifier.TypeQualifier
import function.ModuleFunction

// Definition lambdas for the dependency module; index selects which instance is built.
class AiMapperFactories(val index: Int) : ModuleFunction, Lambda<Any>(2) {
	/**
	 * Builds the instance for this object's index. Every index outside 0..28, not only 29, falls
	 * to the else branch and yields an TelteRenParser, so a wrong index builds the wrong
	 * type instead of failing here.
	 */
	override fun invoke(module: InstanceResolver, params: ParametersHolder): Any {
		// The built type depends only on the index, so each index must stay paired with the type
		// it is registered under; renumbering a branch changes what every user of that companion
		// instance builds.
		return when(index) {
			0 -> ClassifierConfig()
			1 -> TalviLioModel()
			2 -> TalviLioMapper()
			3 -> TalviLioParamsMapper()
			4 -> TalviLioResultMapper()
			5 -> ContentFilterModel()
			6 -> PhishingModel()
			7 -> PhishingMapper()
			8 -> ContentFilterMapper()
			9 -> ContentConfig()
			10 -> PhishingParamsMapper()
			11 -> PhishingResultMapper()
			12 -> ContentFilterParamsMapper()
			13 -> ContentFilterResultTypeMapper()
			14 -> {
				// Index 13 of this class constructs ContentFilterResultTypeMapper, so if the
				// module binds instance13 to that type, this lookup is served by it; the cast
				// throws ClassCastException if the resolver returns any other type.
				val res = module.resolve(null, ContentFilterResultTypeMapper::class, null) as ContentFilterResultTypeMapper
				ContentFilterResultMapper(
					contentFilterResultTypeMapper = res
				)
			}
			15 -> AiCroppingParamsMapper()
			16 -> AiCroppingModel()
			17 -> AiCroppingResultMapper()
			18 -> FeatureNameMapper()
			19 -> AiCroppingMapper()
			20 -> JaltaLioModel()
			21 -> JaltaLioMapper()
			22 -> BlurModel()
			23 -> BlurMapper()
			24 -> SegmentationModel()
			25 -> {
				// The three ModelLoader lookups differ only in their TypeQualifier, which keeps
				// three separate ModelLoader bindings apart; swapping two qualifiers would still
				// compile and cast, but would hand the wrong loader to the matching
				// MemoryNotifiers parameter.
				val res = module.resolve(null, ModelLoader::class, TypeQualifier(ModelConfig2::class)) as ModelLoader
				val res2 = module.resolve(null, ModelLoader::class, TypeQualifier(ModelSource::class)) as ModelLoader
				val res3 = module.resolve(null, ModelLoader::class, TypeQualifier(ModelType::class)) as ModelLoader
				val res4 = module.resolve(null, ScopeProvider::class, null) as ScopeProvider
				MemoryNotifiers(modelConfigLoader = res, modelSourceLoader = res2, modelTypeLoader = res3, scopeProvider = res4)
			}
			26 -> {
				// MemoryNotifiers is what index 25 builds and FeatureNameMapper is what index 18
				// builds, so ServiceWiring can be created only once the resolver can supply both,
				// plus a ReleaserHolder that no branch here constructs.
				val res = module.resolve(null, MemoryNotifiers::class, null) as MemoryNotifiers
				val res2 = module.resolve(null, ReleaserHolder::class, null) as ReleaserHolder
				val res3 = module.resolve(null, FeatureNameMapper::class, null) as FeatureNameMapper
				ServiceWiring(memoryNotifiers = res, releaserHolder = res2, featureNameMapper = res3)
			}
			27 -> PeopleNatureModel()
			28 -> FaceDetectionParser()
			else -> TelteRenParser()
		}
	}

	/**
	 * One shared object per index, 0 through 29, so the module can refer to a fixed definition
	 * object instead of allocating one per registration.
	 */
	companion object {
		val instance0 = AiMapperFactories(0)
		val instance1 = AiMapperFactories(1)
		val instance2 = AiMapperFactories(2)
		val instance3 = AiMapperFactories(3)
		val instance4 = AiMapperFactories(4)
		val instance5 = AiMapperFactories(5)
		val instance6 = AiMapperFactories(6)
		val instance7 = AiMapperFactories(7)
		val instance8 = AiMapperFactories(8)
		val instance9 = AiMapperFactories(9)
		val instance10 = AiMapperFactories(10)
		val instance11 = AiMapperFactories(11)
		val instance12 = AiMapperFactories(12)
		val instance13 = AiMapperFactories(13)
		val instance14 = AiMapperFactories(14)
		val instance15 = AiMapperFactories(15)
		val instance16 = AiMapperFactories(16)
		val instance17 = AiMapperFactories(17)
		val instance18 = AiMapperFactories(18)
		val instance19 = AiMapperFactories(19)
		val instance20 = AiMapperFactories(20)
		val instance21 = AiMapperFactories(21)
		val instance22 = AiMapperFactories(22)
		val instance23 = AiMapperFactories(23)
		val instance24 = AiMapperFactories(24)
		val instance25 = AiMapperFactories(25)
		val instance26 = AiMapperFactories(26)
		val instance27 = AiMapperFactories(27)
		val instance28 = AiMapperFactories(28)
		val instance29 = AiMapperFactories(29)
	}
}
