package app.mlmodel

import android.content.Context
import app.view.ViewUtils
import models.ModelType
import providers.LazyValueProvider
import java.nio.MappedByteBuffer
import kotlin.LazyThreadSafetyMode

class MlModelHolder(
    context: Context,
    model: ModelType,
    buffer: MappedByteBuffer?
) : a7.a {

    var initialized = false
    var closed = false

    /**
     * Both values are created on first access, and SYNCHRONIZED yields one instance across
     * threads.
     */
    private val interpreter by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyValueProvider(this, 15))

    private val gpuDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyValueProvider(this, 16))

    /**
     * Defaults to 16 threads.
     */
    var numThreads = 16

    var enabled = true

    override fun getKoin(): Z6.a = ViewUtils.getKoin(this)
}
