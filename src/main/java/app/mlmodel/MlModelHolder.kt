/*
 * Holds run settings for a model (XNNPACK and GPU-delegate flags, a thread count defaulting to 16,
 * buffer-handle output) and resolves two dependencies from Koin.
 */
package app.mlmodel

import android.content.Context
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import mapper.UseCaseMapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import usecase.ModelType
import java.nio.MappedByteBuffer
import kotlin.LazyThreadSafetyMode

class MlModelHolder(
    context: Context,
    model: ModelType,
    buffer: MappedByteBuffer?
) : KoinComponent {

    var useXnnpack = false
    var useGpuDelegateEnabled = false

    /**
     * Resolved from Koin only on first access; SYNCHRONIZED makes concurrent first readers share
     * one resolution.
     */
    val getModelConfigurations: GetModelConfigurations by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetModelConfigurations>() }

    val useCaseMapper: UseCaseMapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<UseCaseMapper>() }

    var threadCount = 16

    var allowBufferHandleOutput = true
}
