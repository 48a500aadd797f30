package com.motorola.aiservices.core.annotation

/**
 * Indicates that the annotated method may be called because of a REFLECTION API.
 * If it is changed, all depending callers may crash or stop working as expected.
 *
 * Rules:
 *  - Contents logic should not suffer any change
 *  - Method signature should not suffer any change
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class HardCouplingMethod
