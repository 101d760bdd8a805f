/*
 * Shows a debug list of feature toggles, each with a name, description, config name and a switch.
 * FeatureTogglesScreen reads the view model's features and hands the list and a callback to the
 * stateless FeatureToggles. FeatureToggles renders one FeatureToggleItem per toggle. A switch
 * change travels back up through onFeatureToggled to model.setFeatureToggled.
 */
package nl.pellatix.edition.debug.feature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.heap.autocapture.compose.instrumentation.Material3SwitchHeapWrapper
import nl.pellatix.config.core.domain.FeatureToggle
import nl.pellatix.edition.debug.DebugViewModel
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.ui.compose.LegacyAppTheme

@Composable
fun FeatureTogglesScreen(
    model: DebugViewModel = hiltViewModel(),
) {
    // Collection follows the screen's lifecycle, and each new list from the model recomposes
    // everything below with fresh toggle values.
    val features by model.features.collectAsStateWithLifecycle()
    FeatureToggles(
        features = features,
        onFeatureToggled = { toggle, enabled ->
            model.setFeatureToggled(toggle, enabled)
        },
    )
}

@Composable
fun FeatureToggles(
    features: List<FeatureToggle>,
    onFeatureToggled: (toggle: FeatureToggle, enabled: Boolean) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each toggle yields an item followed by a divider, so the last entry also ends with a
        // divider.
        items(features) { toggle ->
            FeatureToggleItem(
                toggle = toggle,
                onToggled = { onFeatureToggled(toggle, it) },
            )
            HorizontalDivider(
                modifier = Modifier
                    .restrictedContentWidth()
                    .height(1.dp),
            )
        }
    }
}

@Composable
private fun FeatureToggleItem(
    toggle: FeatureToggle,
    onToggled: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .restrictedContentWidth()
            .padding(4.dp)
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = toggle.name,
            style = LegacyAppTheme.typography.toolbarTypography.toolbarTextStyle.copy(fontSize = 16.sp),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 8.dp),
        )
        // A null description is replaced by fixed placeholder text, so this line always shows
        // something.
        Text(
            text = toggle.description ?: "No description provided",
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        // The Box stacks its children, and the alignments below place the config name at the start
        // and the switch at the end of the same full-width row.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Text(
                text = toggle.configName,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.align(Alignment.CenterStart),
            )
            // Checked state comes only from toggle.enabled with no local copy, so the switch moves
            // only after the model emits an updated list.
            Material3SwitchHeapWrapper(
                checked = toggle.enabled,
                onCheckedChange = onToggled,
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }
    }
}
