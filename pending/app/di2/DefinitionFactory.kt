/*
 * Builds dependency objects for a Koin container from an integer index, so one class can stand in
 * for many definition lambdas. Koin calls invoke with the resolving Scope, and the when on index
 * picks one concrete type. That type's constructor arguments are pulled from the same scope by
 * type. The companion object holds one preset instance for each index from 0 to 16, which modules
 * can register as definitions.
 */
package app.di2

import telteren.data.TelteRenRepositoryImpl
import telteren.mapper.TelteRenMapper
import telteren.source.TelteRenDataSource
import app.dalvivel.repo.DalviVelRepositoryImpl
import app.dalvivel.source.DalviVelSource
import app.appusage.data.AppUsageDataStore
import app.appusage.source.AppUsageSource
import app.selrarel.SubscriptionContextRepository
import app.selrarel.mapper.IconMapper
import app.modelinfo.ModelExecutionInfoStore
import app.model.timeout.CachedModelTimeoutRepository
import app.model.timeout.ModelDataSource
import app.splitinstall.ApplicationProvider
import app.whisper.audio.FileAudioSaver
import app.whisper.audio.SingleClientLocker
import ai.usecase.AiUseCaseMapper
import ai.usecase.ConfigMapper
import audio.transcribe.AudioFileRepository
import audio.transcribe.RepositoryDataSource
import definition.DefinitionParameters
import phishing.ConfigDataSource
import phishing.PhishingWhitelistRepository
import misaro.data.MisaRoRepositoryImpl
import app.modelinfo.FacadeSource
import app.modelinfo.ModelUsageInfoRepositoryImpl
import app.modelinfo.ServiceSource
import app.modelinfo.UninstallParametersRepositoryImpl
import app.configstore.ConfigStore
import app.config.ConfigUseCase
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import org.koin.core.scope.Scope

/**
 * The index is set at construction and is the only state, so it alone decides which type every
 * call to invoke returns.
 */
class DefinitionFactory(private val index: Int) :
    Function2<Scope, DefinitionParameters, Any> {
    /**
     * Each call constructs a fresh object. The parameters argument is never read, so values passed
     * at injection time have no effect on what is built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        return when (index) {
            0 -> {
                // The mapper argument is resolved from the scope, not built here. Index 6 is the
                // branch that creates a TelteRenMapper with no arguments.
                TelteRenRepositoryImpl(
                    scope.get<TelteRenDataSource>(),
                    scope.get<TelteRenMapper>(),
                )
            }

            1 -> {
                AudioFileRepository(
                    scope.get<RepositoryDataSource>(),
                )
            }

            2 -> {
                DalviVelRepositoryImpl(
                    scope.get<DalviVelSource>(),
                )
            }

            3 -> {
                SubscriptionContextRepository(
                    scope.get<IconMapper>(),
                )
            }

            4 -> {
                AppUsageDataStore(
                    scope.get<AppUsageSource>(),
                )
            }

            5 -> {
                PhishingWhitelistRepository(scope.get<ConfigDataSource>())
            }

            6 -> {
                TelteRenMapper()
            }

            7 -> {
                // Indices 7, 10, 14 and 15 all ask the scope for an AiUseCaseMapper, which index
                // 13 builds with no arguments.
                ConfigUseCase(
                    scope.get<GetModelConfigurations>(),
                    scope.get<AiUseCaseMapper>()
                )
            }

            8 -> {
                // The ConfigMapper requested here is the type that index 9 constructs with no
                // arguments.
                MisaRoRepositoryImpl(
                    scope.get<ConfigStore>(),
                    scope.get<ConfigMapper>(),
                )
            }

            9 -> {
                ConfigMapper()
            }

            10 -> {
                CachedModelTimeoutRepository(
                    scope.get<ModelDataSource>(),
                    scope.get<AiUseCaseMapper>(),
                    scope.get<GetModelConfigurations>(),
                )
            }

            11 -> {
                // This is the only branch that gets its argument through
                // ApplicationProvider.provide(scope) rather than scope.get.
                FileAudioSaver(
                    ApplicationProvider.provide(scope),
                )
            }

            12 -> {
                SingleClientLocker()
            }

            13 -> {
                AiUseCaseMapper()
            }

            14 -> {
                ModelUsageInfoRepositoryImpl(
                    scope.get<FacadeSource>(),
                    scope.get<AiUseCaseMapper>(),
                )
            }

            15 -> {
                UninstallParametersRepositoryImpl(
                    scope.get<ServiceSource>(),
                    scope.get<AiUseCaseMapper>(),
                )
            }

            else -> {
                // Any index outside 0 to 15 falls through to this branch and yields a
                // ModelExecutionInfoStore, including 16 and any negative value.
                ModelExecutionInfoStore(
                    scope.get<GetModelConfigurations>(),
                )
            }
        }
    }

    /**
     * The property names do not follow the built types. For example, viewModelDefinition (index 0)
     * yields TelteRenRepositoryImpl, and repositoryDefinition (index 1) yields
     * AudioFileRepository.
     */
    companion object {
        val viewModelDefinition = DefinitionFactory(0)
        val repositoryDefinition = DefinitionFactory(1)
        val controllerDefinition = DefinitionFactory(2)
        val mapperDefinition = DefinitionFactory(3)
        val clientDefinition = DefinitionFactory(4)
        val dataSourceDefinition = DefinitionFactory(5)
        val paramsProviderDefinition = DefinitionFactory(6)
        val configUseCaseDefinition = DefinitionFactory(7)
        val modelUseCaseDefinition = DefinitionFactory(8)
        val configMapperDefinition = DefinitionFactory(9)
        val modelRepositoryDefinition = DefinitionFactory(10)
        val alriLinUseCaseDefinition = DefinitionFactory(11)
        val singleUseCaseDefinition = DefinitionFactory(12)
        val parameterSetDefinition = DefinitionFactory(13)
        val facadeDefinition = DefinitionFactory(14)
        val serviceDefinition = DefinitionFactory(15)
        val defaultServiceDefinition = DefinitionFactory(16)
    }
}
