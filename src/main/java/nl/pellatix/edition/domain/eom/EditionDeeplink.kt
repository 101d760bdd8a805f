/*
 * Sorts URIs into two edition deeplink kinds by matching the whole path against a regex per kind.
 * Each kind reads its edition id from a fixed path segment index.
 */
package nl.pellatix.edition.domain.eom

import android.net.Uri

sealed class EditionDeeplink(open val uri: Uri) {
    abstract val editionId: String?

    data class EditionIdDeeplink(override val uri: Uri) : EditionDeeplink(uri) {
        companion object {
            val regex: Regex = Regex("/editie/id/.*")
            /**
             * For "/editie/id/123", pathSegments is [editie, id, 123], so index 2 gives "123";
             * "/editie/id/" also matches but yields null.
             */
            const val EDITION_ID_PATH_INDEX = 2
        }

        override val editionId: String?
            get() = uri.pathSegments.getOrNull(EDITION_ID_PATH_INDEX)
    }

    data class EditionMobileDeeplink(override val uri: Uri) : EditionDeeplink(uri) {
        companion object {
            val regex: Regex = Regex("/rest/mobile/v\\d/eom/content/.*")
            /**
             * For "/rest/mobile/v1/eom/content/abc", segment 5 is "abc"; the version must be one
             * digit.
             */
            const val EDITION_ID_PATH_INDEX = 5
        }

        override val editionId: String?
            get() = uri.pathSegments.getOrNull(EDITION_ID_PATH_INDEX)
    }

    companion object {

        fun isEditionDeeplink(uri: Uri): Boolean {
            val path = uri.path ?: return false
            return EditionIdDeeplink.regex.matches(path) || EditionMobileDeeplink.regex.matches(path)
        }

        /**
         * The id form is tested first, and a URI without a path gives null.
         */
        fun fromUri(uri: Uri): EditionDeeplink? {
            val path = uri.path ?: return null
            return when {
                EditionIdDeeplink.regex.matches(path) -> EditionIdDeeplink(uri)
                EditionMobileDeeplink.regex.matches(path) -> EditionMobileDeeplink(uri)
                else -> null
            }
        }
    }
}
