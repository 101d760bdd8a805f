/*
 * Builds a debug screen that shows locally stored counters and onboarding flags from
 * DebugStorageViewModel and lets the user change or clear them. LocalStorageScreen turns the
 * model's values into Compose state, then lays out one card per value in a LazyColumn. Each card
 * is built from ItemContainer plus an integer control, a BooleanValueContent switch or the classic
 * paper clear button. Edits go back to the model, either as suspend calls launched in the screen's
 * coroutine scope or through plain model setters. The UI changes only when the state it reads
 * changes.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun LocalStorageScreen(
    model: DebugStorageViewModel = hiltViewModel(),
) {
    // This scope is cancelled when the screen leaves composition, and any write still running in
    // it is cancelled with it.
    val scope = rememberCoroutineScope()
    // collectAsState shows the given initial value (0 here, false below) until the flow first
    // emits, so a stored count of 5 can read 0 for the first frame.
    val visitCounterState = model.articlePageVisitCounter.flow.collectAsState(0)
    val bookmarkingState = model.bookmarkingOnboarded.flow.collectAsState(false)
    val coachmarkState = model.editionToggleCoachmarkHidden.collectAsState(false)
    val textToSpeechState = model.textToSpeechOnboarded.collectAsState(false)
    val authorSubscriptionState = model.authorSubscriptionOnboarded.collectAsState(false)
    // Unlike the values above, these two are not collected here; their .value is read inside the
    // items below.
    val classicPaperState = model.classicPaperOnboarded
    val inAppReviewState = model.inAppReviewShown

    LazyColumn(Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background)) {

        item {
            Text(modifier = Modifier
                .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium,
                text = "Local Storage Debugger",

                )
        }

        item {
            ItemContainer {
                IntegerValueContent(
                    text = "Article Page Visit Count",
                    value = visitCounterState.value,
                    onIncrement = { scope.launch { model.articlePageVisitCounter.increment() } },
                    onDecrement = { scope.launch { model.articlePageVisitCounter.decrement() } },
                    onClear = { scope.launch { model.articlePageVisitCounter.clear() } }
                )
            }
        }

        item {
            ItemContainer {
                BooleanValueContent(
                    text = "Bookmark onboarding completed",
                    checked = bookmarkingState.value,
                    onToggle = {
                        scope.launch { model.bookmarkingOnboarded.toggleState() }
                    }
                )
            }
        }

        item {
            ItemContainer {
                BooleanValueContent(
                    onToggle = {
                        model.setEditionToggleCoachmarkState(it)
                    },
                    text = "Hide Edition Toggle Coachmark",
                    checked = coachmarkState.value,
                )
            }
        }

        item {
            ItemContainer {
                BooleanValueContent(
                    text = "Text to speech onboarding completed",
                    checked = textToSpeechState.value,
                    onToggle = {
                        scope.launch { model.textToSpeechOnboarded.toggleState() }
                    }
                )
            }
        }

        item {
            ItemContainer {
                BooleanValueContent(
                    text = "Author Subscription Introduction shown",
                    checked = authorSubscriptionState.value,
                    onToggle = {
                        model.setAuthorSubscriptionOnboarded(it)
                    }
                )
            }
        }

        item {
            ItemContainer {
                BooleanValueContent(
                    text = "Classic Paper Introduction shown",
                    checked = classicPaperState.value,
                    onToggle = {
                        model.setClassicPaperOnboarded(it)
                    }
                )
            }
        }

        item {
            ItemContainer {
                BooleanValueContent(
                    text = "In App Review Module shown",
                    checked = inAppReviewState.value,
                    onToggle = {
                        model.setInAppReviewShown(it)
                    }
                )
            }
        }

        item {
            ItemContainer {
                // Uses the same card wrapper as the value rows but holds its own text and button.
                ClearClassicPaperContent(model = model)
            }
        }
    }
}

/**
 * Shows a title, a description and a button that asks the model to drop the stored classic paper
 * data.
 */
@Composable
fun ClearClassicPaperContent(
    model: DebugStorageViewModel,
) {
    Column {
        Text(
            text = "Clear Classic Paper data",
            modifier = Modifier.padding(
                horizontal = Spacing.x050,
                vertical = Spacing.x050,
            ),
            style = MaterialTheme.typography.labelLarge,
        )
        Text(
            text = "Clear data stored in the local storage, files, and preferences",
            modifier = Modifier.padding(horizontal = Spacing.x050),
            style = MaterialTheme.typography.labelMedium
        )

        OutlinedButton(
            modifier = Modifier.padding(start = Spacing.x050, top = Spacing.x050),
            onClick = {
                model.clearClassicPaperLocalData()
            },
        ) {
            Text(
                text = "Clear"
            )
        }
    }
}

/**
 * Draws a rounded, shadowed card around its content, limited to the app's content width.
 */
@Composable
fun ItemContainer(
    content: @Composable RowScope.() -> Unit
) {
    // Modifier order matters: the outer vertical padding spaces cards apart outside the shadow,
    // the shadow and background share the 15dp shape so their outlines match, and the last padding
    // insets the content inside the card.
    Row(
        Modifier
            .restrictedContentWidth()
            .padding(vertical = 4.dp)
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(15.dp)
            )
            .background(
                shape = RoundedCornerShape(15.dp),
                color = MaterialTheme.colorScheme.background
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // content runs in RowScope, so callers can use row-only modifiers such as weight or align.
        content()
    }
}

/**
 * Draws a labelled switch whose state comes entirely from the caller.
 */
@Composable
fun BooleanValueContent(text: String, checked: Boolean, onToggle: (Boolean) -> Unit) {
    ItemContainer {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // The Switch is controlled: it shows only `checked` and hands the requested new value
            // to onToggle, so it stays put until the caller's state changes.
            Switch(checked = checked, onCheckedChange = onToggle)
            Text(modifier = Modifier.padding(start = 8.dp), text = text, style = MaterialTheme.typography.labelLarge)
        }
    }
}
