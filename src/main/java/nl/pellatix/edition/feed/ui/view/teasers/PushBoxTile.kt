/*
 * Renders a push-notification prompt as a feed tile. PushBoxTile gets a view model for its box
 * through getViewModel and collects that view model's state. A Hidden state draws nothing. A Shown
 * state stacks an optional divider above the PushBox composable. Item clicks go back to the view
 * model, and the settings link goes to the caller's callback.
 */
package nl.pellatix.edition.feed.ui.view.teasers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.push.ui.box.PushBoxState
import nl.pellatix.edition.push.ui.box.PushBoxViewModel
import nl.pellatix.edition.push.ui.box.composable.PushBox
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserDividerThickness
import nl.pellatix.edition.ui.components.system.dimensions.teaserDividerHorizontalPadding
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.pushbox.model.PushBox
import nl.pellatix.ui.compose.LegacyAppTheme

@Composable
fun PushBoxTile(
    pushBoxTeaser: PushBox,
    onOpenNotificationSettingsClick: () -> Unit
) {
    val pushBoxViewModel = getViewModel(pushBoxTeaser)
    // Collection is tied to the lifecycle, so state updates are observed only while the owner is
    // at least started, and each new value triggers recomposition.
    val pushBoxState by pushBoxViewModel.pushBoxState.collectAsStateWithLifecycle()

    // Binding the state to a local lets the Shown branch smart-cast and read data. Hidden emits no
    // layout at all, so the tile takes up no space.
    when (val it = pushBoxState) {
        is PushBoxState.Hidden -> Unit
        is PushBoxState.Shown -> {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // For example, drawBrackets true shows only the PushBox, while false adds the
                // divider above it.
                if (!it.data.drawBrackets) {
                    // The two padding modifiers stack: fixed vertical spacing first, then a
                    // horizontal inset that the theme resolves for the current AppTheme.size.
                    BrandedDivider(
                        modifier = Modifier
                            .padding(
                                top = Spacing.x050,
                                bottom = Spacing.x100
                            )
                            .padding(
                                horizontal = AppTheme.dimensions.teaserDividerHorizontalPadding.get(
                                    AppTheme.size
                                )
                            ),
                        color = LegacyAppTheme.colors.sectionDividerColor,
                        thickness = AppTheme.dimensions.listTeaserDividerThickness.get(AppTheme.size),
                    )
                }
                // onClick is bound to this tile's own view model instance, so clicks act on the
                // state of this box only.
                PushBox(
                    modifier = Modifier.padding(
                        horizontal = Spacing.x200
                    ),
                    pushBoxViewData = it.data,
                    onClick = pushBoxViewModel::onItemClick,
                    onLinkClick = onOpenNotificationSettingsClick,
                )
            }
        }
    }
}

/**
 * The factory callback runs only when no PushBoxViewModel exists yet for this owner and the
 * box's key, so each different box gets its own instance.
 */
@Composable
fun getViewModel(box: PushBox): PushBoxViewModel =
    hiltViewModel<PushBoxViewModel, PushBoxViewModel.PushBoxViewModelFactory>(
        key = box.toString(),
        creationCallback = { factory ->
            factory.create(box)
        }
    )
