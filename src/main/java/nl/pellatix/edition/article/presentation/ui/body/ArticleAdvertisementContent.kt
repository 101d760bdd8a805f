/*
 * Shows an advertisement slot inside an article, using an Android ad view that the view model
 * creates or returns and then embedding it in Compose. A saveable boolean controls visibility: a
 * successful or cached load sets it to true, and a failure sets it to false. The ad is requested
 * once while this call stays in composition. It is drawn between two dividers and marked as one
 * accessibility element.
 */
package nl.pellatix.edition.article.presentation.ui.body

import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import be.pellatix.advertising.banner.base.AdResponse
import nl.pellatix.edition.advertisement.presentation.AdvertisementViewModel
import nl.pellatix.edition.article.model.body.AdvertisementViewData
import nl.pellatix.edition.article.model.body.toModel
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun ArticleAdvertisementContent(
    data: AdvertisementViewData,
    model: AdvertisementViewModel = hiltViewModel(),
) {
    // Starts true so the slot is visible before any response arrives. rememberSaveable keeps a
    // failed ad hidden after configuration changes.
    val state = rememberSaveable { mutableStateOf(true) }
    // Keyed on the state holder, so the callback passed to the view model stays the same lambda.
    // Responses other than loads and failures leave visibility unchanged.
    val onResponse = remember(state) {
        { response: AdResponse ->
            when (response) {
                AdResponse.Event.AdLoadedFromCache,
                is AdResponse.Event.AdLoaded,
                -> { state.value = true }
                is AdResponse.Failure -> { state.value = false }
                else -> Unit
            }
        }
    }
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // remember has no keys, so a later change to data, context or owner does not request a new ad.
    val advertisement by remember {
        mutableStateOf(
            model.getOrCreateAdvertisement(
                context,
                owner,
                data.toModel(),
                PageViewType.Article,
                onResponse,
            ),
        )
    }

    // A null ad draws nothing, even while the slot is visible.
    AnimatedVisibility(visible = state.value) { advertisement?.let { Advertisement(it) } }
}

@Composable
fun Advertisement(group: ViewGroup) {
    // Read here because stringResource is composable and the semantics block is not.
    val s = stringResource(R.string.Advertisement_contentDescription)
    Column(
        modifier = Modifier
            .padding(bottom = Spacing.x200)
            .semantics(mergeDescendants = true) { contentDescription = s },
        verticalArrangement = Arrangement.spacedBy(Spacing.x200),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalDivider(
            thickness = 1.dp,
            color = AppTheme.colors.dividerPrimary,
        )

        // factory runs once per AndroidView, and Android refuses to add a view that already has a
        // parent.
        AndroidView(
            factory = {
                // Detach the ad view from any previous parent before attaching it here
                (group.parent as? ViewGroup)?.removeView(group)
                group
            },
        )
        HorizontalDivider(
            thickness = 1.dp,
            color = AppTheme.colors.dividerPrimary,
        )
    }
}
