/*
 * A parameterless composable that shows the shared default loading overlay.
 */
package nl.pellatix.edition.feature.component.pdfviewer.presentation.ui

import androidx.compose.runtime.Composable

internal object PdfViewLoadingOverlay {

    @Composable
    internal operator fun invoke() {
        DefaultLoadingOverlay()
    }
}
