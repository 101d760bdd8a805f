/*
 * Image styling: width, height, an optional source or storage path, and whether to crop the image
 * to a circle.
 */
package nl.pellatix.edition.domain.eom

interface FlexImageStyle {
    val circleCrop: Boolean
    val height: Int
    val source: String?
    val storagePath: String?
    val width: Int
}
