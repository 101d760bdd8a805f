/*
 * Shows a multi-page lead form in a full-height modal bottom sheet while the shared LeadformState
 * says it is open, drawing whichever page view model the content callback returns for the current
 * page index. The state's page and open-flag holders are read during composition, so changes to
 * them recompose the sheet. Dismissing resets the form state and the validator and then reports a
 * cancel click, and each page reports an impression once.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import android.os.Build
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.enrichments.LeadformState
import be.pellatix.advertising.banner.xandr.LeadformClickInteractionTypes
import be.pellatix.advertising.banner.xandr.LeadformEventListener
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.banner.xandr.util.FieldValidator

@OptIn(ExperimentalMaterial3Api::class)
internal class LeadformViewModel(
    private val nativeAdModel: NativeAdModel.Leadform,
    private var leadformState: LeadformState,
    private val leadformEventListener: LeadformEventListener,
    private val fieldValidator: FieldValidator,
    private val testTag: String,
    private val content: (Int) -> Pair<NativeAdViewModel, NativeAdModel>
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        // Skipping the partially expanded state makes the sheet open straight to full height, with
        // no half-open stop.
        val modalState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Only the holder is remembered here; reading its intValue below is what makes page
        // changes trigger recomposition.
        val currentPage = remember { leadformState.currentPage }
        val isOpen = remember { leadformState.isOpen }
        // Maps page index to a reported flag; it outlives recompositions, so a page revisited
        // while the sheet stays composed does not report again.
        val impressions = remember { mutableStateMapOf<Int, Boolean>() }

        // When closed nothing is emitted, but the values remembered above are kept while this
        // composable stays in composition.
        if (!isOpen.value) {
            return
        }

        // On dismiss the form state and validator are cleared before CANCEL is reported with an
        // empty string, so the listener sees an already reset form.
        ModalBottomSheet(
            modifier = Modifier
                .padding(
                    start = nativeAdModel.padding.left.dp,
                    top = nativeAdModel.padding.top.dp,
                    end = nativeAdModel.padding.right.dp,
                    bottom = nativeAdModel.padding.bottom.dp,
                )
                .testTag(testTag),
            onDismissRequest = {
                leadformState.clear()
                fieldValidator.clear()
                leadformEventListener.onLeadformClick(
                    "",
                    LeadformClickInteractionTypes.CANCEL
                )
            },
            sheetState = modalState,
            containerColor = buildColor(nativeAdModel.backgroundColor)
        ) {
            // From API 30 up the content is padded by the navigation bar insets; on older versions
            // a fixed 48 dp bottom gap is used instead.
            BoxWithConstraints(
                modifier = if (Build.VERSION.SDK_INT > 29) Modifier.navigationBarsPadding() else Modifier.padding(bottom = 48.dp),
            ) {
                BottomSheetContent(
                    currentPage.intValue,
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .onGloballyPositioned {
                            // Report the impression only once per page
                            if (impressions[currentPage.intValue] != true) {
                                // onGloballyPositioned runs on every layout pass, so the page is
                                // flagged before the listener call to keep later passes from
                                // reporting again.
                                impressions[currentPage.intValue] = true
                                leadformEventListener.onLeadformImpression()
                            }
                        }
                )

            }
        }
    }

    @Composable
    private fun BottomSheetContent(currentPage: Int, modifier: Modifier) {
        // Only the view model is used; the model half of the pair is ignored.
        val (viewModel, _) = content(currentPage)
        viewModel.ComposedView(
            modifier = modifier
        )
    }

}
