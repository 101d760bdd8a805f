/*
 * Sends a localized accessibility announcement once per message: LaunchedEffect keyed on the text
 * reruns only when the message changes, not on each recomposition.
 */
package nl.pellatix.edition.ui.components.accessibility

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import nl.pellatix.edition.ui.accessibility.localizedAnnouncement
import nl.pellatix.edition.ui.accessibility.sendAccessibilityEvent

@Composable
fun AnnounceMessageOnce(message: String, context: Context = LocalContext.current) {
    LaunchedEffect(message) {
        context.sendAccessibilityEvent(message.localizedAnnouncement())
    }
}
