/*
 * Two full-screen overlays for the pdf viewer. Each fills its parent with the theme's background
 * colour, which hides anything beneath it, and centres one element: a padded error text from the
 * string resources or a progress spinner.
 */
package nl.pellatix.edition.feature.component.pdfviewer.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import be.pellatix.android.news.mobilepa.R

/** Covers the pdf page with a message that it could not be shown. */
@Composable
internal fun DefaultErrorOverlay() {
    // The size comes before the background, so the colour covers the whole area and not only the
    // message.
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        // contentAlignment only centres the text block. TextAlign.Center also centres each wrapped
        // line, and the 24dp padding keeps a long message off the screen edges.
        Text(
            text = stringResource(R.string.pdf_view_error),
            modifier = Modifier.padding(24.dp),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
        )
    }
}

/** Covers the pdf page with a progress indicator while it loads. */
@Composable
internal fun DefaultLoadingOverlay() {
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner is indeterminate, because no progress is passed to it.
        CircularProgressIndicator()
    }
}
