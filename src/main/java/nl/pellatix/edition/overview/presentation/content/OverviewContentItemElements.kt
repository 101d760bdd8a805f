/*
 * Emits text and media slots in the order isTextFirst gives: text first when it is true, media
 * first otherwise.
 */
package nl.pellatix.edition.overview.presentation.content

import androidx.compose.runtime.Composable

@Composable
fun OverviewContentItemElements(
    viewData: OverviewContentElementViewData,
    textContent: @Composable () -> Unit,
    mediaContent: @Composable () -> Unit,
) {
    if (viewData.isTextFirst()) {
        textContent()
        mediaContent()
    } else {
        mediaContent()
        textContent()
    }
}
