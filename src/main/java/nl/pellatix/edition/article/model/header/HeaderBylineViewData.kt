/*
 * Models the two byline variants an article header can show, an author byline and a source-brand
 * line, and each one must supply its bottom spacing. The Immutable and Stable markers let Compose
 * skip recomposing the byline when an equal instance is passed again.
 */
package nl.pellatix.edition.article.model.header

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.StyleableViewDataString

@Immutable
@Stable
sealed class HeaderBylineViewData : HeaderItemContentViewData() {
    @Stable
    abstract val bottomSpacing: ResponsiveSpacing

    /**
     * Author images and author names are kept in separate lists. The description and imageCredits
     * fields are nullable, so either one can be left out.
     */
    @Immutable
    data class AuthorBylineViewData(
        val authorImages: List<String>,
        val authorNames: List<AuthorNameViewData>,
        val authorSeparator: StyleableViewDataString,
        val authorEndSeparator: StyleableViewDataString,
        val description: StyleableViewDataString?,
        val publishedDate: StyleableViewDataString,
        val imageCredits: StyleableViewDataString?,
        val bottomDivider: BylineBottomDivider,
        @Stable override val bottomSpacing: ResponsiveSpacing,
        val authorSubscriptionViewData: HeaderAuthorSubscriptionViewData,
    ) : HeaderBylineViewData()

    data class SourceBrand(
        @Stable override val bottomSpacing: ResponsiveSpacing,
        val date: StyleableViewDataString,
        val brandLabel: StyleableViewDataString,
        val brandLogoUrl: String,
    ) : HeaderBylineViewData()
}
