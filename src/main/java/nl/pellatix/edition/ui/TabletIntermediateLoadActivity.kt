/*
 * Shows an animated loading screen while an edition loads, then hands off to the edition viewer.
 * The intent carries either an archive item or an edition id. Both are passed to the view model on
 * every resume, and its view state is observed once, starting from onResume or the end of the
 * intro animation, whichever comes first. An Edition state starts EditionViewerActivity with a
 * scene transition and finishes this activity two seconds later. An Error state goes to an error
 * resolver whose dialog buttons call back into the view model, and a cancelled load finishes the
 * task's activities of this affinity.
 */
package nl.pellatix.edition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel


import nl.pellatix.edition.R
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.domain.editionviewer.EditionWithCurrentPage
import nl.pellatix.edition.ui.tabletedition.EditionViewerActivity
import nl.pellatix.edition.viewmodel.LoadEditionViewState
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.TabletIntermediateLoadViewModel
import nl.pellatix.edition.viewmodel.ViewModelError

class TabletIntermediateLoadActivity : AppCompatActivity(), ErrorHandlerDialogCallbacks {

    // The views of activity_edition_load.
    private val loading_content_container: View get() = findViewById(R.id.loading_content_container)
    /**
     * Like the other view getters, this calls findViewById on every read without caching, so none
     * of them may be read before setContentView.
     */
    private val loading_logo: View get() = findViewById(R.id.loading_logo)
    private val loading_text: View get() = findViewById(R.id.loading_text)
    private val loading_progress_bar: View get() = findViewById(R.id.loading_progress_bar)

    companion object {
        // Intent extra keys; each createIntent overload sets only one of them.
        private const val EDITION_MODEL_KEY = "EDITION_MODEL_KEY"
        private const val EDITION_ID_KEY = "EDITION_ID_KEY"

        fun createIntent(context: Context, editionArchiveItem: EditionArchiveItem): Intent =
            Intent(context, TabletIntermediateLoadActivity::class.java).apply {
                // The cast selects the Parcelable overload of putExtra; editionArchiveItem reads
                // it back with a safe cast.
                putExtra(EDITION_MODEL_KEY, editionArchiveItem as Parcelable)
            }

        fun createIntent(context: Context, editionId: String): Intent =
            Intent(context, TabletIntermediateLoadActivity::class.java).apply {
                putExtra(EDITION_ID_KEY, editionId)
            }
    }

    /**
     * Null when the extra is absent or holds another type; NONE skips locking, so this should only
     * be read on the main thread.
     */
    val editionArchiveItem: EditionArchiveItem? by lazy(LazyThreadSafetyMode.NONE) {
        intent.getParcelableExtra<Parcelable>(EDITION_MODEL_KEY) as? EditionArchiveItem
    }

    val editionId: String? by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(EDITION_ID_KEY)
    }

    private lateinit var viewModel: TabletIntermediateLoadViewModel
    private var loadingProgressAnimator: ViewPropertyAnimator? = null
    /**
     * Set once and never cleared, so the view state gets a single observer per activity instance.
     */
    private var isObservingState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ModuleDependencyViewModelFactory.newViewModelProvider(this)
            .get(TabletIntermediateLoadViewModel::class.java)

        setContentView(R.layout.activity_edition_load)

        prepareAnimation()
        startAnimation {
            // The animation can end after the activity is destroyed, and observing is skipped in
            // that case.
            if (isDestroyed) return@startAnimation

            startObservingState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Either argument may be null, depending on which createIntent built the intent.
        viewModel.setupArchiveItem(editionArchiveItem, editionId)

        // onResume follows onCreate well before the animation ends, so this call normally starts
        // observing and the later call returns at once.
        startObservingState()
    }

    override fun onBackPressed() {
        // Back simply calls finish() instead of the default handling.
        finish()
    }

    fun startObservingState() {
        if (isObservingState) return
        isObservingState = true
        viewModel.viewState.observe(this, Observer { viewState ->
            when (viewState) {
                LoadEditionViewState.LoadCancelled -> {
                    Tolbaaken.logger?.let {
                        Tolbaaken.log(it, null, "The user cancelled the Edition load", null, TolbaakenLogLevel.Warn)
                    }
                    // Closes this activity and those below it in the task that share its affinity.
                    finishAffinity()
                }
                is LoadEditionViewState.Error -> {
                    showError(viewState.error)
                }
                is LoadEditionViewState.Edition -> {
                    showEdition(viewState.edition)
                }
                // A null LiveData value is only logged, and the screen stays as it is.
                null -> {
                    Tolbaaken.logger?.let {
                        Tolbaaken.log(it, null, "viewState in viewModel is unexpectedly null", null, TolbaakenLogLevel.Error)
                    }
                }
            }
        })
    }

    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        viewModel.onErrorAlertPositiveButtonClick()
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        // When an action intent is given, it is launched and the view model is not told.
        if (action != null) {
            startActivity(action)
        } else {
            viewModel.onErrorAlertNegativeButtonClick()
        }
    }

    fun showError(error: ViewModelError) {
        // The activity overload of handlerOf applies here, so an ActivityErrorResolver handles the
        // error.
        error.handlerOf(this).resolveError(0)
    }

    fun showEdition(archiveItem: EditionArchiveItem) {
        // Stops the progress bar fade if it has started; the field stays null until the text fade
        // ends.
        loadingProgressAnimator?.cancel()

        startEditionViewer(
            dataModel = EditionWithCurrentPage(0, archiveItem)
        )

        // Finish this activity after a delay, once the edition viewer has been started.
        Handler(Looper.getMainLooper()).postDelayed({
            // Finishes with the exit transition where the platform supports it, otherwise like
            // finish().
            supportFinishAfterTransition()
        }, 2000L)
    }

    fun startEditionViewer(dataModel: EditionWithCurrentPage) {
        val intent = EditionViewerActivity.createIntent(dataModel)
        // With no shared elements, this bundle only enables the window scene transition for the
        // launch.
        val transitionBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
            .toBundle()
        startActivity(intent, transitionBundle)
    }

    fun prepareAnimation() {
        // Start values for startAnimation, which must run after this: content scaled to 1.7, and
        // logo, text and progress bar transparent.
        loading_content_container.scaleX = 1.7f
        loading_content_container.scaleY = 1.7f

        loading_logo.alpha = 0f
        loading_text.alpha = 0f
        loading_progress_bar.alpha = 0f
    }

    fun startAnimation(animationDoneCallback: () -> Unit) {
        // With these values, the logo fades in over 900 ms after 500 ms. The content shrinks from
        // 1.7 to 0.95 in 180 ms (900 × 0.2) after 500 ms, then grows back to 1 in 880 ms (900 −
        // 0.2 × 100). The text waits 1340 ms (900 − 60 + 500) and fades in over 540 ms.
        val startDelay = 500L
        val duration = 900L
        val shrinkFraction = 0.2f

        loading_logo.animate()
            .alpha(1f) // Animate to fully visible
            .setStartDelay(startDelay)
            .setDuration(duration)

        loading_content_container.apply {
            animate()
                .scaleX(0.95f) // Scale to smaller size
                .scaleY(0.95f) // Scale to smaller size
                .setStartDelay(startDelay)
                // Animate for 1/5th of the total duration
                .setDuration((duration * shrinkFraction).toLong())
                .withEndAction {
                    loading_content_container.animate()
                        .scaleX(1f) // Scale to original size
                        .scaleY(1f) // Scale to original size
                        .setDuration((duration - shrinkFraction * 100).toLong())
                        .withEndAction {
                            // Only the end of the grow-back step signals completion; the text and
                            // progress bar fades may still be running.
                            animationDoneCallback()
                        }
                }
        }

        loading_text.animate()
            .alpha(1f) // Animate to fully visible
            .setStartDelay(
                duration - (100 * 0.6f).toLong() + startDelay
            )
            // Animate for 3/5th of the total duration
            .setDuration((duration * 0.6f).toLong())
            .withEndAction {
                // Kept so showEdition can cancel it; the bar fades in over 300 ms after a further
                // 300 ms delay.
                loadingProgressAnimator = loading_progress_bar.animate()
                    .setStartDelay(300L)
                    .alpha(1f)
                    .setDuration(300L)
            }
    }
}
