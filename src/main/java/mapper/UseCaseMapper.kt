package mapper

import com.motorola.aiservices.domain.model.AiUseCase
import org.koin.core.qualifier.StringQualifier
import usecase.ModelType

/**
 * Converts between the model layer's ModelType and the domain AiUseCase (the use case a model
 * serves; a use case's own model has its name), and
 * gives the Koin qualifier a feature module registers its model under (qualifiers package): the
 * entry name in camel case, STYLE_TRANSFER -> "StyleTransfer".
 */
class UseCaseMapper {
    fun toUseCase(modelType: ModelType): AiUseCase = modelType.useCase

    fun toModelType(useCase: AiUseCase): ModelType = ModelType.valueOf(useCase.name)

    fun toTag(modelType: ModelType): StringQualifier = StringQualifier(
        modelType.name.lowercase().split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
    )
}
