/*
 * Builds the "from other media" label data for a brand: whether it shows, its image width and
 * height in sp, and where the label sits. getFromOtherMediaViewData is the entry point and
 * combines the three per-brand lookups only when the label is enabled and has text.
 */
package nl.pellatix.edition.feature.component.extension

import androidx.compose.ui.unit.sp
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.DpgBrand.DeMorgen
import nl.pellatix.common.DpgBrand.Humo
import nl.pellatix.common.DpgBrand.Libelle
import nl.pellatix.common.DpgBrand.Margriet
import nl.pellatix.common.DpgBrand.Parool
import nl.pellatix.common.DpgBrand.Trouw
import nl.pellatix.common.DpgBrand.Volkskrant
import nl.pellatix.edition.ui.components.label.othermedia.FromOtherMediaViewData
import nl.pellatix.edition.ui.components.label.othermedia.LabelPosition
import nl.pellatix.edition.ui.components.system.FontSize

/**
 * A null text takes priority over enabled, so with no text the result is Disabled even when
 * enabled is true.
 */
fun DpgBrand.getFromOtherMediaViewData(enabled: Boolean, text: String?) = if (text == null) {
    FromOtherMediaViewData.Disabled
} else if (enabled) {
    FromOtherMediaViewData.Enabled(
        width = getFromOtherMediaImageWidth(),
        height = getFromOtherMediaImageHeight(),
        labelData = text,
        labelPosition = getLabelPosition()
    )
} else {
    FromOtherMediaViewData.Disabled
}

/**
 * Humo, Libelle and Margriet get zero width but keep FontSize.x200 height. The other four brands
 * use FontSize.x450 for both.
 */
fun DpgBrand.getFromOtherMediaImageWidth() = when (this) {
    Humo -> 0.sp
    Volkskrant -> FontSize.x450
    Trouw -> FontSize.x450
    Parool -> FontSize.x450
    DeMorgen -> FontSize.x450
    Libelle -> 0.sp
    Margriet -> 0.sp
}

fun DpgBrand.getFromOtherMediaImageHeight() = when (this) {
    Humo -> FontSize.x200
    Volkskrant -> FontSize.x450
    Trouw -> FontSize.x450
    Parool -> FontSize.x450
    DeMorgen -> FontSize.x450
    Libelle -> FontSize.x200
    Margriet -> FontSize.x200
}

fun DpgBrand.getLabelPosition() = when (this) {
    Humo -> LabelPosition.Second
    Volkskrant -> LabelPosition.First
    Trouw -> LabelPosition.First
    Parool -> LabelPosition.First
    DeMorgen -> LabelPosition.First
    Libelle -> LabelPosition.Second
    Margriet -> LabelPosition.Second
}
