/*
 * A source file with a URL, a storage path, a file size and a _type string.
 */
package nl.pellatix.edition.domain.eom

interface FlexSource {
    val fileSize: Double
    val storagePath: String
    val url: String
    val _type: String
}
