/*
 * Draws one leadform checkbox with its label in a row. Its state is stored as a string in the
 * shared LeadformState under name, so FieldValidator, which compares that string to "true", reads
 * the same value. The label takes the error colour while the validator holds messages for the
 * checkbox's validation id.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.enrichments.LeadformState
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.banner.xandr.util.FieldValidator
import be.pellatix.advertising.banner.xandr.util.format

/**
 * A leadform checkbox with its label; its value ("true" or "false") goes into the form data under
 * its name, starting from checkedByDefault.
 */
internal class LeadformCheckboxViewModel(
    private val checkbox: NativeAdModel.LeadformCheckbox,
    private val leadformState: LeadformState,
    private val fieldValidator: FieldValidator,
    private val checkedByDefault: Boolean,
    private val name: String,
    private val checkboxTestTag: String,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        val value = leadformState.getStringValue(name)
        // The effect runs once per name and writes the default only while the stored value is
        // empty. A choice the user already made, such as "false" after unchecking a box that was
        // checked by default, therefore survives the row leaving and re-entering composition.
        LaunchedEffect(name) { if (value.value.isEmpty()) leadformState.updateData(name, checkedByDefault.toString()) }
        // errors is a snapshot state map, so this read recomposes the row whenever validate sets
        // or clears the messages. A checkbox without a validation id never shows an error.
        val hasError = checkbox.validation?.id?.let { fieldValidator.errors[it]?.isNotEmpty() } ?: false
        val padding = checkbox.padding
        Row(
            modifier = modifier.padding(padding.left.dp, padding.top.dp, padding.right.dp, padding.bottom.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = value.value == "true",
                onCheckedChange = { leadformState.updateData(name, it.toString()) },
                modifier = Modifier.testTag(checkboxTestTag),
            )
            TextViewModel(
                if (hasError) checkbox.label.copy(textColor = be.pellatix.advertising.banner.xandr.model.Color.error) else checkbox.label,
                format(checkbox.label, ""),
            ).ComposedView(Modifier)
        }
    }
}
