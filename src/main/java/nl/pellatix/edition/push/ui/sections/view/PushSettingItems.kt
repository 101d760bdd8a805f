/*
 * Adds the push settings sections to a lazy list: for each section an optional title item, then
 * for each category a row with title, optional summary and a switch, followed by a divider. Switch
 * changes are only reported upward as PushCategoryEnabledData.
 */
package nl.pellatix.edition.push.ui.sections.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import io.heap.autocapture.compose.instrumentation.Material3SwitchHeapWrapper
import nl.pellatix.edition.push.ui.sections.model.PushCategoryEnabledData
import nl.pellatix.edition.push.ui.sections.model.PushSection
import nl.pellatix.edition.ui.components.modifier.screenElementHorizontalPadding
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * Each section's title, then a row with a switch for each of its categories. The switches follow
 * [isEnabled]; a switch only moves once the new state comes back.
 */
fun LazyListScope.fillPushSettingItems(
    modifier: Modifier = Modifier,
    sections: List<PushSection>,
    isEnabled: Boolean,
    onCategoryCheckedChanged: (PushCategoryEnabledData) -> Unit,
) {
    sections.forEach { section ->
        section.title?.let { title ->
            item {
                Text(
                    text = title.text(),
                    modifier = modifier.padding(screenElementHorizontalPadding()).padding(top = Spacing.x300),
                    style = title.style.get(AppTheme.size),
                )
            }
        }
        // Keys are category ids, and lazy list keys must be unique, so an id may not appear in two
        // sections.
        items(section.categories, key = { it.id }) { category ->
            val resources = LocalContext.current.resources
            // The caller's modifier is reused for title, row and divider, so anything in it
            // applies to each of them.
            Row(
                modifier = modifier
                    .padding(screenElementHorizontalPadding())
                    .padding(vertical = Spacing.x150),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the texts the remaining width, pushing the switch to the end of
                // the row.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Spacing.x050)) {
                    Text(text = category.title(resources), style = MaterialTheme.typography.titleSmall)
                    category.summary?.let { Text(text = it(resources), style = MaterialTheme.typography.bodySmall) }
                }
                // checked comes only from the data, and onCheckedChange only reports the wanted
                // value, with the title resolved to a string through the current resources. While
                // isEnabled is false, every switch is disabled.
                Material3SwitchHeapWrapper(
                    checked = category.isChecked,
                    enabled = isEnabled,
                    onCheckedChange = { checked ->
                        onCategoryCheckedChanged(PushCategoryEnabledData(category.id, category.title(resources), checked))
                    },
                    modifier = Modifier.semantics { contentDescription = category.contentDescription(resources) },
                )
            }
            // A divider follows every category, including the last one of a section.
            HorizontalDivider(modifier = modifier.padding(screenElementHorizontalPadding()))
        }
    }
}
