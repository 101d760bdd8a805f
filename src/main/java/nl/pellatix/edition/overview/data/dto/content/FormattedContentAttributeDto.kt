/*
 * Serializable pair of a text payload and the format string describing it.
 */
package nl.pellatix.edition.overview.data.dto.content

import kotlinx.serialization.Serializable

@Serializable
public class FormattedContentAttributeDto(
    val content: String,
    val format: String,
)
