/*
 * Turns a content item's publication time into brand-styled text for the overview footer.
 * OverviewPageDateTimeMapper pairs the formatter's relative string with the style that
 * toContentItemDateTestStyle builds. The style is a small font in the brand's primary family, the
 * same shape for every brand. The second top-level function gives the same style under a separate
 * JVM name.
 */
package nl.pellatix.edition.overview.presentation.content

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import java.time.ZonedDateTime
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.foundation.date.RelativeDateTimeFormatter
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString

/**
 * A content item's publication time, relative to now, in the brand's date style.
 */
class OverviewPageDateTimeMapper(
    private val brand: DpgBrand,
    private val relativeDateTimeFormatter: RelativeDateTimeFormatter,
) {
    /**
     * The formatter is called as a function and supplies the text. The style is rebuilt from the
     * brand on every call, so two calls for the same item produce equal but separate style
     * objects.
     */
    fun map(publicationDateTime: ZonedDateTime): StyleableViewDataString =
        StyleableViewDataString(relativeDateTimeFormatter(publicationDateTime), brand.toContentItemDateTestStyle())
}

/**
 * The small date and duration text under content items, in the brand's primary font.
 */
internal fun DpgBrand.toContentItemDateTestStyle(): ResponsiveTextStyle = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.primary(this),
        fontSize = FontSize.x75,
        fontWeight = FontWeight.Normal,
        lineHeight = LineHeight.x100,
    )
)

/**
 * Without this JvmName, this function and the extension above would compile to the same static
 * method, taking a DpgBrand and returning a ResponsiveTextStyle, in the file's class, and the two
 * would clash.
 */
@JvmName("contentItemDateTestStyle")
internal fun toContentItemDateTestStyle(brand: DpgBrand): ResponsiveTextStyle = brand.toContentItemDateTestStyle()
