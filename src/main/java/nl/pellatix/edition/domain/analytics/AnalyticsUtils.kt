/*
 * Turns an advertising id into a 16-character value: the first half of its MD5 hex digest. The
 * digest is zero-padded to 32 digits, so the cut never falls short.
 */
package nl.pellatix.edition.domain.analytics

import java.math.BigInteger
import java.security.MessageDigest

class AnalyticsUtils {

    companion object {
        fun generateNBIdfaValue(advertisementId: String): String {
            return md5(advertisementId).substring(0, 16)
        }

        private fun md5(input: String): String {
            val md = MessageDigest.getInstance("MD5")
            return BigInteger(1, md.digest(input.toByteArray()))
                .toString(16)
                .padStart(32, '0')
        }
    }
}
