/*
 * Exposes the legacy brand theme to composables as colours built from the Context, typography
 * built from those colours, and the brand decorations. The typography getter reads colors first. A
 * configuration change that produces a new AppColors therefore also rebuilds every
 * LegacyTypography style. The decorations are returned as they are, with nothing remembered.
 */
package nl.pellatix.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import nl.pellatix.ui.compose.decoration.BaseBrandDecoration

/**
 * The legacy brand theme of the teasers and the toolbar: colours from the brand's colour
 * resources (AppColors), the BrandTypography styles and the BrandDecorations.
 */
object LegacyAppTheme {

    /** Resolved again when the configuration (such as night mode) changes. */
    val colors: AppColors
        /**
         * It can only be read inside composition, because it reads CompositionLocals and calls
         * remember.
         */
        @Composable
        get() {
            val context = LocalContext.current
            val configuration = LocalConfiguration.current
            // Keyed on the configuration as well as the context, so a changed configuration on its
            // own, as after a night-mode switch, also rebuilds AppColors.
            return remember(context, configuration) { AppColors(context) }
        }

    val typography: LegacyTypography
        @Composable
        get() {
            val colors = colors
            // The remembered typography is rebuilt only when the colors key changes, so its
            // freshness depends on the keys of the colors getter.
            return remember(colors) { LegacyTypography(colors) }
        }

    /**
     * This getter is neither composable nor remembered, and each read returns the BrandDecorations
     * object.
     */
    val decorations: BaseBrandDecoration
        get() = BrandDecorations
}

/**
 * The BrandTypography styles, grouped by the component that uses them.
 */
class LegacyTypography(colors: AppColors) {

    /**
     * Every style in this class is resolved once, when LegacyTypography is built from the colors
     * passed in, and none of them updates afterwards.
     */
    val toolbarTypography = ToolbarTypography(toolbarTextStyle = BrandTypography.toolbarTitleTextStyle(colors))

    val listTeaser = ListTeaserTypography(
        itemLabel = BrandTypography.listTeaserItemLabelFontStyle(colors),
        itemSublabel = BrandTypography.listTeaserItemSublabelFontStyle(colors),
        itemPositionText = BrandTypography.listTeaserItemPositionTextFontStyle(colors),
        itemTitle = BrandTypography.listTeaserItemTitleThumbnailFontStyle(colors),
        itemTitleNumbered = BrandTypography.listTeaserItemTitleNumberedFontStyle(colors),
        itemTitleUrgent = BrandTypography.listTeaserItemTitleUrgentFontStyle(colors),
    )

    val feedExtras = FeedExtrasTypography(sectionTitle = BrandTypography.sectionTitleFontStyle(colors))

    /**
     * The intro uses the basic teaser intro style, while the title has a duo-specific style.
     */
    val duoBasicTeaser = DuoBasicTeaserTypography(
        title = BrandTypography.duoBasicTeaserItemTitleFontStyle(colors),
        intro = BrandTypography.basicTeaserItemIntroFontStyle(colors),
    )

    val columnTeaser = ColumnTeaserTypography(
        title = BrandTypography.columnTeaserTitleFontStyle(colors),
        label = BrandTypography.columnTeaserLabelFontStyle(colors),
        sublabel = BrandTypography.columnTeaserSublabelFontStyle(colors),
    )

    val balconyTeaser = BalconyTeaserTypography(title = BrandTypography.balconyTeaserTitleFontStyle(colors))

    data class ToolbarTypography(val toolbarTextStyle: TextStyle)

    data class ListTeaserTypography(
        val itemLabel: TextStyle,
        val itemSublabel: TextStyle,
        val itemPositionText: TextStyle,
        val itemTitle: TextStyle,
        val itemTitleNumbered: TextStyle,
        val itemTitleUrgent: TextStyle,
    ) {
        /** An urgent title wins over a numbered one; other titles use the thumbnail style. */
        fun calculateItemTitleTextStyle(isNumbered: Boolean, isUrgent: Boolean): TextStyle =
            when {
                // For example, isNumbered true with isUrgent true gives itemTitleUrgent, while
                // isNumbered true with isUrgent false gives itemTitleNumbered.
                isUrgent -> itemTitleUrgent
                isNumbered -> itemTitleNumbered
                else -> itemTitle
            }
    }

    data class FeedExtrasTypography(val sectionTitle: TextStyle)

    data class DuoBasicTeaserTypography(val title: TextStyle, val intro: TextStyle)

    data class ColumnTeaserTypography(val title: TextStyle, val label: TextStyle, val sublabel: TextStyle)

    data class BalconyTeaserTypography(val title: TextStyle)
}
