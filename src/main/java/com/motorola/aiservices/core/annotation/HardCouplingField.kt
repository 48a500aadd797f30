package com.motorola.aiservices.core.annotation

/**
 * Indicates that the annotated field may be accessed through a REFLECTION API.
 * If it is changed, all depending callers may crash or stop working as expected.
 *
 * Rules:
 *  - Fields should not suffer any change
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class HardCouplingField
