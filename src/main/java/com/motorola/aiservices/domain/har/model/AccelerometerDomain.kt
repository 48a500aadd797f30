/*
 * Holds one batch of accelerometer readings as three float arrays, one per axis, and is carried
 * inside HARParams next to GyroscopeDomain.
 */
package com.motorola.aiservices.domain.har.model

import java.util.Arrays

data class AccelerometerDomain(
    val x: FloatArray,
    val y: FloatArray,
    val z: FloatArray,
) {
    // Arrays are compared, hashed and printed by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an exact AccelerometerDomain matches; null or any other class returns false before
        // the cast.
        if (javaClass != other?.javaClass) return false
        other as AccelerometerDomain
        if (!Arrays.equals(x, other.x)) return false
        if (!Arrays.equals(y, other.y)) return false
        if (!Arrays.equals(z, other.z)) return false
        return true
    }

    override fun hashCode(): Int {
        // Without these overrides a data class would compare FloatArray by reference. Example:
        // three empty arrays hash to 1, then 31*1+1 = 32, then 31*32+1 = 993. The arrays are
        // mutable, so editing them after storing this object in a hash-based collection changes
        // its hash.
        var result = Arrays.hashCode(x)
        result = 31 * result + Arrays.hashCode(y)
        result = 31 * result + Arrays.hashCode(z)
        return result
    }

    override fun toString(): String =
        "AccelerometerDomain(x=" + Arrays.toString(x) + ", y=" + Arrays.toString(y) +
            ", z=" + Arrays.toString(z) + ")"
}
