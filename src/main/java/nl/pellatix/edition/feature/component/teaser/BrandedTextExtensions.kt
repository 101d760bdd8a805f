/*
 * Converts raw teaser strings into display text for each teaser type. Labels, sublabels and
 * section titles come back as the same string. Titles and the podcast length go through two steps.
 * First, convertToClientFormat converts the raw string. Then a StringAnnotator writes the result
 * into a fresh AnnotatedString.Builder, which is then turned into the returned AnnotatedString.
 */
package nl.pellatix.edition.feature.component.teaser

import androidx.compose.ui.text.AnnotatedString
import nl.pellatix.edition.feature.component.style.StringAnnotator
import nl.pellatix.edition.feature.component.style.convertToClientFormat

/**
 * Returns the receiver as is, so callers get the raw string with no tag handling.
 */
internal fun String.toSectionTitleString(): String {
    return this
}

internal fun String.toImageTeaserTitleString(): AnnotatedString {
    return AnnotatedString.Builder()
        .apply {
            // The annotator writes into the builder it wraps, so the text must be converted before
            // replaceTags is called, and toAnnotatedString only reads the result after apply
            // finishes.
            StringAnnotator(this).replaceTags(convertToClientFormat(this@toImageTeaserTitleString), true)
        }
        .toAnnotatedString()
}

internal fun String.toColumnTeaserTitleString(): AnnotatedString {
    return AnnotatedString.Builder()
        .apply {
            StringAnnotator(this).replaceTags(convertToClientFormat(this@toColumnTeaserTitleString), true)
        }
        .toAnnotatedString()
}

internal fun String.toColumnTeaserLabelString(): String {
    return this
}

internal fun String.toColumnTeaserSublabelString(): String {
    return this
}

internal fun String.toPodcastTeaserLabelString(): String {
    return this
}

internal fun String.toPodcastTeaserSublabelString(): String {
    return this
}

internal fun String.toPodcastTeaserTitleString(): AnnotatedString {
    return AnnotatedString.Builder()
        .apply {
            StringAnnotator(this).replaceTags(convertToClientFormat(this@toPodcastTeaserTitleString), true)
        }
        .toAnnotatedString()
}

internal fun String.toPodcastTeaserPodcastLenghtStyle(): AnnotatedString {
    return AnnotatedString.Builder()
        .apply {
            // Unlike the title variants, this calls replaceTags without the extra true argument.
            StringAnnotator(this).replaceTags(convertToClientFormat(this@toPodcastTeaserPodcastLenghtStyle))
        }
        .toAnnotatedString()
}

internal fun String.toBalconyTeaserTitleString(): AnnotatedString {
    return AnnotatedString.Builder()
        .apply {
            // Also omits the true argument, matching the podcast length rather than the other
            // titles.
            StringAnnotator(this).replaceTags(convertToClientFormat(this@toBalconyTeaserTitleString))
        }
        .toAnnotatedString()
}

internal fun String.toQuoteTeaserTitleString(): AnnotatedString {
    return AnnotatedString.Builder()
        .apply {
            StringAnnotator(this)
                .replaceTags(convertToClientFormat(this@toQuoteTeaserTitleString), true)
        }
        .toAnnotatedString()
}

internal fun String.toQuoteTeaserLabelString(): String {
    return this
}

internal fun String.toQuoteTeaserSubLabelString(): String {
    return this
}
