/*
 * Builds one dependency-injection module with three definitions: the style transfer source, the
 * TfLite model provider and the image processing. The source's factory looks up the other two by
 * class, so they must be in the same registered set before the source is first requested. The
 * modules getter wraps the source module, and load passes that list to a_2.y0.
 */
package com.motorola.aiservices.misaro.injection

import a.a.a.a.a.c1.i_2
import a.a.a.a.j.c_2
import a.a.a.a.q.b.d as MisaRoSource

import c.t.r

import com.motorola.aiservices.misaro.MisaRoImageProcessing
import com.motorola.aiservices.misaro.MisaRoSourceImpl
import com.motorola.aiservices.misaro.provider.TfLiteModelProvider

import h.a.k.a_2

internal object MisaRoModuleLoader {
    /**
     * This is a getter, so a_2.x0 runs on every read rather than once.
     */
    val modules: List<m.b.b.j.a_2>
        get() = a_2.x0(source)

    fun load() {
        a_2.y0(modules)
    }

    // Registers the style transfer source with its model provider and image processing
    private val source: m.b.b.j.a_2 = a_2.F0 {
        // Single: one MisaRoSourceImpl is built on first lookup and reused, so its provider
        // and image processing are resolved only once.
        val sourceDefinition = m.b.b.f.a_2<MisaRoSource>(
            this.a,
            MisaRoSource::class,
            i_2.a,
            {
                // Both dependencies are looked up by class with null for the other two arguments.
                // A null or wrong-typed result makes the cast throw when the source is first
                // built.
                MisaRoSourceImpl(
                    a(TfLiteModelProvider::class, null, null) as TfLiteModelProvider,
                    a(MisaRoImageProcessing::class, null, null) as MisaRoImageProcessing
                )
            },
            m.b.b.f.b.Single,
            r.b,
            this.a(false, false)
        )
        a_2.d(this.d, sourceDefinition)
        a_2.m(sourceDefinition, c_2::class)

        // These two are registered as Factory, not Single like the source. Because the source is
        // built once, its factory takes them only at that time. The provider gets its constructor
        // argument from a_2.g(this).
        val modelProviderDefinition = m.b.b.f.a_2<TfLiteModelProvider>(
            this.a,
            TfLiteModelProvider::class,
            null,
            { TfLiteModelProvider(a_2.g(this)) },
            m.b.b.f.b.Factory,
            r.b,
            this.a(false, false)
        )
        a_2.d(this.d, modelProviderDefinition)

        val imageProcessingDefinition = m.b.b.f.a_2<MisaRoImageProcessing>(
            this.a,
            MisaRoImageProcessing::class,
            null,
            { MisaRoImageProcessing() },
            m.b.b.f.b.Factory,
            r.b,
            this.a(false, false)
        )
        a_2.d(this.d, imageProcessingDefinition)
    }
}
