/*
 * Turns a group's raw title and divider setting into OverviewGroupTitleViewData, styled by the
 * brand held in the mapper. map drops blank titles and wraps the rest in a RawString with
 * brand-specific casing plus the brand's title style. It resolves the Default divider through the
 * brand's divider choice. Both DpgBrand extensions are members, so they need this mapper as
 * dispatch receiver.
 */
package nl.pellatix.edition.overview.presentation.title

import androidx.compose.ui.unit.dp
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.overview.domain.model.BlockGroupDivider
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ViewDataString

class OverviewTitleViewDataMapper(val brand: DpgBrand) {
    fun map(title: String?, divider: BlockGroupDivider) = OverviewGroupTitleViewData(
        title = if (title.isNullOrBlank()) {
            null
        } else {
            StyleableViewDataString(
                RawString(
                    title,
                    brand.toBlockTitleStylingOptions()
                ),
                brand.toBlockTitleStyle()
            )
        },
        divider = when (divider) {
            BlockGroupDivider.None -> OverviewGroupTitleViewData.Divider.None
            // Only Default consults the brand; None maps straight across for every brand.
            BlockGroupDivider.Default -> brand.toTitleDividerViewData()
        }
    )

    /**
     * Two brands keep the title text as written, while the others ask for uppercase.
     */
    fun DpgBrand.toBlockTitleStylingOptions() = when (this) {
        DpgBrand.Trouw, DpgBrand.Parool -> ViewDataString.StylingOptions.None
        DpgBrand.DeMorgen,
        DpgBrand.Volkskrant,
        DpgBrand.Humo,
        DpgBrand.Libelle,
        DpgBrand.Margriet -> ViewDataString.StylingOptions.Uppercase
    }

    /**
     * A Default divider can still end up as None here, because some brands show no divider at all.
     */
    fun DpgBrand.toTitleDividerViewData() = when (this) {
        // This is the only thickness given as a literal dp value; the other brands use Size
        // tokens.
        DpgBrand.DeMorgen -> OverviewGroupTitleViewData.Divider.Top(
            thickness = 3.dp,
            width = OverviewGroupTitleViewData.Divider.Top.Width.FullWidth,
        )

        // The only top divider with a fixed width rather than a full one.
        DpgBrand.Parool -> OverviewGroupTitleViewData.Divider.Top(
            thickness = Size.x100,
            width = OverviewGroupTitleViewData.Divider.Top.Width.Fixed(width = Size.x400)
        )

        // The only brand that draws its divider below the title.
        DpgBrand.Trouw -> OverviewGroupTitleViewData.Divider.Bottom(thickness = Size.x0125)
        DpgBrand.Volkskrant -> OverviewGroupTitleViewData.Divider.Top(
            thickness = Size.x025,
            width = OverviewGroupTitleViewData.Divider.Top.Width.FullWidth
        )

        DpgBrand.Humo,
        DpgBrand.Libelle,
        DpgBrand.Margriet -> OverviewGroupTitleViewData.Divider.None
    }
}
