/*
 * Three view models turn text blocks of a native ad into Compose Text: a general label, the ad
 * header and the messages of a leadform validation. Each one applies the model's padding to the
 * incoming modifier and resolves its colour through buildColor for the current theme. Only the
 * general label takes a text alignment, a bold flag and a line limit, and it parses HTML for a
 * rich label.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import be.pellatix.advertising.banner.xandr.model.NativeAdModel

/**
 * A label's text in its colour, size and weight; a rich label's text is simple HTML.
 */
class TextViewModel(
    private val nativeAdModel: NativeAdModel.Text,
    private val text: String,
    private val textAlign: TextAlign? = null,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        val padding = nativeAdModel.padding
        Text(
            text = if (nativeAdModel is NativeAdModel.RichLabel) AnnotatedString.fromHtml(text) else AnnotatedString(text),
            modifier = modifier.padding(padding.left.dp, padding.top.dp, padding.right.dp, padding.bottom.dp),
            color = nativeAdModel.textColor.buildColor(),
            fontSize = nativeAdModel.fontSize.sp,
            fontWeight = if (nativeAdModel.bold) FontWeight.Bold else null,
            textAlign = textAlign,
            maxLines = nativeAdModel.maxLines ?: Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** The "advertisement" header above a native ad. */
class HeaderTextViewModel(
    private val nativeAdModel: NativeAdModel.HeaderText,
    private val headerString: String,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        val padding = nativeAdModel.padding
        Text(
            text = headerString,
            modifier = modifier.padding(padding.left.dp, padding.top.dp, padding.right.dp, padding.bottom.dp),
            color = nativeAdModel.textColor.buildColor(),
            fontSize = nativeAdModel.fontSize.sp,
        )
    }
}

/** The messages of one leadform validation, shown while it fails. */
class ValidationLabelViewModel(
    private val nativeAdModel: NativeAdModel.ValidationLabel,
    private val fieldValidator: be.pellatix.advertising.banner.xandr.util.FieldValidator,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // A missing id and an empty list both give no messages. Because errors is snapshot state,
        // the label appears and disappears on its own as validate or validateSubmissionResult
        // writes its id.
        val messages = fieldValidator.errors[nativeAdModel.validationId].orEmpty()
        // Returning before Text means the padding is not laid out either, so the space the label
        // would take collapses while the validation passes.
        if (messages.isEmpty()) return
        val padding = nativeAdModel.padding
        Text(
            text = messages.joinToString("\n"),
            modifier = modifier.padding(padding.left.dp, padding.top.dp, padding.right.dp, padding.bottom.dp),
            color = nativeAdModel.textColor.buildColor(),
            fontSize = nativeAdModel.fontSize.sp,
        )
    }
}
