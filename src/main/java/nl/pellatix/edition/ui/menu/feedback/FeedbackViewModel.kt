/*
 * Backs the feedback screen by showing a Usabilla feedback form and reporting its state. It reads
 * the form id and toolbar choice from saved state when it is constructed. The UI must call
 * initUsabilla: this initializes the SDK off the main thread, loads the form once the SDK reports
 * ready, and then listens for form-closing events. Each result replaces the single viewState
 * value, which starts at Loading. The toolbar state is built once and not changed afterwards.
 */
package nl.pellatix.edition.ui.menu.feedback

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.usabilla.sdk.ubform.Usabilla
import com.usabilla.sdk.ubform.UsabillaFormCallback
import com.usabilla.sdk.ubform.UsabillaReadyCallback
import com.usabilla.sdk.ubform.sdk.form.FormClient
import com.usabilla.sdk.ubform.sdk.form.FormType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ToolbarViewState
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.foundation.coroutines.Coroutines
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.ui.icon.DpgIcons

@HiltViewModel
internal class FeedbackViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * If the navigation arguments lack this key, the view model throws an IllegalStateException
     * while it is being constructed.
     */
    private val formId = savedStateHandle.get<String>("form id") ?: error("Form ID is required")
    /**
     * This must stay declared above _toolbarState, because createToolbarViewData reads it during
     * initialization and would otherwise see it unset.
     */
    private val toolbarContent = savedStateHandle.get<FeedbackToolbarContent>("toolbar_content") ?: error("Toolbar content is required")

    /**
     * Stays Loading until the form callback reports success or failure, or a closing event
     * arrives.
     */
    private val _viewState: MutableStateFlow<FeedbackViewState> = MutableStateFlow(FeedbackViewState.Loading)
    val viewState: StateFlow<FeedbackViewState> = _viewState.asStateFlow()

    private val _toolbarState: MutableStateFlow<ToolbarViewState.Content> = MutableStateFlow(createToolbarViewData())
    val toolbarState: StateFlow<ToolbarViewState.Content> = _toolbarState.asStateFlow()

    /**
     * Each call launches its own coroutine that initializes the SDK and starts a new event
     * collector.
     */
    fun initUsabilla(context: Context) {
        launch {
            // The form is requested only from the ready callback, so loading never starts before
            // the SDK is initialized.
            initUsabilla(context) {
                loadUsabillaForm(formId)
            }
            // Runs after the initialize call returns. A shared flow never completes, so this
            // suspends for as long as the launched coroutine lives.
            collectUsabillaEvents()
        }
    }

    private suspend fun initUsabilla(context: Context, onReady: () -> Unit) {
        withContext(Coroutines.IO) {
            Usabilla.initialize(context, callback = UsabillaReadyCallback { onReady() })
        }
    }

    private fun loadUsabillaForm(formId: String) {
        Usabilla.loadFeedbackForm(
            formId,
            callback = object : UsabillaFormCallback {
                override fun mainButtonTextUpdated(text: String) {
                    // Do nothing
                }

                override fun formLoadSuccess(form: FormClient) {
                    _viewState.value = FeedbackViewState.Success(form)
                }

                override fun formLoadFail() {
                    // Every load failure maps to the same generic unknown-error string.
                    _viewState.value = FeedbackViewState.Error(R.string.Loader_error_unknown_message)
                }
            }
        )
    }

    private suspend fun collectUsabillaEvents() {
        Usabilla.sharedFlowClosingForm.collectLatest { data ->
            when (data.formType) {
                FormType.PASSIVE_FEEDBACK,
                FormType.CAMPAIGN,
                -> _viewState.value = FeedbackViewState.Closed
                FormType.CAMPAIGN_BEFORE_SHOW -> Tolbaaken.d("Form components data ${data.feedbackResult}")
            }
        }
    }

    /**
     * Navigation is always Back. A Logo choice shows the alternate large logo drawable, and a
     * Title choice shows its text.
     */
    private fun createToolbarViewData(): ToolbarViewState.Content = ToolbarViewState.Content(
        ToolbarViewData(
            toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
            content = when (val content = toolbarContent) {
                is FeedbackToolbarContent.Logo -> ToolbarViewData.Content.Image(DpgIcons.logo.logoLargeDrawableAlt)
                is FeedbackToolbarContent.Title -> ToolbarViewData.Content.Title(content.text)
            },
        ),
    )
}
