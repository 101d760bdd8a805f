/*
 * Holds fixed composable content as top-level lambda values, so each piece is built once and
 * reused. The first is a list header; the other two are row-scoped text labels.
 */
package nl.pellatix.edition.debug.privacy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth

/**
 * The header uses the shared restricted content width, with 16 dp above and below.
 */
internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    Text(
        "Privacy SDK Consents",
        modifier = Modifier
            .restrictedContentWidth()
            .padding(vertical = 16.dp),
        style = MaterialTheme.typography.labelLarge
    )
}

internal val `lambda-2`: @Composable RowScope.() -> Unit = { Text("Show Consents") }

internal val `lambda-3`: @Composable RowScope.() -> Unit = { Text("Reset consents") }
