package nl.pellatix.edition.domain.cnv

/**
 * Version identifier of the backend API, written as `major.minor`.
 *
 * @property major Major version number.
 *
 * @property minor Minor version number.
 */

data class ServerApiVersion(
        val major: Int,
        val minor: Int
) {
    /**
     * Major 2 and minor 13 print as "2.13"; the minor has no zero padding.
     */
    override fun toString(): String {
        return "$major.$minor"
    }
}
