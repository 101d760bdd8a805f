/*
 * A debug screen where the user types an article ID or a deeplink URL and passes it to
 * DebugViewModel through a button. The view model answers on its navigateEvent flow, which the
 * screen collects and hands to the caller's onNavigateEvent. So the screen itself never navigates:
 * text goes in through the model methods, and navigation comes back out through the callback.
 */
package nl.pellatix.edition.debug.nav

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import nl.pellatix.edition.debug.DebugNavigation
import nl.pellatix.edition.debug.DebugViewModel
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth

/**
 * Composables are named in PascalCase by convention, so the function-naming lint check is silenced
 * here.
 */
@Suppress("FunctionNaming")
@Composable
fun NavigationScreen(
    // Inject the ViewModel
    model: DebugViewModel = hiltViewModel(),
    onNavigateEvent: (DebugNavigation) -> Unit,
) {
    // Observe the navigation events from the ViewModel
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition and is
        // cancelled when it leaves.
        model.navigateEvent.collect(onNavigateEvent)
    }

    // Plain remember keeps both inputs across recompositions only; they start empty again after
    // the screen leaves composition or the activity is recreated.
    var articleId by remember { mutableStateOf("") }
    var deeplink by remember { mutableStateOf("") }

    // The Box fills the screen and pins the width-restricted column to the top centre.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier.restrictedContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            Text(
                modifier = Modifier.padding(bottom = 8.dp),
                text = "Navigation",
                style = MaterialTheme.typography.headlineMedium)

            OutlinedTextField(
                value = articleId,
                onValueChange = { articleId = it },
                label = { Text("Article ID") },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
            )

            // The current text is passed unchanged, so an empty or untrimmed value reaches the
            // model as typed.
            Button(modifier = Modifier.align(Alignment.End), onClick = { model.onNavigateArticleId(articleId) }) {
                Text("Navigate")
            }

            OutlinedTextField(
                value = deeplink,
                onValueChange = { deeplink = it },
                label = { Text("Deeplink URL") },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
            )

            // Like the article button, this forwards the raw field text with no validation here.
            Button(modifier = Modifier.align(Alignment.End), onClick = { model.onNavigateDeeplink(deeplink) }) {
                Text("Open Deeplink")
            }
        }
    }
}
