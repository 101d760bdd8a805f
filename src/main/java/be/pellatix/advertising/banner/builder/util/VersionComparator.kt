package be.pellatix.advertising.banner.builder.util

import kotlin.KotlinVersion

object VersionComparator {
    /**
     * Check if a version fits within a version interval
     *
     * @param current e.g. 3.0.5
     * @param from e.g. 3.0.0
     * @param to e.g. 3.1.0
     *
     * @return Boolean
     */
    fun isInRange(current: String, from: String, to: String): Boolean {
        val targetPart = convertToVersion(current)
        val fromPart = convertToVersion(from)
        val toPart = convertToVersion(to)

        // Both bounds are inclusive: 3.1.0 is within 3.0.0..3.1.0.
        return targetPart >= fromPart && targetPart <= toPart
    }

    /**
     * Drops any '-' suffix and pads missing parts with 0, so "3.2-beta" becomes 3.2.0. Non-numeric
     * parts throw, and so do parts outside 0..255.
     */
    fun convertToVersion(versionString: String): KotlinVersion {
        // Parse the version string into a KotlinVersion (e.g., "3.2.0" -> KotlinVersion(3, 2, 0))
        val versionParts = versionString.substringBefore('-')
            .split(".")
            .map { it.toInt() }
        return KotlinVersion(
            versionParts.getOrNull(0) ?: 0,
            versionParts.getOrNull(1) ?: 0,
            versionParts.getOrNull(2) ?: 0
        )
    }
}
