/*
 * An article reference with a required URL and an optional storage path.
 */
package nl.pellatix.edition.domain.eom

interface FlexArticleRef {
    val storagePath: String?
    val url: String
}
