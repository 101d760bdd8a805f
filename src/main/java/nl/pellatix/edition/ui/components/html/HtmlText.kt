/*
 * Turns an HTML string into Compose styled text and displays it. HtmlText passes the string to
 * asHTML, which parses it with HtmlCompat. asHTML then copies each recognised Android span onto an
 * AnnotatedString at the same character range, using the toSpanStyle converters below. Links
 * become clickable annotations whose clicks go to the caller's onLinkClick. The result is drawn by
 * a Material3 Text with the caller's style, colour and alignment.
 */
package nl.pellatix.edition.ui.components.html

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import nl.pellatix.edition.ui.components.system.AppTheme

/**
 * Renders an HTML string as styled text, with clickable links.
 */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = LocalTextStyle.current.color,
    linkColor: Color = AppTheme.colors.linkPrimary,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    onTextLayout: (TextLayoutResult) -> Unit = { },
    onLinkClick: ((String) -> Unit)? = null,
    fontSize: TextUnit = style.fontSize,
    textAlign: TextAlign = TextAlign.Unspecified,
    fromHtmlFlags: Int = HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
            or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
            or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
            or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
            or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
            or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH,
) {
    // The fontSize argument only scales RelativeSizeSpan ranges inside asHTML. The base size of
    // the text still comes from style, which is not changed here.
    val annotatedString = text.asHTML(
        fontSize = fontSize,
        flags = fromHtmlFlags,
        linkColor = linkColor,
        onLinkClick = onLinkClick
    )

    val state = remember { mutableStateOf<TextLayoutResult?>(null) }
    // The color and textAlign arguments replace the ones in style. By default, color repeats the
    // colour of the ambient text style.
    val currentStyle = style.copy(color = color, textAlign = textAlign)

    val overridingTextLayout: (TextLayoutResult) -> Unit = {
        state.value = it // keep the latest layout result, then forward it to the caller
        onTextLayout(it)
    }

    Text(
        text = annotatedString,
        modifier = modifier,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = overridingTextLayout,
        style = currentStyle,
    )
}

@Composable
fun String.asHTML(
    fontSize: TextUnit,
    flags: Int,
    linkColor: Color,
    onLinkClick: ((String) -> Unit)? = null
): AnnotatedString {
    // The flags control how paragraphs, lists, headings, divs and blockquotes are separated.
    // HtmlText's default asks for a single line break for each of them.
    val spanned = HtmlCompat.fromHtml(this, flags)
    val str = spanned.toString()

    return buildAnnotatedString {
        // The plain text is appended unchanged, so the span offsets read from spanned point at the
        // same characters in the AnnotatedString.
        append(str)
        // Every span is read, but only the types matched below are copied. Any other span type is
        // dropped, and its text stays unstyled.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach {
            val start = spanned.getSpanStart(it)
            val end = spanned.getSpanEnd(it)
            when (it) {
                is StyleSpan -> {
                    // A StyleSpan whose style is not bold, italic or bold-italic maps to null and
                    // adds nothing.
                    it.toSpanStyle()?.let { ss -> addStyle(ss, start, end) }
                }

                is UnderlineSpan -> {
                    addStyle(it.toSpanStyle(), start, end)
                }

                is URLSpan -> {
                    val encodedHref: String = it.url
                    // The listener passes the raw href to onLinkClick. When onLinkClick is null, a
                    // click invokes nothing.
                    val urlAnnotation: LinkInteractionListener =
                        LinkInteractionListener { l -> onLinkClick?.invoke(encodedHref) }
                    addLink(
                        LinkAnnotation.Url(
                            url = encodedHref,
                            linkInteractionListener = urlAnnotation
                        ), start, end
                    )

                    // Link text also gets linkColor and an underline, whether or not an
                    // UnderlineSpan covers the same range.
                    val ss = it.toSpanStyle(linkColor)
                    addStyle(ss, start, end)
                }

                is SuperscriptSpan -> addStyle(it.toSpanStyle(), start, end)
                is SubscriptSpan -> addStyle(it.toSpanStyle(), start, end)
                is StrikethroughSpan -> addStyle(it.toSpanStyle(), start, end)
                is RelativeSizeSpan -> addStyle(it.toSpanStyle(fontSize), start, end)
                is ForegroundColorSpan -> addStyle(it.toSpanStyle(), start, end)
            }
        }
    }
}

/**
 * Multiplies the base size by the span's factor and treats the base value as sp. For example, 16sp
 * with sizeChange 1.5 gives 24sp.
 */
fun RelativeSizeSpan.toSpanStyle(fontSize: TextUnit): SpanStyle = SpanStyle(
    fontSize = (fontSize.value * sizeChange).sp
)

/**
 * foregroundColor is an ARGB int, which Color(Int) takes directly.
 */
fun ForegroundColorSpan.toSpanStyle(): SpanStyle = SpanStyle(
    color = Color(foregroundColor)
)

/**
 * Typeface.NORMAL and any other style value return null, so callers must skip the result rather
 * than apply it.
 */
fun StyleSpan.toSpanStyle(): SpanStyle? = when (style) {
    Typeface.BOLD -> SpanStyle(
        fontWeight = FontWeight.Bold
    )
    Typeface.ITALIC -> SpanStyle(
        fontStyle = FontStyle.Italic
    )
    Typeface.BOLD_ITALIC -> SpanStyle(
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Italic
    )
    else -> null
}

fun SubscriptSpan.toSpanStyle(): SpanStyle = SpanStyle(
    baselineShift = BaselineShift.Subscript
)

fun SuperscriptSpan.toSpanStyle(): SpanStyle = SpanStyle(
    baselineShift = BaselineShift.Superscript
)

fun StrikethroughSpan.toSpanStyle(): SpanStyle = SpanStyle(
    textDecoration = TextDecoration.LineThrough
)

fun UnderlineSpan.toSpanStyle(): SpanStyle = SpanStyle(
    textDecoration = TextDecoration.Underline
)

/**
 * Applied to URLSpan ranges in addition to the link annotation, which does not style the text by
 * itself here.
 */
fun URLSpan.toSpanStyle(linkColor: Color): SpanStyle = SpanStyle(
    color = linkColor,
    textDecoration = TextDecoration.Underline
)
