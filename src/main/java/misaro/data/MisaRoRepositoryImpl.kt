package misaro.data

import ai.usecase.ConfigMapper
import app.dramevio.MisaRoModelOption as MisaRoModelOption2
import com.motorola.aiservices.domain.misaro.model.MisaRoModelOption
import com.motorola.aiservices.domain.misaro.repository.MisaRoRepository
import config.ConfigStore
import model.ModelVariant as MisaRoModelEnum

internal class MisaRoRepositoryImpl(
    private val dataSource: ConfigStore,
    private val mapper: ConfigMapper,
) : MisaRoRepository {
    /**
     * Returns one option per MisaRoModelEnum (model.ModelVariant) entry, in declaration order.
     */
    override fun findModelOptions(): List<MisaRoModelOption> {
        val optionList = MisaRoModelEnum.values().asList()
        // Enum entries are mapped to data options first, then to the domain options
        val dataOptions = optionList.map {
            // modelName and isDefault pass through both mappings unchanged.
            MisaRoModelOption2(it.key, it.enabled)
        }
        return dataOptions.map {
            MisaRoModelOption(
                modelName = it.modelName,
                isDefault = it.isDefault
            )
        }
    }
}
