/*
 * Loads a PDF from a content Uri off the main thread and renders every page into an in-memory
 * bitmap. It shows a loading slot, an error overlay or the pages, depending on the loaded list.
 * PdfPages swipes through the bitmaps and, on request, draws a thumbnail grid over them. Page
 * changes, taps and grid choices go out through one PdfAction callback.
 */
package nl.pellatix.edition.feature.component.pdfviewer.presentation.ui

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.pellatix.edition.feature.component.pdfviewer.presentation.model.PdfAction

/**
 * Shows the pages of the PDF at [cnvLocalPath] one at a time, swiped sideways, drawn with Android's
 * PdfRenderer. While [pdfActionsRequested] is true an overview of all pages covers them; choosing
 * one there shows it. Settled pages, page taps and overview choices go to [onPdfAction].
 */
@Composable
fun PdfView(
    modifier: Modifier = Modifier,
    cnvLocalPath: Uri,
    backgroundColor: Color,
    overViewBackgroundColor: Color,
    overViewForegroundColor: Color,
    progressIndicator: @Composable () -> Unit = { PdfViewLoadingOverlay() },
    onPdfAction: (PdfAction) -> Unit,
    pdfActionsRequested: Boolean,
) {
    // The context is read during composition because the producer coroutine below cannot read
    // composition locals.
    val context = LocalContext.current
    // null while loading; an empty list when the file could not be read.
    val pages by produceState<List<ImageBitmap>?>(initialValue = null, cnvLocalPath) {
        // All pages are rendered in one pass on the IO dispatcher. The value changes once, from
        // null to the full list, so there are no partial page lists.
        value = withContext(Dispatchers.IO) {
            // Any failure becomes an empty list: a missing file, a null descriptor through the !!,
            // or an unreadable PDF. A PDF with zero pages also yields an empty list.
            runCatching {
                // The descriptor, the renderer and each page are closed by their use blocks. Only
                // the finished bitmaps leave this block.
                context.contentResolver.openFileDescriptor(cnvLocalPath, "r")!!.use { descriptor ->
                    PdfRenderer(descriptor).use { renderer ->
                        (0 until renderer.pageCount).map { index ->
                            renderer.openPage(index).use { page ->
                                Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also {
                                    // A new ARGB_8888 bitmap starts fully transparent. Filling it
                                    // white first means unpainted areas show as white paper, not
                                    // as backgroundColor.
                                    it.eraseColor(android.graphics.Color.WHITE)
                                    // Null clip and transform render the whole page at the
                                    // bitmap's size, which is the page's own width and height.
                                    page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                }.asImageBitmap()
                            }
                        }
                    }
                }
            }.getOrDefault(emptyList())
        }
    }
    Box(modifier = modifier.background(backgroundColor)) {
        // The list is compared by equality, so any empty list shows the error overlay. For
        // example, a file that fails to open and a zero-page PDF both go to the error branch.
        when (val loaded = pages) {
            null -> progressIndicator()
            emptyList<ImageBitmap>() -> PdfViewErrorOverlay()
            else -> PdfPages(loaded, overViewBackgroundColor, overViewForegroundColor, onPdfAction, pdfActionsRequested)
        }
    }
}

@Composable
private fun PdfPages(
    pages: List<ImageBitmap>,
    overViewBackgroundColor: Color,
    overViewForegroundColor: Color,
    onPdfAction: (PdfAction) -> Unit,
    pdfActionsRequested: Boolean,
) {
    // The page count is a lambda that reads pages.size each time the pager asks.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val scope = rememberCoroutineScope()
    // The effect is keyed on settledPage, so it runs on first composition with page 0 and then
    // after each swipe settles. Pages that are only passed mid-swipe are never reported.
    LaunchedEffect(pagerState.settledPage) {
        onPdfAction(PdfAction.PageChanged(pagerState.settledPage))
    }
    // The pager and the optional grid are both emitted into PdfView's Box. The grid comes second,
    // so it is drawn over the pager.
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
        Image(
            bitmap = pages[index],
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxSize().clickable { onPdfAction(PdfAction.PageClicked(index)) },
        )
    }
    // The grid exists only while requested. Hiding it drops its scroll position.
    if (pdfActionsRequested) {
        // Adaptive(120.dp) fits as many columns as 120dp allows. For example, a 400dp width gives
        // 3 columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(120.dp),
            modifier = Modifier.fillMaxSize().background(overViewBackgroundColor),
        ) {
            itemsIndexed(pages) { index, page ->
                Column(
                    modifier = Modifier.padding(8.dp).clickable {
                        // The scroll is launched and not awaited, so OverviewPageSelected is
                        // reported before the pager has moved.
                        scope.launch { pagerState.scrollToPage(index) }
                        onPdfAction(PdfAction.OverviewPageSelected(index))
                    },
                ) {
                    Image(bitmap = page, contentDescription = null, contentScale = ContentScale.Fit)
                    // Labels are one-based: index 0 is shown as "1".
                    Text(text = "${index + 1}", color = overViewForegroundColor)
                }
            }
        }
    }
}
