/*
 * Turns a domain overview page footer into the view data that the footer composables draw. Podcast
 * and date footers carry bookmark state built from their action list. The podcast duration is
 * styled for the brand, and the date is formatted by the injected date-time mapper. The none,
 * author and unknown cases all produce the empty footer.
 */
package nl.pellatix.edition.overview.presentation.blocks.elements

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.overview.domain.model.content.OverviewPageFooter
import nl.pellatix.edition.overview.presentation.content.BookmarkViewData
import nl.pellatix.edition.overview.presentation.content.OverviewContentFooterViewData
import nl.pellatix.edition.overview.presentation.content.OverviewPageDateTimeMapper
import nl.pellatix.edition.overview.presentation.content.toContentItemDateTestStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.RawString
import java.util.UUID

class OverviewFooterContentMapper(
    val brand: DpgBrand,
    val overviewPageDateTimeMapper: OverviewPageDateTimeMapper,
) {
    /**
     * The when over every footer case is used as the return value, so a new footer case must be
     * handled here before this compiles.
     */
    fun map(footer: OverviewPageFooter) =
        when (footer) {
            is OverviewPageFooter.Podcast ->
                OverviewContentFooterViewData.Podcast(
                    footer.actions.toBookmarkViewState(),
                    UUID.randomUUID().toString(),
                    StyleableViewDataString(
                            RawString(footer.duration),
                            brand.toContentItemDateTestStyle()
                        ),
                    footer.primaryAction,
                )

            is OverviewPageFooter.Date ->
                OverviewContentFooterViewData.Date(
                    footer.actions.toBookmarkViewState(),
                    overviewPageDateTimeMapper.map(footer.publicationDateTime),
                )

            OverviewPageFooter.None -> {
                OverviewContentFooterViewData.None
            }

            is OverviewPageFooter.Author, OverviewPageFooter.Unknown -> {
                // The error is logged only when a logger has been set; without one, the branch
                // quietly falls through to the empty footer.
                Tolbaaken.logger?.let { logger ->
                    Tolbaaken.log(logger, null, "Unsupported type $footer", null, TolbaakenLogLevel.Error)
                }
                OverviewContentFooterViewData.None
            }
        }

    /**
     * Looks only at the first bookmark action, so later bookmark actions are ignored. An empty
     * list, or a list with no bookmark action, gives Disabled.
     */
    fun List<OverviewPageFooter.Action>.toBookmarkViewState(): BookmarkViewData {
        val bookmark = filterIsInstance<OverviewPageFooter.Action.Bookmark>().firstOrNull()

        return bookmark?.let { BookmarkViewData.Enabled(it.tapAction) }
            ?: BookmarkViewData.Disabled
    }
}
