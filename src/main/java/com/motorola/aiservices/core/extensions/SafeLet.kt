package com.motorola.aiservices.core.extensions

/** Runs [block] with both values when neither is null; otherwise returns null. */
inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null
