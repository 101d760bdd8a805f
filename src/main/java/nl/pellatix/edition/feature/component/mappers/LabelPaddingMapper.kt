/*
 * Chooses the label, sub-label and divider padding for a teaser label from the brand and three
 * flags. Libelle and Humo have their own rules, while the other five brands share one branch whose
 * top padding comes from getLabelTopPadding.
 */
package nl.pellatix.edition.feature.component.mappers

import androidx.compose.ui.unit.Dp

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.model.teasers.LabelPadding
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

class LabelPaddingMapper(
    private val brand: DpgBrand,
) {

    operator fun invoke(
        withHeartIcon: Boolean,
        isFromOtherMedia: Boolean,
        isNoPremium: Boolean,
    ): LabelPadding {
        return when (brand) {
            DpgBrand.Libelle -> {
                // Labels from other media keep LabelPadding's default values; otherwise only the
                // divider padding depends on the heart icon.
                if (isFromOtherMedia) {
                    LabelPadding()
                } else {
                    LabelPadding(
                        top = ResponsiveDimension(Spacing.x100),
                        subLabel = ResponsiveDimension(Spacing.x100),
                        divider = ResponsiveDimension(if (withHeartIcon) Spacing.x200 else Spacing.x100),
                    )
                }
            }

            DpgBrand.Humo -> {
                LabelPadding()
            }

            DpgBrand.Volkskrant,
            DpgBrand.Parool,
            DpgBrand.Trouw,
            DpgBrand.DeMorgen,
            DpgBrand.Margriet,
            -> {
                // isNoPremium matters only in this branch. Example: withHeartIcon true and
                // isNoPremium false give top x200, subLabel x200, divider x200; both false give
                // x000, x050, x000.
                LabelPadding(
                    top = ResponsiveDimension(getLabelTopPadding(isNoPremium, withHeartIcon)),
                    subLabel = ResponsiveDimension(if (withHeartIcon) Spacing.x200 else Spacing.x050),
                    divider = ResponsiveDimension(if (withHeartIcon) Spacing.x200 else Spacing.x000),
                )
            }
        }
    }

    fun getLabelTopPadding(
        isNoPremium: Boolean,
        withHeartIcon: Boolean,
    ): Dp = when {
        isNoPremium -> Spacing.x100
        withHeartIcon -> Spacing.x200
        else -> Spacing.x000
    }
}
