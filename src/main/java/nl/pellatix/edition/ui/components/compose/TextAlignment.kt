package nl.pellatix.edition.ui.components.compose

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign

/**
 * The text alignment that goes with a horizontal alignment: start, centre or end.
 */
fun Alignment.Horizontal.getTextAlign(): TextAlign = when (this) {
    Alignment.CenterHorizontally -> TextAlign.Center
    Alignment.End -> TextAlign.End
    else -> TextAlign.Start
}

@JvmName("textAlignOf")
fun getTextAlign(alignment: Alignment.Horizontal): TextAlign = alignment.getTextAlign()

/**
 * A vertical alignment read as a position along the line: top is start, centre is centre, bottom
 * is end.
 */
fun Alignment.Vertical.getHorizontalAlignment(): Alignment.Horizontal = when (this) {
    Alignment.CenterVertically -> Alignment.CenterHorizontally
    Alignment.Bottom -> Alignment.End
    else -> Alignment.Start
}

fun Alignment.Vertical.getTextAlign(): TextAlign = getHorizontalAlignment().getTextAlign()

@JvmName("textAlignOfVertical")
fun getTextAlign(vertical: Alignment.Vertical): TextAlign = vertical.getTextAlign()

val Alignment.Vertical.textAlign: TextAlign @JvmName("textAlignProperty") get() = getTextAlign()

val Alignment.Vertical.horizontalAlignment: Alignment.Horizontal @JvmName("horizontalAlignmentProperty") get() = getHorizontalAlignment()

@JvmName("horizontalAlignmentOf")
fun getHorizontalAlignment(vertical: Alignment.Vertical): Alignment.Horizontal = vertical.getHorizontalAlignment()
