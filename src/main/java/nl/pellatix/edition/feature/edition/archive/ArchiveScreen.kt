/*
 * Renders the edition archive screen from the view model's state flow, crossfading between a
 * loading placeholder, nothing for an empty archive, an error layout with header and retry, and
 * the live list. Tapping a row first asks the view model to select that edition, then waits so the
 * row's weight animation can play, and only then passes the id to the navigation callback. Each
 * row animates its title weight between normal and bold when its selected flag changes, and shows
 * a bordered badge while selected. Screen-view tracking is attached beside the crossfade, so it is
 * composed whatever state is showing.
 */
package nl.pellatix.edition.feature.edition.archive

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.lerp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.feature.edition.archive.model.ArchiveHeaderViewData
import nl.pellatix.edition.feature.edition.archive.model.ArchiveItemViewData
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.error.ErrorViewData
import nl.pellatix.edition.ui.components.modifier.clickableWithRipple
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.ui.widget.UpdateRequiredDialog
import nl.pellatix.ui.widget.eom.LoadingStateEditionArchive

@Composable
internal fun ArchiveScreen(
    model: ArchiveScreenViewModel = hiltViewModel(),
    onArchiveItemClick: (String) -> Unit,
    onUpdateAppButtonClick: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state emitted in the background
    // shows up only on return.
    val viewState by model.viewState.collectAsStateWithLifecycle()
    // The scope is tied to this composition, so a click coroutine still in its delay is cancelled,
    // and navigation skipped, if ArchiveScreen leaves composition.
    val scope = rememberCoroutineScope()
    // Crossfade hands each branch its own target as `it`, so the outgoing frame keeps drawing its
    // old state during the fade instead of reading the new viewState.
    Crossfade(
        viewState,
        animationSpec = tween(300),
    ) {
        when (it) {
            is ArchiveScreenViewState.Loading -> LoadingStateEditionArchive(Modifier.padding(16.dp))
            // An empty archive draws nothing, so only the fade-out of the previous state is
            // visible.
            ArchiveScreenViewState.EmptyArchiveArchiveScreenView -> {}
            is ArchiveScreenViewState.Error -> EditionArchiveErrorState(
                headerViewData = it.headerViewData,
                errorViewData = it.errorViewData,
                onRetryClick = { model.onRetryClicked() },
                onUpdateAppButtonClick = onUpdateAppButtonClick,
            )

            is ArchiveScreenViewState.LiveContent -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = Spacing.x250),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    HeaderView(data = it.headerViewData)

                    ItemList(
                        modifier = Modifier.fillMaxSize(),
                        list = it.archiveItems,
                        onArchiveItemClick = { editionId ->
                            scope.launch {
                                model.selectMobileEdition(editionId)
                                // Wait for the selection animation before navigating.
                                delay(300L)
                                // The 300 ms delay matches the 300 ms tween in EditionItemRow, so
                                // the bold transition has finished by the time navigation runs.
                                onArchiveItemClick(editionId)
                            }
                        },
                    )
                }
            }
        }
    }
    ScreenViewTrackingHandler(
        trackScreenView = model::trackScreenView,
    )
}

@Composable
private fun EditionItemRow(
    data: ArchiveItemViewData,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithRipple(role = Role.Button, onClick = onClick)
            .padding(Spacing.x200),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 0 means normal weight and 1 means bold; because it starts at 0, a row already selected
        // on first composition animates up to bold.
        val value = remember { Animatable(0f) }

        // Reading value.value inside derivedStateOf makes the weight follow every animation frame.
        val weight by remember(value) {
            derivedStateOf {
                // Interpolates the numeric weight, e.g. Normal 400 to Bold 700 at 0.5 gives 550.
                lerp(FontWeight.Normal, FontWeight.Bold, value.value)
            }
        }

        // A change of the flag cancels the running animation and starts a new one from the current
        // value, so rapid toggles reverse smoothly instead of jumping.
        LaunchedEffect(data.isEditionSelected) {
            val selection = if (data.isEditionSelected) 1f else 0f
            value.animateTo(selection, tween(300))
        }
        Column(
            modifier = Modifier
                .weight(1F)
                .padding(Spacing.x100),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = data.title.text(),
                color = data.titleColor(),
                fontWeight = weight,
                style = data.title.style.get(AppTheme.size),
            )
        }

        // The badge appears and disappears at once; only its text weight animates with the title.
        if (data.isEditionSelected) {
            Box(
                modifier = Modifier.border(
                    width = Size.x0125,
                    color = AppTheme.colors.outline,
                    shape = RoundedCornerShape(Size.x600),
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = data.editionSelectedText(),
                    modifier = Modifier.padding(Spacing.x150),
                    color = AppTheme.colors.onSurfaceVariant,
                    fontWeight = weight,
                    style = data.subtitleStyle.get(AppTheme.size),
                )
            }
        }
    }
    // The divider is drawn after the row for every item, the last one included.
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = Spacing.x200),
        thickness = Size.x0125,
        color = data.dividerColor(),
    )
}

@Composable
private fun EditionArchiveErrorState(
    headerViewData: ArchiveHeaderViewData,
    errorViewData: ErrorViewData,
    onRetryClick: () -> Unit,
    onUpdateAppButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderView(data = headerViewData)
        ErrorScreen(
            viewData = errorViewData,
            onRetryClick = onRetryClick,
        )
    }

    // The dialog is composed next to the error layout for as long as the error data says an update
    // is required.
    if (errorViewData.isUpdateRequired) {
        UpdateRequiredDialog(LocalContext.current, onUpdateAppButtonClick)
    }
}

@Composable
private fun HeaderView(
    modifier: Modifier = Modifier,
    data: ArchiveHeaderViewData,
) {
    // Fixed height with centred content keeps the header the same size in the live and error
    // layouts.
    Column(
        modifier = modifier
            .height(Size.x600)
            .fillMaxWidth()
            .background(data.backgroundColor()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(horizontal = Spacing.x200),
            text = data.text.text(),
            color = data.textColor(),
            style = data.text.style.get(AppTheme.size),
        )
    }
}

@Composable
private fun ItemList(
    modifier: Modifier = Modifier,
    list: List<ArchiveItemViewData>,
    onArchiveItemClick: ((String) -> Unit)? = null,
) {
    // Scroll position survives recomposition but is lost when this branch leaves composition.
    val state = rememberLazyListState()
    LazyColumn(
        modifier = modifier,
        state = state,
    ) {
        // Items are addressed by index without keys, so a reordered list reuses rows by position.
        items(list.size) { index ->
            val item: ArchiveItemViewData = list[index]
            EditionItemRow(
                data = item,
                onClick = { onArchiveItemClick?.invoke(item.id) },
            )
        }
    }
}
