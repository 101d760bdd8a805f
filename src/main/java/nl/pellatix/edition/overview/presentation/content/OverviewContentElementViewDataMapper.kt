/*
 * Turns domain overview content elements into view data for the overview page. Each element's text
 * goes through one shared conversion that picks title and intro styles from the brand according to
 * the ContentElementType. Labels, sub-labels and media are handed to the injected mappers. Content
 * order is copied through unchanged, and Unknown elements are rejected with an exception.
 */
package nl.pellatix.edition.overview.presentation.content

import androidx.compose.ui.Alignment
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentElement
import nl.pellatix.edition.overview.domain.model.content.OverviewPageText
import nl.pellatix.edition.overview.domain.model.content.TextAlignment
import nl.pellatix.edition.overview.presentation.mapper.OverviewPageMediaElementViewDataMapper
import nl.pellatix.edition.ui.components.label.label.LabelToStyleableViewDataMapper
import nl.pellatix.edition.ui.components.label.sublabel.SubLabelToStyleableViewDataMapper
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.RawString

class OverviewContentElementViewDataMapper(
    private val brand: DpgBrand,
    private val labelToStyleableViewDataMapper: LabelToStyleableViewDataMapper,
    private val subLabelToStyleableViewDataMapper: SubLabelToStyleableViewDataMapper,
    private val overviewPageMediaElementViewDataMapper: OverviewPageMediaElementViewDataMapper,
) {

    /**
     * Dispatches on the element variant and uses the same type for the text of every variant;
     * MultiMedia maps each media item in list order.
     */
    fun map(
        element: OverviewPageContentElement,
        type: ContentElementType,
    ): OverviewContentElementViewData =
        when (element) {
            is OverviewPageContentElement.TextOnly -> OverviewContentElementViewData.TextOnly(
                text = element.text.toViewData(type),
            )

            is OverviewPageContentElement.Basic -> OverviewContentElementViewData.Basic(
                element.text.toViewData(type),
                overviewPageMediaElementViewDataMapper(element.media),
                element.contentOrder,
            )

            is OverviewPageContentElement.MultiMedia -> OverviewContentElementViewData.MultiMedia(
                element.text.toViewData(type),
                element.items.map { overviewPageMediaElementViewDataMapper(it) },
                element.contentOrder,
            )

            // Callers must filter out Unknown elements beforehand, since reaching this branch
            // throws IllegalStateException instead of returning view data.
            OverviewPageContentElement.Unknown -> throw IllegalStateException("Unknown content not supported")
        }

    /**
     * Label and sub-label stay null when the domain text has none, whereas a title is always
     * produced.
     */
    private fun OverviewPageText.toViewData(type: ContentElementType): OverviewPageTextViewData =
        OverviewPageTextViewData(
            when (alignment) {
                // Domain alignment becomes a Compose horizontal alignment, with Center mapped to
                // CenterHorizontally.
                TextAlignment.Start -> Alignment.Start
                TextAlignment.Center -> Alignment.CenterHorizontally
            },
            this.label?.let { labelToStyleableViewDataMapper(it) },
            this.subLabel?.let { subLabelToStyleableViewDataMapper(it) },
            when (type) {
                // Only the brand text style differs between the three types; the title string is
                // wrapped unchanged.
                ContentElementType.Compact -> StyleableViewDataString(
                    RawString(title),
                    brand.toCompactContentItemTitleTextStyle()
                )

                ContentElementType.Featured -> StyleableViewDataString(
                    RawString(title),
                    brand.toFeaturedContentItemTitleTextStyle()
                )

                ContentElementType.List -> StyleableViewDataString(
                    RawString(title),
                    brand.toListContentItemTitleTextStyle()
                )
            },
            this.intro?.takeIf { it.isNotBlank() }?.let { intro ->
                StyleableViewDataString(
                    RawString(intro),
                    when (type) {
                        // A null, empty or whitespace-only intro gives a null intro; otherwise
                        // Compact has its own intro style while Featured and List share one.
                        ContentElementType.Compact -> brand.toCompactContentItemIntroTextStyle()
                        ContentElementType.Featured, ContentElementType.List -> brand.toContentItemIntroTextStyle()
                    },
                )
            },
        )
}
