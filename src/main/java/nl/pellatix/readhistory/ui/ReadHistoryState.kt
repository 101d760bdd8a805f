package nl.pellatix.readhistory.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Whether the reader has already opened the content an element stands for.
 */
enum class ReadHistoryState { NotRead, Read }

/**
 * Fades an element whose content has been read; without a read history it is left as it is.
 */
fun Modifier.applyReadHistory(state: ReadHistoryState?): Modifier =
    if (state == ReadHistoryState.Read) alpha(0.6f) else this
