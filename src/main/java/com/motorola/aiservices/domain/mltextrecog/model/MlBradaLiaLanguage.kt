package com.motorola.aiservices.domain.mltextrecog.model

/**
 * Script family the recognizer is asked to read, carried in MlBradaLiaParams.
 */
enum class MlBradaLiaLanguage {
    LATIN,
    CHINESE,
    JAPANESE,
    KOREAN;
}
