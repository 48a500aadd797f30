package app.parallax

import com.motorola.aiservices.parallax.ParallaxMobile
import k7.d_2

/**
 * Definição que cria a instância de ParallaxMobile.
 */
internal val ParallaxMobileFactory: d_2.(h7.a) -> ParallaxMobile = {
    ParallaxMobile()
}
