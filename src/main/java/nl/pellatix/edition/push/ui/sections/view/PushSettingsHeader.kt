/*
 * Renders the push settings header from its view state. PushSettingsHeaderView draws nothing when
 * the header is hidden. When it is shown, it builds a width-restricted, vertically padded modifier
 * that marks the header as one merged heading and passes it to PushSettingsHeaderContent. That
 * function switches on the header variant, and for image-with-text it uses getHeader to bold the
 * bold part inside the resolved title.
 */
package nl.pellatix.edition.push.ui.sections.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import nl.pellatix.edition.push.ui.sections.model.PushSettingsHeader
import nl.pellatix.edition.push.ui.sections.model.PushSettingsHeaderViewState
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun PushSettingsHeaderView(viewState: PushSettingsHeaderViewState) {
    when (viewState) {
        is PushSettingsHeaderViewState.Shown -> {
            PushSettingsHeaderContent(
                modifier = Modifier
                    .restrictedContentWidth()
                    .semantics(mergeDescendants = true) { heading() }
                    .padding(vertical = Spacing.x300),
                header = viewState.header,
            )
        }

        // Hidden emits no composable, so the header takes no space or padding.
        PushSettingsHeaderViewState.Hidden -> Unit
    }
}

@Composable
fun PushSettingsHeaderContent(
    modifier: Modifier = Modifier,
    header: PushSettingsHeader,
) = when (header) {
    is PushSettingsHeader.Image -> {
        Image(
            painter = painterResource(id = header.imageRes),
            contentDescription = header.contentDescription(),
            modifier = modifier,
        )
    }

    is PushSettingsHeader.ImageWithText -> {
        // The title is resolved once, so the same string feeds both the accessibility description
        // and the styled text.
        val title = header.title()
        Column(
            modifier = modifier.clearAndSetSemantics {
                contentDescription = title
            },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image has no description because it is decorative here, and the column's
            // description covers it.
            Image(
                painter = painterResource(id = header.imageRes),
                contentDescription = null,
            )
            Text(
                text = title.getHeader(title = header.titleBoldPart()),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = header.titleStyle,
            )
        }
    }

    is PushSettingsHeader.Text -> {
        val result = header.title
        val text = result.text()
        // The text style is chosen by looking up the current AppTheme.size in the title's style.
        val size = result.style.get(AppTheme.size)
        Text(
            text = text,
            modifier = modifier,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = size,
        )
    }
}

/**
 * Bolds the first occurrence of title within the receiver, e.g. "Get news
 * alerts".getHeader("news") gives "Get " + bold "news" + " alerts".
 */
fun String.getHeader(title: String): AnnotatedString {
    return buildAnnotatedString {
        append(substringBefore(delimiter = title))
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(title)
        }
        append(substringAfter(delimiter = title))
    }
}
