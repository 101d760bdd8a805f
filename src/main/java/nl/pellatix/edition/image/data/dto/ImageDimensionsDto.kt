/*
 * Holds an image's width and height, serializable with kotlinx.serialization.
 */
package nl.pellatix.edition.image.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ImageDimensionsDto(
    val width: Int,
    val height: Int,
)
