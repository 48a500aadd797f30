package com.motorola.aiservices.domain.memory.annotation

/**
 * Qualifies the NotifyMemory that runs at the critical memory level (its type is the Koin qualifier).
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CriticalMemory
