/*
 * Maps each brand to its responsive title style by pairing compact and expanded variants from the
 * two style objects. Brands that get only a compact style leave expanded to ResponsiveTextStyle's
 * default. The when has no else branch, so adding a brand requires a new branch here.
 */
package nl.pellatix.edition.overview.presentation.title

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

fun DpgBrand.toBlockTitleStyle(): ResponsiveTextStyle = when (this) {
    DpgBrand.Trouw -> ResponsiveTextStyle(
        compact = OverviewBlockTitleCompactStyle.Trouw,
        expanded = OverviewBlockTitleExpandedStyle.Trouw,
    )

    // These three brands share the neutral compact style, which uses no brand font.
    DpgBrand.Humo, DpgBrand.Libelle, DpgBrand.Margriet -> ResponsiveTextStyle(
        compact = OverviewBlockTitleCompactStyle.Neutral,
    )

    DpgBrand.DeMorgen -> ResponsiveTextStyle(
        compact = OverviewBlockTitleCompactStyle.DeMorgen,
        expanded = OverviewBlockTitleExpandedStyle.DeMorgen,
    )

    DpgBrand.Volkskrant -> ResponsiveTextStyle(
        compact = OverviewBlockTitleCompactStyle.Volkskrant,
        expanded = OverviewBlockTitleExpandedStyle.Volkskrant,
    )

    // Only compact is set, so expanded uses ResponsiveTextStyle's default.
    DpgBrand.Parool -> ResponsiveTextStyle(
        compact = OverviewBlockTitleCompactStyle.Parool,
    )
}
