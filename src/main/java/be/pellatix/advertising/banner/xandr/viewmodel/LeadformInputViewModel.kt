/*
 * Renders one lead form text input from its model and keeps its text in sync with the shared lead
 * form state under fieldName. The initial text is read from that state. Every edit, typed or
 * autofilled, is written back under the same key. Border and text colors switch to the model's
 * error colors whenever the validator holds a non-empty error entry for this field's validation
 * id. Styling comes from the model's paddings, border, corner radius, colors and line count.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import be.pellatix.advertising.banner.enrichments.LeadformState
import be.pellatix.advertising.banner.xandr.model.Color
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.banner.xandr.util.FieldValidator
import be.pellatix.advertising.banner.xandr.util.InputHelper

/**
 * Represents an input field view model in a lead form, including its UI, validation, and state management.
 *
 * @property fieldValidator A validator for validating input field data.
 * @property placeholder The placeholder text displayed in the field.
 * @property fieldName The name of the field.
 * @property testTag A tag used for testing and UI automation purposes.
 */
internal class LeadformInputViewModel(
    private val nativeAdModel: NativeAdModel.LeadformInput,
    private val leadformState: LeadformState,
    private val fieldValidator: FieldValidator,
    private var placeholder: String,
    private val fieldName: String,
    private val testTag: String,
) : NativeAdViewModel() {

    /**
     * Renders the UI for the input field.
     *
     * @param modifier The modifier to apply to the composable.
     */
    @Suppress("LongMethod")
    @Composable
    override fun ComposedView(modifier: Modifier) {

        // State
        val text = remember { mutableStateOf(TextFieldValue((leadformState.getStringValue(fieldName).value))) }
        // Remembered without keys, so the reference read on first composition is kept for this
        // composable's lifetime, while hasError is recomputed from it on every recomposition.
        val errors = remember { fieldValidator.errors }

        // Style
        val cornerRadiusPx: Float
        // Declared without an initializer and assigned exactly once below, which Kotlin's
        // definite-assignment check enforces.
        val borderColor: Color
        val textColor: Color

        // The density is needed because RoundedCornerShape(Float) takes pixels, not dp.
        with(LocalDensity.current) {
            // The radius is made a whole dp value first, then scaled by density, e.g. 4 dp at
            // density 2.5 gives 10f px.
            cornerRadiusPx = nativeAdModel.cornerRadius.toInt().dp.toPx()
        }

        // False when the model has no validation, the validation has no id, or the errors hold no
        // entry for that id; true only for a non-empty entry.
        val hasError: Boolean = nativeAdModel.validation?.id?.let { id ->
            errors[id]?.let {
                it.isNotEmpty()
            }
        } ?: false

        borderColor = if (hasError) {
            // When onError gives no border color, the error state keeps the normal border.
            nativeAdModel.onError?.borderColor ?: nativeAdModel.borderColor
        } else {
            nativeAdModel.borderColor
        }

        textColor = if (hasError) {
            // When onError gives no text color, the error state keeps the normal text color.
            nativeAdModel.onError?.color ?: nativeAdModel.textColor
        } else {
            nativeAdModel.textColor
        }
        // Style

        // Keyboard
        val keyboardOptions = remember(key1 = nativeAdModel.inputType.ordinal) {
            // Keyed by the input type's ordinal, so the options are rebuilt only when the type
            // changes. imeAction is forced to Next whatever the helper returns.
            InputHelper.keyboardOptions(nativeAdModel.inputType).copy(imeAction = ImeAction.Next)
        }
        // Keyboard

        // Autofill
        val autofillType = remember(key1 = nativeAdModel.autofillType) {
            // A null result means no autofill modifier is attached below.
            InputHelper.autofillContentType(nativeAdModel.autofillType)
        }
        // Autofill

        val composable = modifier
            .padding(
                start = nativeAdModel.padding.left.dp,
                top = nativeAdModel.padding.top.dp,
                end = nativeAdModel.padding.right.dp,
                bottom = nativeAdModel.padding.bottom.dp,
            )
            .border(
                width = nativeAdModel.borderWidth.dp,
                color = borderColor.buildColor(),
                shape = RoundedCornerShape(cornerRadiusPx),
            )
            .clip(RoundedCornerShape(cornerRadiusPx))
            .padding(
                start = nativeAdModel.innerPadding.left.dp,
                top = nativeAdModel.innerPadding.top.dp,
                end = nativeAdModel.innerPadding.right.dp,
                bottom = nativeAdModel.innerPadding.bottom.dp,
            )
            .then(
                autofillType?.let { autofillType ->
                    with(InputHelper) {
                        // The filled value replaces the whole field with the cursor at its end,
                        // e.g. "abc" gets selection TextRange(3).
                        Modifier.autofill(autofillType) { value ->
                            text.value = TextFieldValue(
                                text = value,
                                selection = TextRange(value.length),
                            )
                            // Autofilled text is stored exactly as typed text is, so both paths
                            // leave the state matching the field.
                            leadformState.updateData(fieldName, text.value.text)
                        }
                    }
                } ?: Modifier,
            )
            .testTag(testTag)

        // The outer padding sits outside the border and the inner padding inside the clipped
        // shape. Equal min and max lines fix the height at lineCount. Transparent indicators leave
        // the custom border as the only outline. Placeholder and label also take textColor, so
        // they change color on error too.
        TextField(
            value = text.value,
            onValueChange = { value ->
                text.value = value
                leadformState.updateData(fieldName, value.text)
            },
            modifier = composable,
            placeholder = { Text(placeholder) },
            keyboardOptions = keyboardOptions,
            maxLines = nativeAdModel.lineCount,
            minLines = nativeAdModel.lineCount,
            colors = TextFieldDefaults.colors(
                focusedTextColor = textColor.buildColor(),
                unfocusedTextColor = textColor.buildColor(),
                focusedSupportingTextColor = textColor.buildColor(),
                unfocusedSupportingTextColor = textColor.buildColor(),
                focusedLabelColor = textColor.buildColor(),
                unfocusedLabelColor = textColor.buildColor(),
                focusedPlaceholderColor = textColor.buildColor(),
                unfocusedPlaceholderColor = textColor.buildColor(),
                focusedContainerColor = nativeAdModel.backgroundColor.buildColor(),
                unfocusedContainerColor = nativeAdModel.backgroundColor.buildColor(),
                focusedIndicatorColor = ComposeColor.Transparent,
                unfocusedIndicatorColor = ComposeColor.Transparent,
                disabledIndicatorColor = ComposeColor.Transparent,
            ),
        )
    }
}
