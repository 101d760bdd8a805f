/*
 * Renders a debug screen with a title and two cards: one shows the privacy SDK consents and one
 * resets them, and both hand the work to a DebugConsentsViewModel that Hilt supplies by default.
 * Each button starts its action in a coroutine scope held by the composition. The reset card shows
 * a toast after the model call returns. ItemContainer gives both cards the same rounded, shadowed
 * look. It and the title use restrictedContentWidth, so every item in the centred list lines up to
 * the same width.
 */
package nl.pellatix.edition.debug.privacy

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun DebugConsentsScreen(model: DebugConsentsViewModel = hiltViewModel()) {
    // The scope from rememberCoroutineScope is cancelled when this composable leaves composition.
    // An action that is still running when the user navigates away is cancelled with it.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The as? cast gives null when the composition's context is not itself an Activity, such as a
    // ContextWrapper. In that case the Show Consents click skips showConsents and does nothing.
    val activity = context as? Activity
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is a list item rather than a fixed header, so it scrolls away with the cards.
        item { DebugConsentsScreenTitle() }
        item {
            ItemContainer {
                Column(
                    modifier = Modifier.padding(Spacing.x100),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = "Show Consents",
                                style = MaterialTheme.typography.labelLarge,
                            )
                            Text(
                                text = "Display all the privacy sdk consents",
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                    }
                    // showConsents is given the Activity rather than the plain context. When no
                    // Activity is available, the let block makes the click a no-op.
                    OutlinedButton(
                        onClick = { coroutineScope.launch { activity?.let { model.showConsents(it) } } },
                        modifier = Modifier.padding(top = Spacing.x100),
                    ) { Text(text = "Show Consents") }
                }
            }
        }
        item {
            ItemContainer {
                Column(
                    modifier = Modifier.padding(Spacing.x100),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = "Reset consents",
                                style = MaterialTheme.typography.labelLarge,
                            )
                            Text(
                                text = "Set all the consents to false for debug purposes",
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                    }
                    OutlinedButton(
                        onClick = {
                            coroutineScope.launch {
                                // The toast runs in the same coroutine after resetConsents
                                // returns, so it appears only once the reset has finished. If
                                // resetConsents throws, the toast is skipped. The toast uses the
                                // context, not the activity, so it needs no Activity cast.
                                model.resetConsents()
                                Toast
                                    .makeText(
                                        context,
                                        "The consents have been reset",
                                        Toast.LENGTH_SHORT,
                                    ).show()
                            }
                        },
                        modifier = Modifier.padding(top = Spacing.x100),
                    ) { Text(text = "Reset consents") }
                }
            }
        }
    }
}

@Composable
fun ItemContainer(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier =
            Modifier
                .restrictedContentWidth()
                .padding(vertical = 4.dp)
                .shadow(2.dp, RoundedCornerShape(15.dp))
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = RoundedCornerShape(15.dp),
                ).padding(
                    horizontal = 8.dp,
                    vertical = 4.dp,
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) { content() }
}

@Composable
private fun DebugConsentsScreenTitle() {
    Text(
        "Privacy SDK Consents",
        modifier = Modifier
            .restrictedContentWidth()
            .padding(vertical = 16.dp),
        style = MaterialTheme.typography.labelLarge
    )
}
