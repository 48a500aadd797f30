/*
 * Builds the objects for another set of dependency definitions: an AiServiceFactories object fixes
 * an index, and invoke turns that index into one instance returned as Any. Most branches call a
 * no-argument constructor. Index 17 looks up a RepositoryHolder from the InstanceResolver, and
 * indices 24, 25, 27, 28 and the else case first obtain a context through
 * ContextProvider.provideContext with that resolver. The companion object creates objects for
 * indices 0 to 29, and instance29, having no branch of its own, returns shared preferences rather
 * than a constructed class.
 */
package app.di2

import com.motorola.aiservices.controller.aicropping.model.AiCroppingParser
import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParser
import com.motorola.aiservices.controller.talvilio.model.TalviLioParser
import com.motorola.aiservices.controller.blur.model.BlurParser
import com.motorola.aiservices.controller.brightness.model.BrightnessParser
import com.motorola.aiservices.controller.contentfilter.model.ContentFilterParser
import com.motorola.aiservices.controller.torrinor.model.TorriNorParser
import com.motorola.aiservices.controller.zalriren.model.ZalriRenParser
import com.motorola.aiservices.controller.imagequality.model.ImageQualityParser
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParser
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.OfflineAudioTranscribeParser
import com.motorola.aiservices.controller.peoplenatureclassifier.model.PeopleNatureClassifierParser
import com.motorola.aiservices.controller.phishing.model.PhishingParser
import com.motorola.aiservices.controller.segmentation.model.SegmentationParser
import com.motorola.aiservices.controller.dortanor.model.DortaNorParser
import com.motorola.aiservices.controller.wrinkleremoval.model.WrinkleRemovalParser
import app.cartoon4.BrightnessMapper
import app.drawing3.WrinkleRemovalMapper
import app.installer.InstallerChecker
import app.mltext.ZalriRenMapper
import app.pose.ContextProvider
import app.smile5.TorriNorMapper
import app.velmetro.RepositoryHolder
import app.util.ValueHolder
import app.zoom.ZoomEnvironment
import network.Network
import injection.InstanceResolver
import kotlin.jvm.internal.Lambda
import scene.detection.JaltaLioUseCase
import signature.SignatureChecker
import misaro.TalviLioRepository
import superresolution2.ObjectExtractionModel
import parameter.ParametersHolder
import function.ModuleFunction
import imagequality.ImageQualityRepository

// Definition lambdas for the dependency module; index selects which instance is built.
class AiServiceFactories(val index: Int) : ModuleFunction, Lambda<Any>(2) {
	/**
	 * Branches that call a constructor create a new object on every call, and callers receive Any,
	 * so they must cast to the type their index builds.
	 */
	override fun invoke(module: InstanceResolver, params: ParametersHolder): Any {
		return when(index) {
			0 -> ObjectExtractionModel()
			1 -> BrightnessMapper()
			2 -> TalviLioRepository()
			3 -> TalviLioParser()
			4 -> BlurParser()
			5 -> BrightnessParser()
			6 -> WrinkleRemovalParser()
			7 -> ObjectExtractionParser()
			8 -> PhishingParser()
			9 -> ContentFilterParser()
			10 -> SegmentationParser()
			11 -> AiCroppingParser()
			12 -> JaltaLioParser()
			13 -> TorriNorParser()
			14 -> PeopleNatureClassifierParser()
			15 -> ImageQualityParser()
			16 -> OfflineAudioTranscribeParser()
			17 -> {
				// No branch of this class builds RepositoryHolder, so ImageQualityRepository
				// depends on another definition supplying it; the cast throws ClassCastException
				// if the resolver returns a different type.
				val res = module.resolve(null, RepositoryHolder::class, null) as RepositoryHolder
				ImageQualityRepository(repositoryHolder = res)
			}
			18 -> WrinkleRemovalMapper()
			19 -> JaltaLioUseCase()
			20 -> TorriNorMapper()
			21 -> ZalriRenMapper()
			22 -> ZalriRenParser()
			23 -> DortaNorParser()
			24 -> {
				// The context is requested inside each branch that needs it rather than once
				// before the when, so builds that take no context never perform the lookup.
				val res = ContextProvider.provideContext(module)
				ZoomEnvironment(context = res)
			}
			25 -> {
				val res = ContextProvider.provideContext(module)
				ValueHolder(context = res)
			}
			26 -> Network()
			27 -> {
				val res = ContextProvider.provideContext(module)
				InstallerChecker(context = res)
			}
			28 -> {
				val res = ContextProvider.provideContext(module)
				SignatureChecker(context = res)
			}
			else -> {
				val res = ContextProvider.provideContext(module)
				// Android's getSharedPreferences with mode 0 (MODE_PRIVATE) opens the preferences
				// file named AiServices for this app only; every index outside 0..28, including
				// 29, ends here and returns a SharedPreferences object instead of a constructed
				// class.
				res.getSharedPreferences("AiServices", 0x0)
			}
		}
	}

	/**
	 * One shared object per index, 0 through 29; instance29 is the one that reaches the
	 * shared-preferences case.
	 */
	companion object {
		val instance0 = AiServiceFactories(0)
		val instance1 = AiServiceFactories(1)
		val instance2 = AiServiceFactories(2)
		val instance3 = AiServiceFactories(3)
		val instance4 = AiServiceFactories(4)
		val instance5 = AiServiceFactories(5)
		val instance6 = AiServiceFactories(6)
		val instance7 = AiServiceFactories(7)
		val instance8 = AiServiceFactories(8)
		val instance9 = AiServiceFactories(9)
		val instance10 = AiServiceFactories(10)
		val instance11 = AiServiceFactories(11)
		val instance12 = AiServiceFactories(12)
		val instance13 = AiServiceFactories(13)
		val instance14 = AiServiceFactories(14)
		val instance15 = AiServiceFactories(15)
		val instance16 = AiServiceFactories(16)
		val instance17 = AiServiceFactories(17)
		val instance18 = AiServiceFactories(18)
		val instance19 = AiServiceFactories(19)
		val instance20 = AiServiceFactories(20)
		val instance21 = AiServiceFactories(21)
		val instance22 = AiServiceFactories(22)
		val instance23 = AiServiceFactories(23)
		val instance24 = AiServiceFactories(24)
		val instance25 = AiServiceFactories(25)
		val instance26 = AiServiceFactories(26)
		val instance27 = AiServiceFactories(27)
		val instance28 = AiServiceFactories(28)
		val instance29 = AiServiceFactories(29)
	}
}
