/*
 * Shows the currently playing audio in a bottom sheet that opens on entry, passing the view
 * model's values and event handlers into CurrentAudioPageContent. A back press acts on the current
 * section state: in the main view it hides the sheet and then closes the page, and in the queue
 * view it only closes the queue. Sharing and opening URLs go through local helpers that use the
 * composition's Context.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.common.compose.sheet.AmaliaBottomSheet
import nl.garnolin.mcdpg.amalia.common.compose.sheet.AmaliaBottomSheetProperties
import nl.garnolin.mcdpg.amalia.common.compose.sheet.rememberAmaliaBottomSheetState
import nl.garnolin.mcdpg.amalia.ext.toIntent
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.util.platform.url.OpenUrlUtil

@Composable
fun CurrentAudioPage(viewModel: CurrentAudioViewModel, onClose: () -> Unit) {
    val coroutineScope = rememberCoroutineScope()

    val context = LocalContext.current

    val state = viewModel.state

    val sheetState = rememberAmaliaBottomSheetState()

    val sheetShape = RoundedCornerShape(
        topStart = 30.dp,
        topEnd = 30.dp
    )

    // Keyed on sheetState, so the expand animation starts once for this sheet state, not on every
    // recomposition.
    LaunchedEffect(sheetState) {
        sheetState.expand()
    }

    BackHandler {
        when (state) {
            is CurrentAudioSectionState.Main -> {
                // hide() suspends until the sheet is hidden, so onClose runs only after the hide
                // animation ends; a coroutine is needed because the back callback cannot suspend.
                coroutineScope.launch {
                    sheetState.hide()
                    onClose()
                }
            }
            is CurrentAudioSectionState.Queue -> {
                // Going back from the queue returns to the main section and leaves the sheet open.
                viewModel.closeQueue()
            }
        }
    }

    fun share(
        model: CurrentAudioViewModel,
        context: Context,
        info: ShareInfo?
    ) {
        // With no share info the tap does nothing, and onShareButtonPressed is not called either.
        if (info == null) return
        model.onShareButtonPressed()
        context.startActivity(info.toIntent(context))
    }

    fun openUrl(context: Context, url: String) {
        OpenUrlUtil.openUrl(url, context)
    }

    // A dismiss request calls onClose directly, without the hide step that the back press uses.
    AmaliaBottomSheet(
        onDismissRequest = onClose,
        sheetState = sheetState,
        properties = AmaliaBottomSheetProperties(false, false),
    ) {
        CurrentAudioPageContent(
            sectionState = state,
            imageUrl = viewModel.imageUrl,
            premiumIconRes = viewModel.premiumIconRes,
            liveIconRes = viewModel.liveIconRes,
            onSeek = viewModel::onSeek,
            onSeekFinished = viewModel::onSeekFinished,
            showShareIcon = viewModel.shareEnabled,
            onShareClick = { shareInfo -> share(viewModel, context, shareInfo) },
            onControlClick = viewModel::onControlClick,
            onSpeedClick = viewModel::onSpeedClick,
            onQueueClick = viewModel::onQueueClick,
            closeQueue = viewModel::closeQueue,
            actions = viewModel.actions,
            activeActions = viewModel.activeActions,
            openUrl = { url -> openUrl(context, url) },
            onImageItemChange = viewModel::onImageItemChange,
            modifier = Modifier.clip(sheetShape),
        )
    }
}
