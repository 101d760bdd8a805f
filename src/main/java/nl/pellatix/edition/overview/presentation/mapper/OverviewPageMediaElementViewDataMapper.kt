/*
 * Converts a domain media element into view data: an Akamai image keeps its id, slug and aspect
 * ratio, and every other kind becomes a placeholder.
 */
package nl.pellatix.edition.overview.presentation.mapper

import nl.pellatix.edition.overview.domain.model.content.OverviewPageMedia
import nl.pellatix.edition.overview.presentation.content.OverviewPageMediaViewData

class OverviewPageMediaElementViewDataMapper {

	operator fun invoke(media: OverviewPageMedia): OverviewPageMediaViewData = when (media) {
		is OverviewPageMedia.AkamaiImage -> {
			// The alt text falls back to the caption, and to an empty string when both are null.
			OverviewPageMediaViewData.Image(
				imageId = media.image.imageId,
				seoSlug = media.image.seoSlug,
				alt = media.image.alt ?: media.image.caption.orEmpty(),
				aspectRatio = media.image.aspectRatio,
			)
		}
		// Placeholder and Unknown media both produce the same placeholder image.
		OverviewPageMedia.Placeholder,
		OverviewPageMedia.Unknown,
		-> OverviewPageMediaViewData.PlaceholderImage
	}
}
