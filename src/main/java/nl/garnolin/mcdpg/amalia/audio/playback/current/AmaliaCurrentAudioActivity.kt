/*
 * Hosts the current-audio screen as Compose UI driven by CurrentAudioViewModel, which Koin
 * supplies. The activity passes its start and stop to the view model. It turns the view model's
 * error events into alert dialogs and its dismiss events into finishing. Dismissing an error
 * dialog also finishes the activity.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope

import kotlinx.coroutines.launch

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.model.exception.HumanReadableErrorMessage
import nl.garnolin.mcdpg.amalia.overlay.R

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AmaliaCurrentAudioActivity : AppCompatActivity(), AmaliaKoinComponent {

    private val viewModel: CurrentAudioViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Both collectors run in the lifecycle scope until the activity is destroyed, so they keep
        // collecting between onStop and onStart.
        observeViewModel()

        setContent {
            CurrentAudioRoot(viewModel, ::close)
        }
    }

    override fun finish() {
        super.finish()
        // Disables the exit animation on the overlay
        overridePendingTransition(R.anim.still, R.anim.still)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onActivityStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onActivityStop()
    }

    private fun observeViewModel() {
        lifecycle.coroutineScope.launch {
            // Show error messages in an alert dialog
            viewModel.errorEventFlow.collect { showAlertDialog(it) }
        }
        lifecycle.coroutineScope.launch {
            viewModel.dismissEventFlow.collect { close() }
        }
    }

    /**
     * This one callback serves the Compose UI, dismiss events and error dialogs, so every exit
     * path goes through finish and its suppressed animation.
     */
    private fun close() {
        finish()
    }

    private fun showAlertDialog(errorMessage: HumanReadableErrorMessage) {
        // The neutral button has no listener and only dismisses the dialog, which then fires the
        // dismiss listener and closes the activity.
        AlertDialog.Builder(this)
            .setTitle(errorMessage.title)
            .setMessage(errorMessage.message)
            .setNeutralButton(errorMessage.buttonText, null)
            .setOnDismissListener { close() }
            .create()
            .show()
    }

    companion object {
        /**
         * SINGLE_TOP makes Android reuse an instance already on top of the task instead of
         * stacking a second one.
         */
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                AmaliaCurrentAudioActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
