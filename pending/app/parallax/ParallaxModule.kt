package app.parallax

import U.P_2
import com.motorola.aiservices.parallax.ParallaxMobile

/**
 * Registra o ParallaxMobile como singleton no escopo raiz.
 */
internal val ParallaxModule: g7.a.() -> Unit = {
    val kind = c7.c.Singleton
    val scopeQualifier = j7.a.c
    val primaryType = ParallaxMobile::class
    val definition = c7.b(scopeQualifier, primaryType, null, ParallaxMobileFactory, kind, emptyList())
    val mapping = P_2.a(primaryType, null, scopeQualifier)
    val factory = e7.c(definition)
    a(mapping, factory, false)
    // Eagerly created instances are collected for creation at start
    if (a) {
        // The factory is registered above in every case; this branch only adds that same factory
        // object to b as well.
        b.add(factory)
    }
    Pair(this, factory)
}
