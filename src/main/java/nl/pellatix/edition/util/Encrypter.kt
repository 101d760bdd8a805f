/*
 * Builds a short device fingerprint from the lengths of BuildInfo fields and hashes byte input
 * with SHA-256, rendering the digest as text; PreferencesUtil chains the two to derive a password.
 */
package nl.pellatix.edition.util

import java.security.MessageDigest

class Encrypter constructor(private val buildInfo: BuildInfo) {

    fun getDeviceInfoAsByteArray(): ByteArray {
        // The result is the fixed prefix "35" followed by one digit per field in this order, each
        // digit being the field length mod 10; a board name of length 12 contributes "2".
        val buildinfoHash = "35" + 
                (buildInfo.board.length % 10) + 
                (buildInfo.brand.length % 10) + 
                (buildInfo.device.length % 10) +
                (buildInfo.manufacturer.length % 10) +
                (buildInfo.model.length % 10) + 
                (buildInfo.product.length % 10)
        return buildinfoHash.toByteArray()
    }

    fun toSha256(input: ByteArray): String {
        val mDigest = MessageDigest.getInstance("SHA-256")
        val result = mDigest.digest(input)
        val sb = StringBuffer()
        for (b in result) {
            sb.append(Integer.toString(b + 0x100, 16).substring(1))
        }
        return sb.toString()
    }
}
