/*
 * Copies an image response's source and alt text into the domain image, without checking or
 * changing them.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.ImageResponse

class ImageConverter {
    fun convert(response: ImageResponse): Image = Image(src = response.src, alt = response.alt)
}
