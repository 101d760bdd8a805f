/*
 * Builds hero header view data from a domain block, choosing text styling by brand. The block's
 * content element decides which view data variant is made. Each variant gets its text through
 * toViewData, which centres the text, maps the optional label and sublabel, and styles the title
 * and intro. Media goes through the injected media mapper, and every variant that has media puts
 * the text first. Title fonts and intro colours depend on the brand given at construction, so one
 * instance serves only one brand.
 */
package nl.pellatix.edition.overview.presentation.blocks.heroheader


import nl.pellatix.edition.ui.components.system.colors.invoke
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentElement
import nl.pellatix.edition.overview.domain.model.content.OverviewPageText
import nl.pellatix.edition.overview.presentation.content.OverviewContentElementViewData
import nl.pellatix.edition.overview.presentation.content.OverviewPageTextViewData
import nl.pellatix.edition.overview.presentation.content.toContentItemIntroTextStyle
import nl.pellatix.edition.overview.presentation.mapper.OverviewBlockViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewPageMediaElementViewDataMapper
import nl.pellatix.edition.overview.presentation.model.OverviewHeroHeaderViewData
import nl.pellatix.edition.ui.components.label.label.LabelToStyleableViewDataMapper
import nl.pellatix.edition.ui.components.label.sublabel.SubLabelToStyleableViewDataMapper
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ViewDataColor

class OverviewHeroHeaderViewDataMapper(
    private val brand: DpgBrand,
    private val labelToStyleableViewDataMapper: LabelToStyleableViewDataMapper,
    private val overviewPageMediaElementViewDataMapper: OverviewPageMediaElementViewDataMapper,
    private val subLabelToStyleableViewDataMapper: SubLabelToStyleableViewDataMapper,
) : OverviewBlockViewDataMapper {
    /**
     * Shared by the Basic and MultiMedia branches, so both always put the text before the media.
     */
    private val textFirstContentOrder = OverviewPageContentElement.ContentOrder.TextFirst

    /**
     * Never returns null: every content element gives view data except Unknown, which throws.
     */
    fun map(
        block: OverviewPageBlock.HeroHeader,
        groupId: String,
    ): OverviewHeroHeaderViewData =
        OverviewHeroHeaderViewData(
            groupId,
            when (val contentElement = block.contentElement) {
                    is OverviewPageContentElement.Basic -> {
                        OverviewContentElementViewData.Basic(
                            contentElement.text.toViewData(),
                            overviewPageMediaElementViewDataMapper.invoke(contentElement.media),
                            textFirstContentOrder,
                        )
                    }

                    is OverviewPageContentElement.TextOnly -> {
                        OverviewContentElementViewData.TextOnly(
                            text = contentElement.text.toViewData()
                        )
                    }

                    is OverviewPageContentElement.MultiMedia -> {
                        OverviewContentElementViewData.MultiMedia(
                            contentElement.text.toViewData(),
                            contentElement.items.map(overviewPageMediaElementViewDataMapper::invoke),
                            textFirstContentOrder,
                        )
                    }

                    OverviewPageContentElement.Unknown -> {
                        // error throws IllegalStateException, so a hero header with unknown
                        // content stops the mapping of that block instead of being skipped
                        // quietly.
                        error("Unknown content not supported")
                    }
                },
        )

    /**
     * Hero header text is always centred horizontally. The label and sublabel are mapped only when
     * present and otherwise stay null.
     */
    private fun OverviewPageText.toViewData(): OverviewPageTextViewData =
        OverviewPageTextViewData(
            Alignment.CenterHorizontally,
            label?.let { labelToStyleableViewDataMapper.invoke(it) },
            subLabel?.let { subLabelToStyleableViewDataMapper.invoke(it) },
            getTitleStyle(title),
            getIntroTextStyle(brand, intro),
        )

    /**
     * Starts from one base style: Roboto, weight 700, size x600 and line height x115. Then it
     * swaps the font family, and for one brand the weight, by brand. Size and line height are the
     * same for every brand.
     */
    private fun getTitleStyle(title: String): StyleableViewDataString {
        val responsiveTextStyle =
            brand.let { b ->
                var baseTextStyle =
                    TextStyle(
                        fontSize = FontSize.x600,
                        fontWeight = FontWeight.W700,
                        fontStyle = FontStyle.Normal,
                        fontFamily = AppFontFamily.Unbranded.roboto,
                        lineHeight = LineHeight.x115,
                    )

                when (b) {
                    // These three brands keep the unbranded Roboto base style unchanged.
                    DpgBrand.Humo,
                    DpgBrand.Libelle,
                    DpgBrand.Margriet, -> {
                    }

                    DpgBrand.DeMorgen -> {
                        baseTextStyle =
                            baseTextStyle.copy(
                                fontFamily = AppFontFamily.DM.publicoHead,
                            )
                    }

                    DpgBrand.Parool -> {
                        baseTextStyle =
                            baseTextStyle.copy(
                                fontFamily = AppFontFamily.PR.quarto,
                            )
                    }

                    // Trouw is the only brand that also changes the weight. It ends up with Light
                    // graphik at size x600 and line height x115.
                    DpgBrand.Trouw -> {
                        baseTextStyle =
                            baseTextStyle.copy(
                                fontWeight = FontWeight.Light,
                                fontFamily = AppFontFamily.TR.graphik,
                            )
                    }

                    DpgBrand.Volkskrant -> {
                        baseTextStyle =
                            baseTextStyle.copy(
                                fontFamily = AppFontFamily.VK.capitoliumHead,
                            )
                    }
                }

                // The second style copies the brand-adjusted base and changes only fontSize to
                // x800. So for Trouw it is Light graphik at x800 with the same line height.
                ResponsiveTextStyle(
                    baseTextStyle,
                    baseTextStyle.copy(fontSize = FontSize.x800),
                )
            }
        return StyleableViewDataString(
            RawString(title),
            responsiveTextStyle,
        )
    }

    // Blank or missing intros produce no intro text.
    private fun getIntroTextStyle(
        brand: DpgBrand,
        intro: String?,
    ): StyleableViewDataString? =
        intro
            ?.takeUnless { it.isBlank() }
            ?.let {
                // Unlike the title, the intro gets an explicit foreground colour, which is chosen
                // per brand below.
                StyleableViewDataString(
                    RawString(it),
                    brand.toContentItemIntroTextStyle(),
                    brand.toContentForegroundColor(),
                )
            }

    /**
     * A when with no else branch, so adding a brand forces a choice of colour here. The same holds
     * for the title font switch above.
     */
    private fun DpgBrand.toContentForegroundColor(): ViewDataColor =
        when (this) {
            DpgBrand.Humo,
            DpgBrand.Libelle,
            DpgBrand.Margriet,
            DpgBrand.DeMorgen,
            DpgBrand.Trouw,
            DpgBrand.Volkskrant,
            -> {
                RawColor(
                    lightThemeColor = AppLightColors.neutral_900,
                    darkThemeColor = AppDarkColors.neutral_900,
                )
            }

            // Parool is the only brand that uses neutral_1000 instead of neutral_900, in both the
            // light and the dark theme.
            DpgBrand.Parool -> {
                RawColor(
                    lightThemeColor = AppLightColors.neutral_1000,
                    darkThemeColor = AppDarkColors.neutral_1000,
                )
            }
        }
}
