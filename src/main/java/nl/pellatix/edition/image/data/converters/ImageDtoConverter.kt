/*
 * Maps a received image to [Image]: the id becomes text, and the aspect ratio is width over height
 * (1200 by 800 gives 1.5), or 16:9 when dimensions are absent or a side is not positive.
 */
package nl.pellatix.edition.image.data.converters

import nl.pellatix.edition.image.data.dto.ImageDto
import nl.pellatix.edition.image.domain.model.Image

private const val DEFAULT_ASPECT_RATIO = 16f / 9f

fun ImageDto.toModel(): Image = Image(
    imageId = imageId.toString(),
    seoSlug = seoSlug,
    alt = alt,
    caption = caption,
    credits = credits,
    aspectRatio = dimensions?.takeIf { it.width > 0 && it.height > 0 }
        ?.let { it.width.toFloat() / it.height } ?: DEFAULT_ASPECT_RATIO,
)
