/*
 * Compares two dotted version strings by number, one field at a time: major, then minor, then
 * patch, then an optional fourth number that counts as 0 when absent. It returns a negative, zero
 * or positive Int, like compareTo. It also returns 0 when either string does not fit the pattern.
 */
package com.motorola.aiservices.core.version

import android.util.Log
import com.motorola.aiservices.core.log.Logger

object VersionComparator {
    fun compareVersions(version1: String, version2: String): Int {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "compareVersions: $version1, $version2")
        }

        // Text after the numbers is ignored, so 1.2.3-beta compares as 1.2.3.
        val pattern = Regex("(\\d+)\\.(\\d+)\\.(\\d+)(?:\\.(\\d+))?.*")

        val match1 = pattern.matchEntire(version1)
        val match2 = pattern.matchEntire(version2)

        if (match1 == null || match2 == null) {
            return 0
        }

        val (maj1, min1, patch1, extra1) = match1.groupValues.let {
            listOf(
                it[1].toInt(),
                it[2].toInt(),
                it[3].toInt(),
                it.getOrNull(4)?.toIntOrNull() ?: 0
            )
        }

        val (maj2, min2, patch2, extra2) = match2.groupValues.let {
            listOf(
                it[1].toInt(),
                it[2].toInt(),
                it[3].toInt(),
                it.getOrNull(4)?.toIntOrNull() ?: 0
            )
        }

        return when {
            maj1 != maj2 -> maj1.compareTo(maj2)
            min1 != min2 -> min1.compareTo(min2)
            patch1 != patch2 -> patch1.compareTo(patch2)
            else -> extra1.compareTo(extra2)
        }
    }
}
