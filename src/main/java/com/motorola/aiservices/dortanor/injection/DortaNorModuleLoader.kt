/*
 * Declares Koin definitions: one shared LoadableModel backed by DortaNorSourceImpl, fresh mappers
 * per request, and a ShapeSdk built from the Android application plus three injected values, one
 * of them the shared ClientManager.
 */
package com.motorola.aiservices.dortanor.injection

import app.manager.ClientManager
import app.rendarix.LoadableModel
import com.motorola.aiservices.core.injection.ModuleLoader
import com.motorola.aiservices.dortanor.DortaNorSourceImpl
import com.motorola.aiservices.dortanor.ShapeSdk
import com.motorola.aiservices.dortanor.mapper.LinesMapper
import com.motorola.aiservices.dortanor.mapper.TypeMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

object DortaNorModuleLoader : ModuleLoader {
    private val source = module {
        single<LoadableModel> {
            DortaNorSourceImpl(get())
        }
    }
    private val mapper = module {
        factory {
            LinesMapper()
        }
        factory {
            TypeMapper()
        }
    }
    private val shapeSdk = module {
        single<ClientManager> {
            ClientManager.getInstance()
        }
        factory {
            // Each get() is resolved by the parameter's type when a ShapeSdk is created, so a
            // missing definition surfaces at that point.
            ShapeSdk(androidApplication(), get(), get(), get())
        }
    }

    /**
     * The custom getter builds a new list on each read.
     */
    override val modules get() = listOf(
        mapper,
        shapeSdk,
        source
    )
}
