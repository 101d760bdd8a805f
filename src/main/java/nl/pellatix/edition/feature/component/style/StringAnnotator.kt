package nl.pellatix.edition.feature.component.style

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.withStyle
import nl.pellatix.ui.compose.BrandedMarkdownStyles

/**
 * Appends text in the client format to [builder]: "**bold**" and "_italic_" become styled spans,
 * the markers themselves are dropped. Bold in a title uses the heavier title weight.
 */
class StringAnnotator(private val builder: AnnotatedString.Builder) {

    fun replaceTags(text: String, isTitle: Boolean = false) {
        val bold = if (isTitle) BrandedMarkdownStyles.boldInTitle else BrandedMarkdownStyles.bold
        var index = 0
        while (index < text.length) {
            val marker = when {
                text.startsWith(BOLD, index) -> BOLD
                text.startsWith(ITALIC, index) -> ITALIC
                else -> null
            }
            val end = marker?.let { text.indexOf(it, index + it.length) } ?: -1
            if (marker == null || end < 0) {
                builder.append(text[index])
                index++
            } else {
                val inner = text.substring(index + marker.length, end)
                builder.withStyle(if (marker == BOLD) bold else BrandedMarkdownStyles.italic) { append(inner) }
                index = end + marker.length
            }
        }
    }

    private companion object {
        const val BOLD = "**"
        const val ITALIC = "_"
    }
}

/**
 * Turns the inline tags the server and the translations use (<b>, <strong>, <i>, <em>) into the
 * client format [StringAnnotator] reads.
 */
fun convertToClientFormat(text: String): String = text
    .replace(Regex("</?(b|strong)>", RegexOption.IGNORE_CASE), "**")
    .replace(Regex("</?(i|em)>", RegexOption.IGNORE_CASE), "_")

/**
 * The text with its inline tags shown as bold and italic spans.
 */
fun markdown(text: String): AnnotatedString =
    AnnotatedString.Builder().apply { StringAnnotator(this).replaceTags(convertToClientFormat(text)) }.toAnnotatedString()

@JvmName("markdownOf")
fun String.markdown(): AnnotatedString = markdown(this)
