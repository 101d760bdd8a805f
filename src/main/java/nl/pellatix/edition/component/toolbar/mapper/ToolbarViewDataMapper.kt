/*
 * Maps each brand value to how the toolbar title is decorated: an underline with a margin, a light
 * and dark colour pair and a thickness, or no decoration at all.
 */
package nl.pellatix.edition.component.toolbar.mapper

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor

/**
 * This when is used as a value and has no else branch, so a new brand value will not compile until
 * it is given a decoration here.
 */
fun DpgBrand.mapToToolbarTitleDecoration(): ToolbarViewData.Decoration =
    when (this) {
        DpgBrand.DeMorgen -> {
            ToolbarViewData.Decoration.Underline(
                margin = Spacing.x200,
                color = RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000),
                thickness = Size.x025,
            )
        }
        DpgBrand.Trouw -> {
            ToolbarViewData.Decoration.Underline(
                margin = Spacing.x200,
                color = RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000),
                thickness = Size.x0125,
            )
        }
        // This underline differs from the two above: it has no margin (Spacing.x000) and uses the
        // neutral_500 colour pair instead of neutral_1000.
        DpgBrand.Volkskrant -> {
            ToolbarViewData.Decoration.Underline(
                margin = Spacing.x000,
                color = RawColor(AppLightColors.neutral_500, AppDarkColors.neutral_500),
                thickness = Size.x0125,
            )
        }
        // These brands share one branch and draw the title with no decoration.
        DpgBrand.Humo,
        DpgBrand.Libelle,
        DpgBrand.Margriet,
        DpgBrand.Parool,
        -> ToolbarViewData.Decoration.None
    }
