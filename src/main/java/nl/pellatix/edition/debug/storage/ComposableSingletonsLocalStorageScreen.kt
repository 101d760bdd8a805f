/*
 * Holds fixed composable content for the local storage debug screen as top-level lambda values: a
 * list item with a heading and an explanatory line, and two row-scoped text labels.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Both texts get 8 dp padding; the second says that an enabled toggle means onboarding is
 * completed.
 */
internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    Text(
        "Onboarding",
        modifier = Modifier.padding(8.dp),
        style = MaterialTheme.typography.titleLarge
    )
    Text(
        "Toggle enabled means onboarding completed.",
        modifier = Modifier.padding(8.dp),
        style = MaterialTheme.typography.titleSmall
    )
}

internal val `lambda-2`: @Composable RowScope.() -> Unit = { Text("Save change") }

internal val `lambda-3`: @Composable RowScope.() -> Unit = { Text("Clear data") }
