package nl.pellatix.edition.feature.component.teaser.generic

import androidx.compose.ui.text.AnnotatedString
import nl.pellatix.edition.feature.component.style.StringAnnotator
import nl.pellatix.edition.feature.component.style.convertToClientFormat

/**
 * A basic teaser's title with its markup tags turned into styles, as the other teaser titles.
 */
internal fun String.toBasicTeaserItemTitleString(): AnnotatedString {
    return AnnotatedString.Builder()
        .apply {
            StringAnnotator(this).replaceTags(convertToClientFormat(this@toBasicTeaserItemTitleString), true)
        }
        .toAnnotatedString()
}
