/*
 * A parameterless composable that shows the shared default error overlay.
 */
package nl.pellatix.edition.feature.component.pdfviewer.presentation.ui

import androidx.compose.runtime.Composable

internal object PdfViewErrorOverlay {

    @Composable
    internal operator fun invoke() {
        DefaultErrorOverlay()
    }
}
