/*
 * Lists the supported ad providers and maps provider names onto them.
 */
package be.pellatix.advertising.banner.model

import java.util.Locale

enum class AdProvider {
    DFP, TEADS, OUTBRAIN, XANDR;

    companion object {
        /**
         * Matching ignores case, so "teads" gives TEADS, and an unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        fun toGenericAdProvider(s: String): AdProvider = valueOf(s.uppercase(Locale.ROOT))
    }
}
