/*
 * Builds view data for a classic paper cover image from its domain model and an optional title.
 */
package nl.pellatix.edition.feature.edition.shared.mapper

import androidx.compose.ui.unit.dp
import nl.pellatix.edition.domaindata.edition.domain.model.ClassicPaperAkamaiImage
import nl.pellatix.edition.feature.edition.shared.model.ClassicPaperAkamaiImageViewData
import nl.pellatix.edition.ui.components.system.ResponsiveDimension

class ClassicPaperAkamaiImageViewDataMapper {

    /**
     * Every image gets the same fixed ResponsiveDimension width and an aspect ratio from its
     * original size. A null title gives the slug no_seo_slug_provided, and the title Morning Paper
     * gives morning_paper.
     */
    operator fun invoke(
        classicPaperAkamaiImage: ClassicPaperAkamaiImage,
        title: String?,
    ): ClassicPaperAkamaiImageViewData = ClassicPaperAkamaiImageViewData(
        id = classicPaperAkamaiImage.id,
        width = ResponsiveDimension(311.dp, 387.dp),
        aspectRatio = classicPaperAkamaiImage.toImageAspectRatio(),
        seoSlug = title?.toSeoSlug() ?: "no_seo_slug_provided",
    )

}
