/*
 * Turns a live-blog block from the overview page into view data that is ready to display. map is
 * the entry point: it passes the block's content element through the shared content-element
 * mapper, then styles the label for the brand. It also converts each live-blog moment into a
 * title, date and marker row, and picks an indicator colour. The brand given at construction
 * drives every brand-specific choice: the label weight, the text styles, the colours and the
 * marker shape. The public helpers work independently and can be called in any order.
 */
package nl.pellatix.edition.overview.presentation.blocks.liveblog

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight

import java.time.ZonedDateTime
import java.util.UUID

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.overview.R
import nl.pellatix.edition.foundation.date.RelativeDateTimeFormatter
import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.domain.model.content.OverviewPageLiveBlogMoment
import nl.pellatix.edition.overview.presentation.content.ContentElementType
import nl.pellatix.edition.overview.presentation.content.OverviewContentElementViewData
import nl.pellatix.edition.overview.presentation.content.OverviewContentElementViewDataMapper
import nl.pellatix.edition.overview.presentation.content.OverviewPageTextViewData
import nl.pellatix.edition.overview.presentation.content.toContentItemDateTestStyle
import nl.pellatix.edition.overview.presentation.mapper.OverviewBlockViewDataMapper
import nl.pellatix.edition.overview.presentation.model.OverviewLiveBlogViewData
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * Holds no mutable state, so one instance can map any number of blocks; results depend only on the
 * constructor arguments and the block.
 */
class OverviewLiveBlogViewDataMapper(
    private val brand: DpgBrand,
    private val overviewContentElementViewDataMapper: OverviewContentElementViewDataMapper,
    private val relativeDateTimeFormatter: RelativeDateTimeFormatter
) : OverviewBlockViewDataMapper {

    /**
     * A new random UUID is generated on every call, so mapping the same block twice yields content
     * with different ids. The element is always mapped as ContentElementType.Featured before the
     * brand-specific label tweak is applied.
     */
    fun map(block: OverviewPageBlock.LiveBlog, groupId: String): OverviewLiveBlogViewData {
        return OverviewLiveBlogViewData(
            groupId = groupId,
            content = OverviewLiveBlogContentViewData(
                UUID.randomUUID().toString(),
                overviewContentElementViewDataMapper
                    .map(block.content.contentElement, ContentElementType.Featured)
                    .withParoolLiveBlogSemiBoldLabel(),
                block.content.tapAction,
                toViewData(block.content.moments, block.content.showReadMoreHint),
                toLiveBlogIndicatorColor(brand)
            )
        )
    }

    /**
     * Only Parool gets a changed element; every other listed brand falls through to return the
     * receiver unchanged.
     */
    fun OverviewContentElementViewData.withParoolLiveBlogSemiBoldLabel(): OverviewContentElementViewData {
        when (brand) {
            DpgBrand.DeMorgen,
            DpgBrand.Trouw,
            DpgBrand.Volkskrant,
            DpgBrand.Humo,
            DpgBrand.Libelle,
            DpgBrand.Margriet -> Unit

            DpgBrand.Parool -> {
                // All three view-data variants carry a text with the same shape, so each is copied
                // with only its text replaced.
                return when (this) {
                    is OverviewContentElementViewData.Basic -> copy(
                        text = withSemiBoldLabel(text),
                    )

                    is OverviewContentElementViewData.MultiMedia -> copy(
                        text = withSemiBoldLabel(text),
                    )

                    is OverviewContentElementViewData.TextOnly -> copy(
                        text = withSemiBoldLabel(text),
                    )
                }
            }
        }
        return this
    }

    fun withSemiBoldLabel(
        text: OverviewPageTextViewData,
    ): OverviewPageTextViewData {
        // Only the compact style's font weight is set to SemiBold; every other label property is
        // kept. A null label stays null, so the text is copied unchanged.
        return text.copy(
            label = text.label?.let {
                it.copy(
                    style = it.style.copy(compact = it.style.compact.copy(fontWeight = FontWeight.SemiBold))
                )
            }
        )
    }

    /**
     * Combines the relative date string from the injected formatter with the brand's date style.
     */
    fun getDateTextStyle(publicationDateTime: ZonedDateTime): StyleableViewDataString {
        val string = relativeDateTimeFormatter(publicationDateTime)
        val style = toContentItemDateTestStyle(brand)
        return StyleableViewDataString(string, style)
    }

    fun toViewData(
        moments: List<OverviewPageLiveBlogMoment>,
        showReadMoreHint: Boolean
    ): List<OverviewLiveBlogMomentViewData> {
        // Keeps the input order and emits one row per moment; the optional hint row is always
        // appended after them. Example: 3 moments with showReadMoreHint true give 4 rows. With an
        // empty list and the hint, the only row is the hint.
        return moments.map { moment ->
            OverviewLiveBlogMomentViewData(
                StyleableViewDataString(
                    RawString(moment.title),
                    brand.toLiveBlogMomentTitleStyle()
                ),
                getDateTextStyle(moment.dateTime),
                toMarkerShape(brand)
            )
        } + listOfNotNull(
            if (showReadMoreHint)
                OverviewLiveBlogMomentViewData(
                    StyleableViewDataString(
                        ResourceString(R.string.Overview_liveBlog_moment_hintText),
                        brand.toLiveBlogMomentFooterStyle()
                    ),
                    null,
                    toMarkerShape(brand)
                ) else null
        )
    }

    /**
     * Uses the brand passed in rather than the field. Each brand maps to a light and dark theme
     * colour pair.
     */
    fun toLiveBlogIndicatorColor(brand: DpgBrand): RawColor = when (brand) {
        DpgBrand.Trouw -> RawColor(
            lightThemeColor = AppLightColors.endeavour500,
            darkThemeColor = AppDarkColors.endeavour900,
        )

        DpgBrand.Parool -> RawColor(
            lightThemeColor = AppLightColors.alizaranCrimson600,
            darkThemeColor = AppDarkColors.alizaranCrimson500,
        )

        DpgBrand.DeMorgen -> RawColor(
            lightThemeColor = AppLightColors.crimson600,
            darkThemeColor = AppDarkColors.crimson500,
        )

        // These four brands share one colour, with the same token in both light and dark themes.
        DpgBrand.Volkskrant,
        DpgBrand.Humo,
        DpgBrand.Libelle,
        DpgBrand.Margriet -> RawColor(
            lightThemeColor = AppLightColors.burntSienna600,
            darkThemeColor = AppDarkColors.burntSienna600,
        )
    }

    /**
     * Volkskrant markers are square; every other brand gets round markers. Since this reads the
     * mapper's own brand, the hint row and the moment rows always share a shape.
     */
    fun toMarkerShape(brand: DpgBrand): Shape =
        if (this.brand == DpgBrand.Volkskrant) RectangleShape else CircleShape
}
